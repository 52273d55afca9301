// Stand-in for the B4A core runtime: foreground state of a service, and the rule that the starter
// service runs before any other module.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}

	public void StopForeground(int id) {
		service.stopForeground(true);
	}

	public static class StarterHelper {
		/** Set by a service whose start waits for the starter. */
		public static Runnable waitForLayout;
		private static final ArrayList<Runnable> waitingActivities = new ArrayList<Runnable>();
		private static boolean starterDone;

		private static boolean isStarter(BA ba) {
			return ba.className.endsWith(".starter");
		}

		private static void startStarter(BA ba) {
			Common.StartService(ba, "starter");
		}

		/** True when the activity can lay out now; else it waits for the starter. */
		public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean dontWait) {
			if (starterDone)
				return true;
			waitingActivities.add(waitForLayout);
			startStarter(ba);
			return false;
		}

		/** True when the service can raise Service_Create now. */
		public static boolean startFromServiceCreate(BA ba, boolean dontWait) {
			if (starterDone || isStarter(ba))
				return true;
			startStarter(ba);
			return false;
		}

		public static boolean onStartCommand(BA ba) {
			return starterDone || isStarter(ba);
		}

		/** Called by the starter once its Service_Start has run: the waiting modules go on. */
		public static void runWaitForLayouts() {
			starterDone = true;
			if (waitForLayout != null) {
				Runnable r = waitForLayout;
				waitForLayout = null;
				r.run();
			}
			for (Runnable r : waitingActivities)
				BA.handler.post(r);
			waitingActivities.clear();
		}
	}
}
