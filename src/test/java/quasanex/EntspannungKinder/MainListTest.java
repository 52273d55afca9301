package quasanex.EntspannungKinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		host.settle();
		ListView lv = screen._lvdateien.getObject();
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("Wolkenreise", lv.getAdapter().getItem(1));
		shadowOf(lv).performItemClick(1);
		host.settle();
		assertTrue(host.top() instanceof zeigetitel);
		assertEquals(1, starter._cursorresult.getPosition());
		assertEquals("Wolkenreise", ((zeigetitel) host.top())._lbltitel.getText());
	}
}
