/*
 * Plays the five-minute preview of a stream with a faked ten-minute length, with mobile data on.
 * It checks the source, the progress bar and pause, then the stop after 300 s with its toast. It
 * then buys the stream, first failing and then succeeding through BillingManager3's test switch.
 * After the payment screen's pause and resume, the full stream must play with its length shown.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import anywheresoftware.b4a.inappbilling3.BillingManager3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StreamTest {
	@Test
	public void previewStopsAfterFiveMinutesAndABoughtStreamPlays() throws Exception {
		// the device's player knows any stream: 10 minutes, ready after 50 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 50));
		Host host = new Host();
		// Set before launching, so every connection check the app makes sees mobile data.
		host.online();
		host.launch();
		zeigetitel z = (zeigetitel) host.pick(1);
		// Before the preview neither the pause picture nor label2 shows.
		assertFalse(z._pause.getObject().isShown() || z._label2.getObject().isShown());
		String url = "http://www.audio-downloads.example/apps/entspannungKinder/wolkenreise.mp3";

		z._reinhoeren.getObject().performClick();
		host.run(Duration.ofSeconds(30));
		assertEquals(DataSource.toDataSource(url), shadowOf(zeigetitel._mps.getObject()).getDataSource());
		assertTrue(zeigetitel._mps.IsPlaying());
		// a second a tick: 29 or 30 of 300 seconds
		assertEquals(zeigetitel._countsec / 3, z._progressbar1.getObject().getProgress());
		assertTrue(zeigetitel._countsec >= 29);
		// the pause picture pauses the stream, a second tap plays it again
		assertTrue(z._pause.getObject().isShown());
		z._pause.getObject().performClick();
		assertFalse(zeigetitel._mps.IsPlaying());
		z._pause.getObject().performClick();
		assertTrue(zeigetitel._mps.IsPlaying());
		// 30 + 280 = 310 s passes the 300 s preview; the two taps took no clock time.
		host.run(Duration.ofSeconds(280));
		assertFalse(zeigetitel._mps.IsPlaying());
		assertEquals("5 Min Probehören beendet", ShadowToast.getTextOfLatestToast());

		// The first purchase fails, with the same toast as for the own picture.
		z._streamen.getObject().performClick();
		host.settle();
		assertEquals("Kauf nicht erfolgreich oder abgebrochen!", ShadowToast.getTextOfLatestToast());
		assertFalse(zeigetitel._streamkauferfolgreich);

		// From here the purchase succeeds.
		BillingManager3.PayForTests(true);
		z._streamen.getObject().performClick();
		host.settle();
		assertTrue(zeigetitel._streamkauferfolgreich);
		assertEquals(View.GONE, z._panelbottom.getObject().getVisibility());
		// Streaming is checked only after the top screen went through the payment screen's pause
		// and resume.
		host.interrupt();
		host.run(Duration.ofSeconds(5));
		assertTrue(zeigetitel._mps.IsPlaying());
		assertEquals("ONLINE- Streaming ...", z._label1.getObject().getText().toString());
		// The length of 600 000 ms is shown as 10:00.
		assertTrue(z._label2.getObject().getText().toString().endsWith(" von 10:00"));
	}
}
