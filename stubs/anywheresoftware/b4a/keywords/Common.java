// Stand-in for the B4A core runtime's keywords (not served by any registry), written from this
// project's callers and done with Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime();
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
	public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = new anywheresoftware.b4a.keywords.constants.Gravity();
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();
	public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = new anywheresoftware.b4a.keywords.constants.DialogResponse();

	/** A view that the designer places and that builds itself in its base panel. */
	public interface DesignerCustomView {
		void _initialize(BA ba, Object activityClass, String EventName);

		void DesignerCreateView(PanelWrapper base, LabelWrapper lbl, Map props);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static long Round(double value) {
		return Math.round(value);
	}

	public static double Floor(double value) {
		return Math.floor(value);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		// The pattern has no grouping separators, so 12345.678 with 0 and 2 gives "12345.68",
		// where B4A's NumberFormat groups the thousands and gives "12,345.68".
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setRoundingMode(RoundingMode.HALF_UP);
		return f.format(number);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.context.getResources().getDisplayMetrics().widthPixels * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.context.getResources().getDisplayMetrics().heightPixels * percent / 100);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
		AbsObjectWrapper<Bitmap> bw = new AbsObjectWrapper<Bitmap>();
		InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		try {
			bw.setObject(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
		return bw;
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void Msgbox(String message, String title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		return anywheresoftware.b4a.Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message), positive, cancel, negative);
	}

	/** Hides the dialog of ProgressDialogShow, which this app never shows. */
	public static void ProgressDialogHide() {
	}

	/** The module's class: a class, "" for the calling module, or a module's name. */
	public static Class<?> getComponentClass(BA ba, Object component) {
		if (component instanceof Class)
			return (Class<?>) component;
		String name = String.valueOf(component);
		try {
			return Class.forName(name.length() == 0 ? ba.className
					: BA.applicationContext.getPackageName() + "." + name.toLowerCase(BA.cul));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The process BA of a module, or null while the module does not run. */
	private static BA getComponentBA(Class<?> c) {
		try {
			return (BA) c.getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean IsPaused(BA ba, Object component) {
		BA target = getComponentBA(getComponentClass(ba, component));
		return target == null || target.isActivityPaused();
	}

	private static Intent componentIntent(BA ba, Object component) {
		return new Intent(ba.context, getComponentClass(ba, component));
	}

	public static void StartActivity(BA ba, Object component) {
		Intent i = componentIntent(ba, component);
		if (!(ba.context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static void StartService(BA ba, Object component) {
		ba.context.startService(componentIntent(ba, component));
	}

	public static void StopService(BA ba, Object component) {
		ba.context.stopService(componentIntent(ba, component));
	}

	/** The alarm goes to the service's own receiver (<service>_BR), which starts the service. */
	private static PendingIntent schedule(BA ba, Object component) {
		Class<?> c = getComponentClass(ba, component);
		try {
			Intent i = new Intent(ba.context, Class.forName(c.getName() + "$" + c.getSimpleName() + "_BR"));
			return PendingIntent.getBroadcast(ba.context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static void StartServiceAt(BA ba, Object component, long time, boolean duringSleep) {
		AlarmManager am = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, schedule(ba, component));
	}

	public static void CancelScheduledService(BA ba, Object component) {
		AlarmManager am = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(schedule(ba, component));
	}

	/** Calls the sub now when its module runs; else returns null. */
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		BA target = getComponentBA(getComponentClass(ba, component));
		if (target == null || target.isActivityPaused())
			return null;
		return target.raiseEvent2(null, true, sub, false, arg1, arg2);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, new Object[] {arg});
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, component, sub, new Object[] {arg1, arg2});
	}

	/**
	 * Posts the call to the main looper. A module that does not run then gets it once it runs: a
	 * service is started, a paused activity brought up.
	 */
	private static void callSubDelayed(final BA ba, Object component, final String sub, final Object[] args) {
		final Class<?> c = getComponentClass(ba, component);
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = getComponentBA(c);
				if (target != null && !target.isActivityPaused()) {
					target.raiseEvent2(null, true, sub, false, args);
					return;
				}
				BA.whenRunning(c.getName(), this);
				if (Service.class.isAssignableFrom(c))
					StartService(ba, c);
				else
					StartActivity(ba, c);
			}
		});
	}
}
