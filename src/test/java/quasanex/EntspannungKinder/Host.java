/*
 * Drives the Android lifecycle inside Robolectric tests by turning the intents that the shadow
 * application records into real controllers. Every clock step idles the main looper, then serve()
 * drains stopped services, started services and started activities, and pops a finishing top
 * activity. It repeats until a pass finds nothing, since each handled event can raise new ones.
 * Services are kept per class and activities as a stack whose last entry is the top. Only press()
 * is meant to run off the main thread, and it posts its work back to the main looper.
 */
package quasanex.EntspannungKinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part that Robolectric leaves to the caller: it creates the services that the
 * app started and destroys those it stopped, brings up the activities it started, runs the main
 * looper's clock, and lets a user press a dialog's button.
 */
public class Host {
	/**
	 * Shadow of the application, which queues the intents of startService, stopService and
	 * startActivity calls for serve() to drain.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	/**
	 * One controller per service class: a second start of a running class reuses it and only
	 * delivers another startCommand.
	 */
	private final HashMap<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Back stack, oldest first: index 0 is the launcher screen that pick() clicks in, and the last
	 * entry is what top() returns.
	 */
	private final ArrayList<ActivityController<? extends Activity>> screens = new ArrayList<>();

	/** Starts the launcher activity, as a tap on the app's icon does. */
	public main launch() {
		open(new Intent(RuntimeEnvironment.getApplication(), main.class));
		settle();
		// The cast holds only if nothing else came up over main during startup.
		return (main) top();
	}

	/** The user picks the catalogue's entry at that position on the main screen. */
	public Activity pick(int position) {
		// Always clicks the list of the bottom screen, so main must still be at index 0; the
		// screen that opens is read from top() after settling.
		shadowOf(((main) screens.get(0).get())._lvdateien.getObject()).performItemClick(position);
		settle();
		return top();
	}

	public Activity top() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
	}

	/** Lets the clock run by the given time in small steps, serving the app on each step. */
	public void run(Duration time) {
		// At least 20 ms and at most about 500 steps: 3 s gives 150 steps of 20 ms, and 300 s
		// gives 500 steps of 600 ms. The loop rounds the time up to whole steps.
		long step = Math.max(20, time.toMillis() / 500);
		for (long t = 0; t < time.toMillis(); t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			serve();
		}
	}

	/** Serves the app until the condition holds, for work done on other threads (the network). */
	public void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Wall-clock limit of 20 s; each round also sleeps for real so other threads progress, and
		// advances the fake clock by 20 ms so timers fire too.
		long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end)
				throw new AssertionError("timed out");
			Thread.sleep(5);
			run(Duration.ofMillis(20));
		}
	}

	/** The device has mobile data. */
	public void online() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Only the telephony data state is set; Wi-Fi is left as it is.
		shadowOf(tm).setDataState(TelephonyManager.DATA_CONNECTED);
	}

	public void settle() {
		run(Duration.ofMillis(300));
	}

	@SuppressWarnings("unchecked")
	private void serve() {
		boolean again = true;
		while (again) {
			again = false;
			// Posted work runs first, so the intents it raises are caught in this same pass.
			shadowOf(Looper.getMainLooper()).idle();
			// All stops of a pass run before all starts, whatever the order of the calls, so a
			// stop and a start of one class in one pass leave a freshly created service. A stop
			// for a service never created here is ignored.
			for (Intent i; (i = app.getNextStoppedService()) != null; again = true) {
				ServiceController<? extends Service> s = services.remove(componentClass(i));
				if (s != null)
					s.destroy();
			}
			for (Intent i; (i = app.getNextStartedService()) != null; again = true) {
				Class<?> c = componentClass(i);
				ServiceController<? extends Service> s = services.get(c);
				if (s == null)
					services.put(c, s = Robolectric.buildService((Class<? extends Service>) c, i).create());
				s.withIntent(i).startCommand(0, 0);
			}
			for (Intent i; (i = app.getNextStartedActivity()) != null; again = true)
				open(i);
			// Only the top screen is checked; a finishing screen below it stays until it becomes
			// the top.
			if (top() != null && top().isFinishing()) {
				ActivityController<? extends Activity> gone = screens.remove(screens.size() - 1);
				gone.pause().stop().destroy();
				if (!screens.isEmpty())
					screens.get(screens.size() - 1).restart().start().resume();
				again = true;
			}
		}
	}

	private static Class<?> componentClass(Intent i) {
		try {
			// Needs an explicit component; an intent without one gives a NullPointerException
			// here.
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent i) {
		if (top() != null)
			screens.get(screens.size() - 1).pause().stop();
		// setup() runs create, start, resume and makes the screen visible; the serve() after it
		// handles whatever the new screen started.
		screens.add(Robolectric.buildActivity((Class<? extends Activity>) componentClass(i), i).setup());
		serve();
	}

	/** Another app's screen (the store's payment) comes over the top screen and goes. */
	public void interrupt() {
		// Runs only onPause and onResume of the top screen; it is never stopped.
		screens.get(screens.size() - 1).pause().resume();
		settle();
	}

	public <T extends Service> T service(Class<T> c) {
		ServiceController<? extends Service> s = services.get(c);
		// Null once the service was stopped and destroyed by serve().
		return s == null ? null : c.cast(s.get());
	}

	/**
	 * A user who waits for the next dialog, types the text (if any) into it and presses the
	 * button. Runs on its own thread, as the app's dialog holds the main thread until then.
	 */
	public static void press(final int button, final String text) {
		// The dialog already showing at the call is remembered, so only a newer dialog gets
		// pressed; call this before the action that shows the dialog.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Thread user = new Thread(() -> {
			long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
			while (System.nanoTime() < end) {
				final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d != before && d.isShowing()) {
					// Typing and clicking are posted to the main looper rather than done on this
					// thread, so they run where the dialog's views live.
					new Handler(Looper.getMainLooper()).post(() -> {
						EditText field = findEditText(d.getWindow().getDecorView());
						// A null text skips the field, which dialogs without an EditText need.
						if (text != null)
							field.setText(text);
						d.getButton(button).performClick();
					});
					return;
				}
				try {
					// Polls every 20 ms; if no new dialog shows within 20 s, the thread ends
					// without pressing.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon, so a thread still waiting never keeps the JVM alive.
		user.setDaemon(true);
		user.start();
	}

	/**
	 * Depth-first in child order; the first EditText found wins, null if there is none.
	 */
	private static EditText findEditText(android.view.View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				EditText e = findEditText(g.getChildAt(i));
				if (e != null)
					return e;
			}
		}
		return null;
	}
}
