/*
 * Tests downloading through a local HttpServer that the JVM reaches as its HTTP proxy, so requests
 * to the app's fixed download host are answered locally. The first request always gets a 404,
 * which must show the error dialog and leave no file. A second pick must store the exact bytes,
 * report 100 % and leave no file named 2 in the sound folder. Two downloads then run at once, with
 * the second held by the server until it is released, to check each file's name and content and
 * that downloadservice keeps running until both have ended.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private HttpServer server;
	private final CompletableFuture<Void> release = new CompletableFuture<>();

	@After
	public void stopServer() {
		release.complete(null);
		server.stop(0);
		// The proxy properties are cleared so later tests connect directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void downloadFailsThenLoadsTheFileIntoTheSoundFolder() throws Exception {
		final byte[] sound = new byte[200000];
		// Filled with 7 so the saved file can be compared byte for byte.
		Arrays.fill(sound, (byte) 7);
		final List<String> asked = new CopyOnWriteArrayList<>();
		// the download host, reached through the JVM's proxy settings: 404 first, then the file;
		// other files hold their url, and wolkenreise.mp3 comes only once released
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String uri = exchange.getRequestURI().toString();
			asked.add(uri);
			if (uri.endsWith("wolkenreise.mp3"))
				release.join();
			byte[] body = uri.endsWith("traumreise.mp3") ? sound : uri.getBytes();
			// Only the very first request fails: asked already holds the current uri, so a size of
			// 1 means it is the first request.
			boolean found = asked.size() > 1;
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (found)
					out.write(body);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

		Host host = new Host();
		host.online();
		host.launch();
		File target = new File(starter._sounddir, "traumreise.mp3");
		// bought, not downloaded: picking it starts the download, which fails
		Host.press(DialogInterface.BUTTON_POSITIVE, null);
		host.pick(0);
		// Waits until zeigetitel's _dlabbruch turns true.
		host.waitFor(() -> zeigetitel._dlabbruch);
		assertEquals("http://www.audio-downloads.example/apps/entspannungKinder/traumreise.mp3", asked.get(0));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fehler beim Download. Bitte erneut laden!", shadowOf(error).getTitle().toString());
		assertFalse(target.exists());

		// Closing the detail screen and picking the entry again retries the download, and the
		// server now answers 200.
		host.top().finish();
		host.settle();
		host.pick(0);
		host.waitFor(target::exists);
		host.settle();
		zeigetitel z = (zeigetitel) host.top();
		assertArrayEquals(sound, Files.readAllBytes(target.toPath()));
		assertEquals("100 % geladen", z._label1.getObject().getText().toString());
		assertEquals(100, z._progressbar1.getObject().getProgress());
		assertTrue(z._sprachdatei.getObject().isShown());
		assertFalse(new File(starter._sounddir, "2").exists());

		// two downloads at once: each file keeps its name, and the service runs until both ended
		starter._cursorresult.setPosition(1);
		zeigetitel._downloadmeditation(starter._cursorresult);
		host.settle();
		starter._cursorresult.setPosition(2);
		zeigetitel._downloadmeditation(starter._cursorresult);
		File video = new File(starter._sounddir, "atemvideo.mp4");
		File held = new File(starter._sounddir, "wolkenreise.mp3");
		host.waitFor(video::exists);
		host.settle();
		// The service is still running because the held download has not finished.
		assertNotNull(host.service(downloadservice.class));
		release.complete(null);
		host.waitFor(held::exists);
		host.settle();
		assertNull(host.service(downloadservice.class));
		assertEquals("http://www.audio-downloads.example/apps/entspannungKinder/atemvideo.mp4", new String(Files.readAllBytes(video.toPath())));
		assertEquals("http://www.audio-downloads.example/apps/entspannungKinder/wolkenreise.mp3", new String(Files.readAllBytes(held.toPath())));
	}
}
