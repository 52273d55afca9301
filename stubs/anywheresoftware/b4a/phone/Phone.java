// Stand-in for the B4A Phone library: data state, settings, orientation, wake locks, content chooser.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
	/** The mobile data state: "DISCONNECTED", "CONNECTING", "CONNECTED" or "SUSPENDED". */
	public String GetDataState() {
		TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getDataState()) {
			case TelephonyManager.DATA_CONNECTING:
				return "CONNECTING";
			case TelephonyManager.DATA_CONNECTED:
				return "CONNECTED";
			case TelephonyManager.DATA_SUSPENDED:
				return "SUSPENDED";
			default:
				return "DISCONNECTED";
		}
	}

	/** A global setting, else a system setting of that name; "" when there is none. */
	public String GetSettings(String name) {
		String value = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
		if (value == null)
			value = Settings.System.getString(BA.applicationContext.getContentResolver(), name);
		return value == null ? "" : value;
	}

	/** Sets the orientation of the current activity: 0 landscape, 1 portrait, -1 unspecified. */
	public void SetScreenOrientation(BA ba, int orientation) {
		Activity a = ba.sharedProcessBA.activityBA.get().activity;
		if (orientation == 0)
			a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if (orientation == 1)
			a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/** Wake locks; they are shared, so any instance releases the locks another one took. */
	public static class PhoneWakeState {
		private static PowerManager.WakeLock keepAlive;
		private static PowerManager.WakeLock partial;

		/** Keeps the screen on (dim or bright) and turns it on now. */
		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean brightScreen) {
			ReleaseKeepAlive();
			PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
			int level = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
			keepAlive = pm.newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:KeepAlive");
			keepAlive.acquire();
		}

		/** Keeps the CPU running while the screen is off. */
		public void PartialLock(BA ba) {
			if (partial != null && partial.isHeld())
				return;
			PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
			partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
			partial.acquire();
		}

		public void ReleaseKeepAlive() {
			if (keepAlive != null && keepAlive.isHeld())
				keepAlive.release();
			keepAlive = null;
		}

		public void ReleasePartialLock() {
			if (partial != null && partial.isHeld())
				partial.release();
			partial = null;
		}
	}

	/** Only passed to PhoneEvents.InitializeWithPhoneState. */
	public static class PhoneId {
	}

	/** Lets the user pick a content of a type; raises <event>_Result(success, dir, fileName). */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public boolean IsInitialized() {
			return eventName != null;
		}

		/**
		 * Shows the chooser. The answer arrives while the activity is paused, so the event is raised
		 * once the module runs again; fileName is then the content uri and dir is "ContentDir".
		 */
		public void Show(final BA ba, String mimeType, String title) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType(mimeType);
			ba.startActivityForResult(new BA.IntentResult() {
				public void resultArrived(int resultCode, Intent data) {
					final boolean success = resultCode == Activity.RESULT_OK && data != null;
					final String dir = success ? "ContentDir" : "";
					final String fileName = success ? data.getDataString() : "";
					Runnable raise = new Runnable() {
						public void run() {
							ba.raiseEvent(ContentChooser.this, eventName + "_result", success, dir, fileName);
						}
					};
					if (ba.isActivityPaused())
						BA.whenRunning(ba.className, raise);
					else
						raise.run();
				}
			}, Intent.createChooser(i, title));
		}
	}
}
