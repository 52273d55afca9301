/*
 * Launches the app through Host and checks main's catalogue list: its four entries, its place
 * computed from the parent's height, and that a click opens zeigetitel for the clicked row.
 */
package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {
	@Test
	public void listShowsCatalogueAndPickOpensDetail() {
		Host host = new Host();
		main screen = host.launch();
		ListView lv = screen._lvdateien.getObject();
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("Wolkenreise", lv.getAdapter().getItem(1));
		// placed by the designer script: below the header (a quarter), down to 82 %
		int height = ((View) lv.getParent()).getHeight();
		assertEquals((int) (0.25 * height), lv.getTop());
		// Top and bottom are truncated separately: a parent of 1000 px gives top 250 and height
		// 820 - 250 = 570.
		assertEquals((int) (0.82 * height - (int) (0.25 * height)), lv.getHeight());
		shadowOf(lv).performItemClick(1);
		host.settle();
		assertTrue(host.top() instanceof zeigetitel);
		// starter's shared cursor stands on the clicked row while the detail screen shows its
		// title.
		assertEquals(1, starter._cursorresult.getPosition());
		assertEquals("Wolkenreise", ((zeigetitel) host.top())._lbltitel.getObject().getText().toString());
	}
}
