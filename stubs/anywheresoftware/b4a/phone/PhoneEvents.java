// Stand-in for the B4A Phone library: PhoneEvents, here only the phone state broadcast.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BA ba;
	private BroadcastReceiver receiver;

	/** Raises <event>_PhoneStateChanged(state, incomingNumber, intent) on each phone state change. */
	public void InitializeWithPhoneState(final BA ba, String eventName, Phone.PhoneId id) {
		final String event = eventName.toLowerCase(BA.cul) + "_phonestatechanged";
		this.ba = ba;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				IntentWrapper data = new IntentWrapper();
				data.setObject(intent);
				ba.raiseEvent(PhoneEvents.this, event, intent.getStringExtra(TelephonyManager.EXTRA_STATE),
						number == null ? "" : number, data);
			}
		};
		ba.context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED),
				Context.RECEIVER_EXPORTED);
	}

	/** Stops the events of InitializeWithPhoneState. */
	public void StopListening() {
		if (receiver != null)
			ba.context.unregisterReceiver(receiver);
		receiver = null;
	}
}
