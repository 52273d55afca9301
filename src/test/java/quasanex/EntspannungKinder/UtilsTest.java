/*
 * Calls utils' static helpers directly with a BA for the starter service, after starter's process
 * globals were set. It covers the connection check, time formatting, download URLs, level bands,
 * the write test and the PRO licence.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private BA ba;

	@Before
	public void process() throws Exception {
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.starter");
		// Sets starter's static fields before each test; the licence test reads
		// starter._cfgmanager.
		starter._process_globals();
	}

	@Test
	public void connectionNeedsMobileDataOrWifi() throws Exception {
		// Fails as the test starts, with neither mobile data set nor Wi-Fi connected.
		assertFalse(utils._checkconnection(ba));
		new Host().online();
		assertTrue(utils._checkconnection(ba));
	}

	@Test
	public void timeFormatRoundsToWholeSeconds() throws Exception {
		// Rounded to whole seconds: 125 600 ms is 125.6 s, so 126 s, or 2:06; 59 500 rounds up to
		// 1:00, and 59 499 down to 0:59.
		assertEquals("2:06", utils._converttotimeformat(ba, 125600));
		assertEquals("1:00", utils._converttotimeformat(ba, 59500));
		assertEquals("0:59", utils._converttotimeformat(ba, 59499));
	}

	@Test
	public void downloadUrlFollowsTheTagAndVideosGoFirst() throws Exception {
		starter._soundfile = "a.mp3";
		assertEquals("http://www.audio-downloads.example/apps/entspannungKinder/a.mp3", utils._getdownloadurl(ba, 4, "a.mp3"));
		// Tags 1 and 2 give the same URL, and tag 7 gives an empty string.
		assertEquals(utils._getdownloadurl(ba, 1, "a.mp3"), utils._getdownloadurl(ba, 2, "a.mp3"));
		assertEquals("", utils._getdownloadurl(ba, 7, "a.mp3"));
		starter._soundfile = "v.mp4.part";
		// The video folder is chosen from starter._soundfile, not from the name passed in:
		// "v.mp4.part" sends "a.mp3" there.
		assertEquals("http://www.audio-downloads.example/apps/video/a.mp3", utils._getdownloadurl(ba, 4, "a.mp3"));
		assertFalse(utils._inhaltistvideo(ba, "v.MP4"));
	}

	@Test
	public void mediLevelBands() throws Exception {
		int[] lengths = {60, 61, 200, 201, 300, 301, 600, 601, 1200, 1201, 1800, 1801, 2400, 2401};
		String levels = "";
		for (int l : lengths)
			levels += utils._medilevel(ba, l);
		// Each pair straddles a limit: 60, 200, 300, 600, 1200, 1800 and 2400 each still belong to
		// the lower level.
		assertEquals("12233445566778", levels);
	}

	@Test
	public void writeTestTellsAWritableFolder() throws Exception {
		String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		assertTrue(utils._writetest(ba, dir));
		// The probe file is removed again after a successful test.
		assertFalse(new java.io.File(dir, "test.tmp").exists());
		assertFalse(utils._writetest(ba, dir + "/missing"));
	}

	@Test
	public void proVersionComesFromTheLicenceSetting() throws Exception {
		// Without a stored licence the check gives 0 and writes "0" into the settings.
		assertEquals(0, utils._checkproversion(ba));
		assertEquals("0", starter._cfgmanager.GetString("lizenz"));
		new PreferenceManager().SetString("lizenz", "2.0");
		// The licence setting holds a decimal text: "2.0" gives 2.
		assertEquals(2, utils._checkproversion(ba));
	}
}
