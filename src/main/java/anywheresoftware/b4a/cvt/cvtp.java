/*
 * Wraps an Android TimePicker as a designer custom view: _initialize stores the BA and a
 * lowercased event name, then DesignerCreateView builds the picker, fills the base panel with it
 * and raises an event on click. The getters read the picker's current hour and minute.
 */
package anywheresoftware.b4a.cvt;

import android.graphics.Color;
import android.view.View;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.GregorianCalendar;

@BA.ShortName("TimePicker")
public class cvtp implements Common.DesignerCustomView {
	private TimePicker mTimePicker;
	private BA ba;
	private String eventName;
	
	@Override
	public void DesignerCreateView(PanelWrapper base,
			LabelWrapper lbl, Map props)  {
		// Relies on ba having been set by _initialize; before that call ba is null here.
		mTimePicker = new TimePicker(ba.context);
		mTimePicker.setTag(lbl.getTag());
		
		mTimePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ba.raiseEvent(cvtp.this, eventName + "_onclick");
			}
		});
        base.AddView(mTimePicker, 0, 0, base.getWidth(), base.getHeight());
        base.setColor(Color.TRANSPARENT);
	}
	
	@Override
	@BA.Hide
	public void _initialize(BA ba, Object activityClass, String EventName) {
		this.ba = ba;
		this.eventName = EventName.toLowerCase(BA.cul);
	}
	
	public long getTimeTicks() {
		// Only the hour and minute come from the picker; the year, month and day arguments are all
		// passed as zero.
		return new GregorianCalendar(0, 0, 0, mTimePicker.getCurrentHour(), 
				mTimePicker.getCurrentMinute()).getTimeInMillis();
	}
	
	public int getHour()
	{
		return mTimePicker.getCurrentHour();
	}
	
	public int getMinute()
	{
		return mTimePicker.getCurrentMinute();
	}

}
