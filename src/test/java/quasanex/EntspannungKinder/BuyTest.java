/*
 * Checks buying with payment off at first and then turned on with PayForTests(true). The first buy
 * must return to main with the failure toast and leave Gekauft as n. After payment is enabled, the
 * same click must mark the row j, and starter's cursor must already show it.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.inappbilling3.BillingManager3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
	/**
	 * Reads the purchase flag for the test entry straight from the database, bypassing the cursor.
	 */
	private static String gekauft() {
		return starter._sql1.ExecQuerySingleResult("select Gekauft from meditationen where Dateiname = 'wolkenreise.mp3'");
	}

	private static void buyWolkenreise(Host host) {
		((zeigetitel) host.pick(1))._kaufen.getObject().performClick();
		host.settle();
	}

	@Test
	public void buyIsAnsweredUnpaidAndOnlyAPaymentMarksItBought() {
		Host host = new Host();
		host.online();
		host.launch();
		buyWolkenreise(host);
		assertTrue(host.top() instanceof main);
		assertEquals("Kauf nicht erfolgreich oder abgebrochen!", ShadowToast.getTextOfLatestToast());
		assertEquals("n", gekauft());

		BillingManager3.PayForTests(true);
		buyWolkenreise(host);
		assertEquals("j", gekauft());
		// main reads the catalogue anew: the detail screen sees it bought
		starter._cursorresult.setPosition(1);
		assertEquals("j", starter._cursorresult.GetString("Gekauft"));
	}
}
