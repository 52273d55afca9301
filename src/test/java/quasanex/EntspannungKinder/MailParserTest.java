/*
 * Tests mailparser by calling its static methods in the order the parser itself needs: headers
 * first, then a multipart or a simple body chosen by the content type. The parser keeps its
 * position, boundary and target folder in static fields, so parse() resets them before each mail;
 * a leftover index or boundary from an earlier parse would start the next one in the wrong place.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MailParserTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static mailparser._message parse(String mail, String dir) throws Exception {
		mailparser._index = 0;
		mailparser._boundary = "";
		mailparser._dir = dir;
		mailparser._message res = new mailparser._message();
		// Both the message and its attachment list must be initialized before parsing, since the
		// parser adds names to Attachments.
		res.Initialize();
		res.Attachments.Initialize();
		mailparser._parseheaders(null, mail, res);
		// Case-insensitive substring match, so "Multipart/Mixed" also takes the multipart path.
		if (res.ContentType.toLowerCase().contains("multipart/"))
			mailparser._parsemultipartbody(null, mail, res);
		else
			mailparser._parsesimplebody(null, mail, res);
		return res;
	}

	@Test
	public void multipartMailKeepsTheTextAndSavesTheAttachments() throws Exception {
		// The boundary sits on a folded header line, the attachment's name carries ../ and a
		// backslash, its base64 is split over two lines, and the last part has no name and an
		// upper-case encoding.
		String mail = "From: anna@example.org\r\nTo: kind@example.org\r\nContent-Type: multipart/mixed;\r\n"
				+ " boundary=\"XYZ\"\r\n\r\n--XYZ\r\nContent-Type: text/plain\r\n\r\nHallo Welt.\r\n"
				+ "--XYZ\r\nContent-Type: image/png\r\nContent-Transfer-Encoding: base64\r\n"
				+ "Content-Disposition: attachment; filename=\"../bilder\\bild.png\"\r\n\r\nQUJD\r\nRUZH\r\n"
				+ "--XYZ\r\nContent-Transfer-Encoding: BASE64\r\n\r\nSEk=\r\n--XYZ--\r\n";
		File dir = folder.getRoot();
		mailparser._message res = parse(mail, dir.getPath());
		// Header values keep the blank after the colon.
		assertEquals(" anna@example.org", res.FromField);
		assertEquals("XYZ", mailparser._boundary);
		assertEquals("Hallo Welt.", res.Body);
		assertEquals(2, res.Attachments.getSize());
		// only the last segment of the name is kept; a part without a name gets a counter
		assertEquals("bild.png", res.Attachments.Get(0));
		// Both base64 lines are joined before decoding; the ../ and backslash segments are
		// dropped, so the file lands directly in dir.
		assertEquals("ABCEFG", new String(Files.readAllBytes(new File(dir, "bild.png").toPath())));
		assertEquals("attachment2", res.Attachments.Get(1));
		assertEquals("HI", new String(Files.readAllBytes(new File(dir, "attachment2").toPath())));
	}

	@Test
	public void simpleMailHasItsBodyAfterTheHeaders() throws Exception {
		mailparser._message res = parse("Subject: Termin: morgen\nCc: opa@example.org\n\nBis bald\nAnna", "");
		// Only the text up to the next colon is kept: "Termin: morgen" gives " Termin".
		assertEquals(" Termin", res.Subject);
		assertEquals(" opa@example.org", res.CCField);
		// Lines end with LF only here, and the body is everything after the first blank line.
		assertEquals("Bis bald\nAnna", res.Body);
	}
}
