/*
 * Runs the detail screen's options menu without the PRO licence. The own picture is only offered
 * for sale: declining shows nothing, and a failed purchase gives a toast and starts no activity.
 * It then deletes the own picture, first when none exists and then an existing one, and finally
 * the sound file, which closes the screen.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OwnPictureTest {
	/** The item of the screen's options menu with that title, or null. */
	private static RoboMenuItem item(zeigetitel z, String title) {
		// A new menu is filled on each call, so every lookup sees the items onCreateOptionsMenu
		// gives for the screen's current state.
		RoboMenu menu = new RoboMenu(z);
		z.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem m = menu.getItem(i);
			if (m.getTitle().toString().equals(title))
				return (RoboMenuItem) m;
		}
		return null;
	}

	@Test
	public void ownPictureNeedsProAndTheFilesCanBeDeleted() throws Exception {
		Host host = new Host();
		host.launch();
		File sound = new File(starter._sounddir, "traumreise.mp3");
		sound.createNewFile();
		zeigetitel z = (zeigetitel) host.pick(0);
		assertNull(item(z, "Admin kauft"));
		// without PRO the own picture is offered for sale; the store answers unpaid
		assertEquals(0, starter._lizenz);
		// press() is armed before the click, since the click shows the dialog and the user thread
		// only reacts to a dialog newer than the one showing now.
		Host.press(DialogInterface.BUTTON_NEGATIVE, null);
		item(z, "Eigenes Bild").click();
		assertEquals("Mit den PRO-Funktionen kannst du eigene Meditationsbilder einbinden",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		host.settle();
		// Declining the offer shows no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
		Host.press(DialogInterface.BUTTON_POSITIVE, null);
		item(z, "Eigenes Bild").click();
		host.settle();
		assertEquals("Kauf nicht erfolgreich oder abgebrochen!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(z).getNextStartedActivity());

		item(z, "Eigenes Bild löschen").click();
		assertEquals("Nicht gefunden!. Es war wohl noch kein eigenes Bild zugeordnet!", ShadowToast.getTextOfLatestToast());
		// The own picture is bild1.png in the sound folder.
		File own = new File(starter._sounddir, "bild1.png");
		own.createNewFile();
		item(z, "Eigenes Bild löschen").click();
		assertFalse(own.exists());
		assertEquals("Standardbild wieder aktiviert!", ShadowToast.getTextOfLatestToast());
		host.settle();

		// The sound file still exists, so the same entry opens again.
		z = (zeigetitel) host.pick(0);
		Host.press(DialogInterface.BUTTON_POSITIVE, null);
		item(z, "Datei löschen").click();
		assertFalse(sound.exists());
		// Deleting the file also finishes the detail screen.
		assertTrue(z.isFinishing());
	}
}
