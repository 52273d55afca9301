// Stand-in for the B4A PreferenceActivity library: the app's default shared preferences.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class PreferenceManager {
	private static SharedPreferences prefs() {
		Context c = BA.applicationContext;
		return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/** The value of the key, or "" when it is not set. */
	public String GetString(String key) {
		return prefs().getString(key, "");
	}

	/** The value of the key, or false when it is not set. */
	public boolean GetBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public void SetString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
