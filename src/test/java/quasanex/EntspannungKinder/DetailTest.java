/*
 * Walks the zeigetitel detail screen through its states and its paging in a single test. A file
 * created in the sound folder before row 0 is picked makes that entry show as present, while the
 * next entry shows the buy, stream and listen buttons. Paging past either end keeps the cursor in
 * place and shows a toast. The search dialog, answered in advance through Host.press, cuts the
 * description so it starts at the match.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/**
	 * Returns the last HTML loaded into the description web view, taken from its Robolectric
	 * shadow.
	 */
	private static String html(zeigetitel z) {
		return shadowOf(z._textwebview.getObject()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void detailShowsStatesPagesAndSearches() throws Exception {
		Host host = new Host();
		host.launch();
		// Created before the pick so the detail screen finds this entry already downloaded.
		new File(starter._sounddir, "traumreise.mp3").createNewFile();
		zeigetitel z = (zeigetitel) host.pick(0);
		// state 0: the file is there
		assertEquals("Traumreise", z._lbltitel.getObject().getText().toString());
		assertTrue(z._sprachdatei.getObject().isShown());
		assertFalse(z._kaufen.getObject().isShown());
		for (android.view.View v : new android.view.View[] { z._streamen.getObject(), z._reinhoeren.getObject(), z._pause.getObject(), z._label1.getObject(), z._label2.getObject(), z._progressbar1.getObject() })
			assertFalse(v.isShown());
		assertTrue(html(z).contains("<img src=File:///android_asset/bild1.png"));
		assertTrue(html(z).contains("Platzhaltertext: Beschreibung der Traumreise."));
		// state 2: not bought
		z._naechste.getObject().performClick();
		assertEquals("Wolkenreise", z._lbltitel.getObject().getText().toString());
		assertTrue(z._kaufen.getObject().isShown());
		assertTrue(z._streamen.getObject().isShown() && z._reinhoeren.getObject().isShown());
		assertFalse(z._sprachdatei.getObject().isShown());
		// the entry without length has no bottom panel
		z._naechste.getObject().performClick();
		z._naechste.getObject().performClick();
		assertEquals("Einführung", z._lbltitel.getObject().getText().toString());
		assertFalse(z._panelbottom.getObject().isShown());
		z._naechste.getObject().performClick();
		assertEquals("Letzter Eintrag erreicht!", ShadowToast.getTextOfLatestToast());
		// The cursor stays on row 3, the last of the four entries, after the failed step forward.
		assertEquals(3, starter._cursorresult.getPosition());
		for (int i = 0; i < 3; i++)
			z._vor.getObject().performClick();
		assertEquals("Traumreise", z._lbltitel.getObject().getText().toString());
		z._vor.getObject().performClick();
		assertEquals("Erster Eintrag erreicht!", ShadowToast.getTextOfLatestToast());
		// search: the description from the match on
		Host.press(DialogInterface.BUTTON_POSITIVE, "der Traumreise");
		z._isuche.getObject().performClick();
		assertTrue(html(z).contains("</center>der Traumreise."));
		assertFalse(html(z).contains("Platzhaltertext"));
	}
}
