// Stand-in for the B4A AdvancedNotification library: a Notification that shows and cancels itself
// by id and may play its own sound.
package barxdroid.advancednotification;

import android.net.Uri;
import android.provider.Settings;

import anywheresoftware.b4a.objects.NotificationWrapper;

@SuppressWarnings("deprecation")
public class AdvancedNotification extends NotificationWrapper {

	public void Notify(int id) {
		manager().notify(id, getObject());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}

	public void setAutoCancel(boolean value) {
		builder.setAutoCancel(value);
	}

	/** The path of a sound file; "" means the default notification sound. */
	public void SetCustomSound(String file) {
		builder.setSound(file.length() == 0 ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.fromFile(new java.io.File(file)));
	}

	public void setTickerText(String text) {
		builder.setTicker(text);
	}
}
