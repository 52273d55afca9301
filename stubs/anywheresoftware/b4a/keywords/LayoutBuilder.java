// Stand-in for the B4A core runtime: loads a layout of this project. A layout is a text file
// "<name>.layout" in the assets, one view a line: name, type (Label, Button, ImageView, Panel,
// SeekBar, ProgressBar, WebView, ListView), parent ("activity" or a panel), then "hidden" for a
// view that starts hidden, then the text of a label or button or the picture of an image view.
// The views start at 100 x 50 dip with the tag ""; the designer script LS_<name> places them.
package anywheresoftware.b4a.keywords;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
	private static double scaleRate;
	private static double screenDiagonal = 1;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Grows or shrinks every view with the screen, against a 320 x 480 dip screen, by the rate. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double f = 1 + scaleRate * (screenDiagonal / Math.hypot(320, 480) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.SetLayout((int) (v.vw.getLeft() * f), (int) (v.vw.getTop() * f), (int) (v.vw.getWidth() * f), (int) (v.vw.getHeight() * f));
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup root) throws Exception {
		float scale = Common.Density;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		HashMap<String, ViewGroup> parents = new HashMap<String, ViewGroup>();
		parents.put("activity", root);
		BufferedReader r = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(name.toLowerCase(BA.cul) + ".layout"), StandardCharsets.UTF_8));
		try {
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				String[] f = line.trim().split("\\s+", 4);
				if (f.length < 3 || f[0].startsWith("#"))
					continue;
				String viewName = f[0].toLowerCase(BA.cul);
				ViewWrapper<?> vw = (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + f[1] + "Wrapper").getDeclaredConstructor().newInstance();
				vw.Initialize(ba, viewName);
				vw.setTag("");
				String rest = f.length > 3 ? f[3] : "";
				if (rest.matches("hidden(\\s.*)?")) {
					vw.setVisible(false);
					rest = rest.substring(6).trim();
				}
				if (rest.length() > 0 && vw instanceof TextViewWrapper)
					((TextViewWrapper<?>) vw).setText(rest);
				else if (rest.length() > 0)
					((ImageViewWrapper) vw).setBitmap(Common.LoadBitmap(File.getDirAssets(), rest).getObject());
				parents.get(f[2].toLowerCase(BA.cul)).addView(vw.getObject(), new AbsoluteLayout.LayoutParams((int) (100 * scale), (int) (50 * scale), 0, 0));
				if (vw.getObject() instanceof ViewGroup)
					parents.put(viewName, (ViewGroup) vw.getObject());
				views.put(viewName, new ViewWrapperAndAnchor(vw));
				try {
					Field field = ba.activity.getClass().getField("_" + viewName);
					if (field.getType().isInstance(vw))
						field.set(ba.activity, vw);
				} catch (NoSuchFieldException e) {
					// a view that the module does not bind
				}
			}
		} finally {
			r.close();
		}
		screenDiagonal = Math.hypot(root.getWidth() / scale, root.getHeight() / scale);
		Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, root.getWidth(), root.getHeight(), scale);
	}
}
