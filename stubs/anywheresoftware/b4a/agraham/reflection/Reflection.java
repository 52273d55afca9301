// Stand-in for the B4A Reflection library: calls public methods by name on Target or on a class.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	/** The object the Run methods call. */
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	/** Calls the public method without arguments on Target. */
	public Object RunMethod(String method) throws Exception {
		return invoke(Target, Target.getClass().getMethod(method), new Object[0]);
	}

	/** Calls the public method with one argument, given as text and converted to the type. */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		Class<?> c = typeOf(type);
		return invoke(Target, Target.getClass().getMethod(method, c), new Object[] {fromText(arg, c)});
	}

	/** Calls the public method whose parameters have these types on Target. */
	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		return invoke(Target, Target.getClass().getMethod(method, typesOf(types)), args);
	}

	/** Calls the public static method of the class whose parameters have these types. */
	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		return invoke(null, Class.forName(className).getMethod(method, typesOf(types)), args);
	}

	private static Object invoke(Object target, Method m, Object[] args) throws Exception {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}

	/** "java.lang.int" and the like mean the primitive types; other names are class names. */
	private static Class<?> typeOf(String type) throws ClassNotFoundException {
		if (type.equals("java.lang.boolean"))
			return boolean.class;
		if (type.equals("java.lang.int"))
			return int.class;
		if (type.equals("java.lang.long"))
			return long.class;
		if (type.equals("java.lang.float"))
			return float.class;
		if (type.equals("java.lang.double"))
			return double.class;
		return Class.forName(type);
	}

	private static Class<?>[] typesOf(String[] types) throws ClassNotFoundException {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = typeOf(types[i]);
		return classes;
	}

	private static Object fromText(String text, Class<?> type) {
		if (type == boolean.class)
			return Boolean.parseBoolean(text);
		if (type == int.class)
			return Integer.parseInt(text);
		if (type == long.class)
			return Long.parseLong(text);
		if (type == float.class)
			return Float.parseFloat(text);
		if (type == double.class)
			return Double.parseDouble(text);
		return text;
	}
}
