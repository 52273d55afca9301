// Stand-in for the B4A InAppBilling3 library: Play billing is not rebuilt, so every payment is
// answered unpaid. Only a test may make it pay, through PayForTests; no app code calls that.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;

public class BillingManager3 {
	private static boolean paid;
	private String eventName;

	/** For tests only: later payments are answered with success = paid. */
	public static void PayForTests(boolean paid) {
		BillingManager3.paid = paid;
	}

	public void Initialize(BA ba, String eventName, String publicKey) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises <event>_PurchaseCompleted(success, purchase) on the caller's module, from the main looper. */
	public void RequestPayment(final BA ba, String productId, String productType, String developerPayload) {
		final Prchase purchase = new Prchase();
		purchase.productId = productId;
		final boolean success = paid;
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(BillingManager3.this, eventName + "_purchasecompleted", success, purchase);
			}
		});
	}

	/** Raises <event>_ProductConsumed(true, purchase) on the caller's module. */
	public void ConsumeProduct(BA ba, Prchase purchase) {
		// Raised at once, with success always true and without Play; the library raises it only
		// after Play has consumed the purchase, and with false when that fails.
		ba.raiseEvent(this, eventName + "_productconsumed", true, purchase);
	}

	/** A purchase; the name is the library's own. */
	public static class Prchase {
		private String productId;

		public String getProductId() {
			return productId;
		}
	}
}
