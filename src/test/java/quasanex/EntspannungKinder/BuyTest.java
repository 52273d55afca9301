package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anywheresoftware.b4a.inappbilling3.BillingManager3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
	private static String gekauft() {
		return starter._sql1.ExecQuerySingleResult("select Gekauft from meditationen where Dateiname = 'wolkenreise.mp3'");
	}

	private static void buyWolkenreise(Host host, main screen) {
		shadowOf(screen._lvdateien.getObject()).performItemClick(1);
		host.settle();
		((zeigetitel) host.top())._kaufen.getObject().performClick();
		host.settle();
	}

	@Test
	public void buyIsAnsweredUnpaidAndOnlyAPaymentMarksItBought() {
		Host host = new Host();
		host.online();
		main screen = host.launch();
		host.settle();
		buyWolkenreise(host, screen);
		assertTrue(host.top() instanceof main);
		assertEquals("Kauf nicht erfolgreich oder abgebrochen!", ShadowToast.getTextOfLatestToast());
		assertEquals("n", gekauft());

		BillingManager3.PayForTests(true);
		buyWolkenreise(host, screen);
		assertEquals("j", gekauft());
		// the detail screen now reads it as bought, not downloaded
		assertEquals(4, screen._lvdateien.getObject().getAdapter().getCount());
		starter._cursorresult.setPosition(1);
		assertEquals("j", starter._cursorresult.GetString("Gekauft"));
	}
}
