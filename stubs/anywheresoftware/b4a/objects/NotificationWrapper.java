// Stand-in for the B4A core runtime: Notification, built as a real Android notification whose tap
// opens the given activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class NotificationWrapper {
	protected Notification.Builder builder;
	protected Context context;
	private boolean sound, vibrate, light;

	public void Initialize() {
		context = BA.applicationContext;
		NotificationManager nm = manager();
		nm.createNotificationChannel(new NotificationChannel("b4a", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		builder = new Notification.Builder(context, "b4a");
	}

	public boolean IsInitialized() {
		return builder != null;
	}

	protected NotificationManager manager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The name of a drawable of the app. */
	public void setIcon(String name) {
		builder.setSmallIcon(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}

	public void setSound(boolean value) {
		sound = value;
	}

	public void setVibrate(boolean value) {
		vibrate = value;
	}

	public void setLight(boolean value) {
		light = value;
	}

	public void SetInfo(BA ba, String title, String body, Object activity) {
		Intent i = new Intent(context, Common.getComponentClass(ba, activity));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public Notification getObject() {
		builder.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
				| (light ? Notification.DEFAULT_LIGHTS : 0));
		return builder.build();
	}
}
