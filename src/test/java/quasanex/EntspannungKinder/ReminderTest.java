/*
 * Sets the reminder preferences, launches the app and follows the alarm chain. The first start of
 * the day counts the first reminder and schedules the next one two hours on, without notifying.
 * Each alarm that fires restarts the service, which notifies and counts up to the day's number.
 * The alarm after that resets the count and schedules the series for tomorrow's start time.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	@Test
	public void remindersFollowTheSettingsAndScheduleTheService() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the settings of the preference screen: all day long, every 2 hours, 3 a day
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("erinnerung", true)
				.putString("tageserinnerung", "00:00").putString("tageserinnerungende", "23:59")
				.putString("intervallerinnerungen", "2").putString("anzahlerinnerungen", "3").commit();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Host host = new Host();
		// The launch is bracketed by wall-clock readings to bound a trigger time that depends on
		// now.
		long before = System.currentTimeMillis();
		host.launch();
		long after = System.currentTimeMillis();
		// the first start of the day schedules the first reminder, without a notification
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// now plus 2 hours, summed as a float as the service does
		assertTrue(alarm.getTriggerAtMs() >= (long) (before + 2f * 3600000) && alarm.getTriggerAtMs() <= (long) (after + 2f * 3600000));
		assertEquals(0, shadowOf(nm).size());
		assertEquals("1", starter._cfgmanager.GetString("heutigeWiederholungen"));
		// each alarm starts the service again, which notifies, up to the number of the day
		for (int count = 2; count <= 4; count++) {
			// Firing the PendingIntent only queues the service start; settle() lets Host run it.
			alarm.operation.send();
			host.settle();
			// One notification shows after each of the three sends.
			assertEquals(1, shadowOf(nm).size());
			assertEquals(String.valueOf(count), starter._cfgmanager.GetString("heutigeWiederholungen"));
			// Each run replaces the alarm, so the next one is read anew.
			alarm = alarms.getNextScheduledAlarm();
		}
		// then the series starts again tomorrow at the start time
		alarm.operation.send();
		host.settle();
		// Taken after the last send; a run across midnight would shift the expected day.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.set(Calendar.HOUR_OF_DAY, 0);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(tomorrow.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
		assertEquals(0, shadowOf(nm).size());
		assertEquals("1", starter._cfgmanager.GetString("heutigeWiederholungen"));
	}
}
