/*
 * Lets the launcher screen run as a plain Java program: main() runs this class through JUnitCore,
 * prints each failure's trace and exits with 1 on any failure, else 0. The test lists main's
 * public fields by reflection. It prints only those that hold a ViewWrapper whose view exists and
 * is shown.
 */
package quasanex.EntspannungKinder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The app's start: runs the launcher activity main under Robolectric, the Android host, and prints
 * what the screen shows: each visible view with its name, type and text, and the list's items.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Start.class);
		for (Failure f : r.getFailures())
			System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void showMainScreen() throws Exception {
		Host host = new Host();
		main screen = host.launch();
		System.out.println("Screen: " + screen.getTitle());
		// getFields returns public fields only, inherited ones included.
		for (Field f : main.class.getFields()) {
			// Skips fields of other types and unset ones; a wrapper without an object gives null
			// from getObject and is skipped below.
			if (!ViewWrapper.class.isAssignableFrom(f.getType()) || f.get(screen) == null)
				continue;
			View v = ((ViewWrapper<?>) f.get(screen)).getObject();
			if (v == null || !v.isShown())
				continue;
			// Only TextViews and their subclasses, such as Button and EditText, print a quoted
			// text.
			String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
			// substring(1) drops the first character, so _lvdateien prints as lvdateien.
			System.out.println(f.getName().substring(1) + " (" + v.getClass().getSimpleName() + ")" + text);
			if (v instanceof ListView) {
				ListView lv = (ListView) v;
				for (int i = 0; i < lv.getAdapter().getCount(); i++)
					System.out.println("  - " + lv.getAdapter().getItem(i));
			}
		}
	}
}
