/*
 * Wraps an Android DatePicker as a designer custom view. _initialize must run first, storing the
 * BA and a lowercased event name, because DesignerCreateView then builds the picker from
 * ba.context, lays it over the whole base panel and raises an event on click. The getters read the
 * picker's current date.
 */
package anywheresoftware.b4a.cvt;

import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.GregorianCalendar;

@BA.Author("SampleAuthor")
@BA.ShortName("DatePicker")
@BA.Version(1.0f)
public class cvdp implements Common.DesignerCustomView {
	private DatePicker mDatePicker;
	private BA ba;
	private String eventName;
	
	@Override
	public void DesignerCreateView(PanelWrapper base,
			LabelWrapper lbl, Map props)  {
		mDatePicker = new DatePicker(ba.context);
		mDatePicker.setTag(lbl.getTag());
		
		mDatePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With event name "Picker1", this raises "picker1_onclick".
				ba.raiseEvent(cvdp.this, eventName + "_onclick");
			}
		});
		
		base.AddView(mDatePicker, 0, 0, base.getWidth(), base.getHeight());
        base.setColor(Color.TRANSPARENT);
	}
	
	@Override
	@BA.Hide
	public void _initialize(BA ba, Object activityClass, String EventName) {
		this.ba = ba;
		this.eventName = EventName.toLowerCase(BA.cul);
	}
	
	public long getDateTicks() {
		// DatePicker months are 0-based, as GregorianCalendar expects, so the date maps across
		// directly; the result is local midnight of that date in milliseconds since the epoch.
		return new GregorianCalendar(mDatePicker.getYear(), mDatePicker.getMonth(), 
				mDatePicker.getDayOfMonth(), 0, 0).getTimeInMillis();
	}
	
	public int getYear() {
		return mDatePicker.getYear();
	}
	
	public int getMonth() {
		return mDatePicker.getMonth();
	}
	
	public int getDayOfMonth() {
		return mDatePicker.getDayOfMonth();
	}
}
