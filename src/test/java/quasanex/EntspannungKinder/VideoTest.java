/*
 * Opens the third catalogue entry, a video, with mobile data on and starts its preview. It must
 * stream in media's VideoView from the video folder. After 181 s the end dialog shows; its button
 * is pressed and the detail screen is back on top.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	@Test
	public void videoPreviewStreamsInTheVideoViewForThreeMinutes() throws Exception {
		Host host = new Host();
		host.online();
		host.launch();
		((zeigetitel) host.pick(2))._reinhoeren.getObject().performClick();
		host.settle();
		media m = (media) host.top();
		VideoView video = m._vp.getObject();
		assertTrue(video.isShown());
		assertEquals("http://www.audio-downloads.example/apps/video/atemvideo.mp4", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		// Armed before the run, so the user thread presses the end dialog as soon as it shows.
		Host.press(DialogInterface.BUTTON_POSITIVE, null);
		// 181 s passes the three minutes, 180 s, of the preview.
		host.run(Duration.ofSeconds(181));
		assertEquals("3 min Probeschauen beendet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(host.top() instanceof zeigetitel);
	}
}
