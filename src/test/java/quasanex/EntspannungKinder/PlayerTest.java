/*
 * Plays a catalogue entry in media and the hintergrund service with a faked one-minute sound. It
 * checks the label and the picture, pause and resume, and seeking. A wrong admin code must count
 * one try. An untimed run ends with the file and records no success, while a timed 90 s run falls
 * back to the copy in the default external folder and records its duration. Finally media, started
 * without a chosen entry, must close at once. starter and hintergrund keep this state in static
 * fields, which the test reads and sets directly.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import anywheresoftware.b4a.sql.SQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * A click on the speech file's view opens media; settling lets it come up before top() is
	 * read.
	 */
	private static media play(Host host, zeigetitel z) {
		z._sprachdatei.getObject().performClick();
		host.settle();
		return (media) host.top();
	}

	@Test
	public void playerPlaysThroughHintergrundAndRecordsTheSuccess() throws Exception {
		// the device's player: every sound lasts a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Host host = new Host();
		host.launch();
		new File(starter._sounddir, "traumreise.mp3").createNewFile();
		zeigetitel z = (zeigetitel) host.pick(0);
		media m = play(host, z);
		assertEquals("Traumreise", m._lbl_spielt.getObject().getText().toString());
		// the picture above the description
		String html = shadowOf(m._wv.getObject()).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("bild1.png width='100%' height='auto'/></center>Platzhaltertext: Beschreibung der Traumreise."));
		assertNotNull(host.service(hintergrund.class));
		host.run(Duration.ofSeconds(3));
		assertTrue(hintergrund._mps.IsPlaying());
		// Three seconds of 20 ms steps may end on either side of a whole second, so 0:02 and 0:03
		// both pass.
		assertTrue(m._lblposition.getObject().getText().toString().matches("Laufzeit: 0:0[23] \\(1:00\\) min"));

		m._pause.getObject().performClick();
		assertFalse(hintergrund._mps.IsPlaying());
		m._pause.getObject().performClick();
		assertTrue(hintergrund._mps.IsPlaying());
		SeekBar bar = m._barposition.getObject();
		// The listener is called directly with fromUser true, as a drag would; 50 puts the
		// position at half the minute, at least 30 000 ms.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
		host.run(Duration.ofMillis(100));
		assertTrue(hintergrund._mps.getPosition() >= 30000);

		// the admin code is asked for; a wrong one counts as a try
		Host.press(DialogInterface.BUTTON_POSITIVE, "12345678");
		m._admin.getObject().performLongClick();
		// The count of admin tries is kept as a string setting.
		assertEquals("1", starter._cfgmanager.GetString("adminVersuche"));
		assertEquals(0, starter._lizenz);

		// untimed: the end of the file ends the service
		host.run(Duration.ofSeconds(40));
		assertNull(host.service(hintergrund.class));
		assertTrue(media._mediaexit);
		// An untimed session writes no row into erfolge.
		assertEquals("0", starter._sql1.ExecQuerySingleResult("select count(*) from erfolge"));
		// the stopped service no longer listens to the phone
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).isEmpty());

		// a timed session of 90 s: the closing sound, then the success is written; the sound folder
		// lost the file, and the copy in the default external folder plays
		m.finish();
		host.settle();
		String sounds = starter._sounddir;
		// Pins that the sound file lies in the default external folder, which is where the
		// player's fallback finds it.
		assertEquals(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(), sounds);
		starter._sounddir = new File(sounds, "leer").getPath();
		m = play(host, z);
		// Set after media is up and read by the running service, in seconds; the label then shows
		// a length of 1:30.
		hintergrund._laufzeitmedi = 90;
		host.run(Duration.ofSeconds(30));
		assertTrue(m._lblposition.getObject().getText().toString().matches("Laufzeit: 0:[23]\\d \\(1:30\\) min"));
		// 30 + 70 = 100 s passes the 90 s session and its closing sound.
		host.run(Duration.ofSeconds(70));
		assertNull(host.service(hintergrund.class));
		// Dauer may come back with a decimal part, so a trailing .0 is removed; the 90 s session
		// records 2.
		assertEquals("2", starter._sql1.ExecQuerySingleResult("select Dauer from erfolge where Thema = 'Traumreise'").replace(".0", ""));
		assertEquals("2", starter._cfgmanager.GetString("meditationsdauer"));

		// the player is brought up again after Android freed the chosen entry: it only closes
		starter._sounddir = sounds;
		// An empty cursor leaves media with no entry chosen.
		starter._cursorresult = new SQL.CursorWrapper();
		// Started from the application context, the intent needs FLAG_ACTIVITY_NEW_TASK; Host
		// picks it up from the recorded started activities.
		RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), media.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.settle();
		assertTrue(utils._fertig);
		assertNull(host.service(hintergrund.class));
	}
}
