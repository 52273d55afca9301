/*
 * Builds the date picker cvdp and the time picker cvtp on a bare activity and a panel of 300 ×
 * 200, without the app's layouts. Each must add its view to the base panel, carry over the label's
 * tag, take the panel's width, report its value in ticks and call its module's click sub. One
 * counter adds 1 for a date click and 10 for a time click, so the sum shows which handlers fired.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.cvt.cvdp;
import anywheresoftware.b4a.cvt.cvtp;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	private static int clicks;

	/** The layout's module: parameterless click handlers of both pickers. */
	private static class Module {
		/**
		 * Found by name: the event name "DP" lower-cased plus _onclick; the same holds for "TP".
		 */
		static void _dp_onclick() {
			clicks++;
		}

		static void _tp_onclick() {
			clicks += 10;
		}
	}

	@Test
	public void pickersFillTheirBasePanelAndGiveTicks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BA ba = new BA(activity, null, null, "quasanex.EntspannungKinder", "quasanex.EntspannungKinder.main");
		ba.loadHtSubs(Module.class);
		// Marks the activity as running before any event is raised.
		ba.setActivityPaused(false);
		PanelWrapper base = new PanelWrapper();
		base.Initialize(ba, "base");
		base.SetLayout(0, 0, 300, 200);
		LabelWrapper label = new LabelWrapper();
		label.Initialize(ba, "label");
		label.setTag("tag");
		Map props = new Map();
		props.Initialize();

		cvdp dp = new cvdp();
		dp._initialize(ba, activity, "DP");
		dp.DesignerCreateView(base, label, props);
		// The date picker is the panel's first child; the time picker added later becomes child 1.
		DatePicker date = (DatePicker) base.getObject().getChildAt(0);
		assertEquals("tag", date.getTag());
		assertEquals(300, date.getLayoutParams().width);
		// Months count from 0 both here and in GregorianCalendar, so 11 is December on both sides.
		date.updateDate(2026, 11, 24);
		// Date ticks are the milliseconds of local midnight of the picked day.
		assertEquals(new GregorianCalendar(2026, 11, 24).getTimeInMillis(), dp.getDateTicks());
		date.performClick();
		assertEquals(1, clicks);

		cvtp tp = new cvtp();
		tp._initialize(ba, activity, "TP");
		tp.DesignerCreateView(base, label, props);
		TimePicker time = (TimePicker) base.getObject().getChildAt(1);
		time.setHour(14);
		time.setMinute(0);
		long fourteen = tp.getTimeTicks();
		time.setMinute(30);
		assertEquals(14, tp.getHour());
		// Half an hour is 30 × 60 000 = 1 800 000 ms; taking the difference keeps the date part of
		// the ticks out of the check.
		assertEquals(1800000, tp.getTimeTicks() - fourteen);
		time.performClick();
		// 1 from the date click plus 10 from the time click.
		assertEquals(11, clicks);
	}
}
