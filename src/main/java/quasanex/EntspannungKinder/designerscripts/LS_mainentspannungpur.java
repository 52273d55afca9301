/*
 * Scales all views, then positions a header, a selection panel and list, a band above a bottom
 * panel, and a row of four icons along the top. Vertical bounds for imageview1 and seminare are
 * never set here, so those keep whatever scaleAll produced. Any view placed relative to imageview1
 * depends on those scaled values.
 */
package quasanex.EntspannungKinder.designerscripts;

public class LS_mainentspannungpur {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
// Scales all views, then places them relative to the activity size.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Only horizontal bounds are set, so the header's top and height stay as scaled.
views.get("imageview1").vw.setLeft((int)(0d));
views.get("imageview1").vw.setWidth((int)(1*width-0));
views.get("pnlauswahl").vw.setLeft((int)(0d));
views.get("pnlauswahl").vw.setWidth((int)(1*width-0));
// Reads the header's scaled bottom edge. With a scaled top of 0 and height 200 on a 1000-high
// screen, the panel spans 200 to 800.
views.get("pnlauswahl").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
views.get("pnlauswahl").vw.setHeight((int)(0.8*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
views.get("lvdateien").vw.setLeft((int)(0d));
views.get("lvdateien").vw.setWidth((int)(1*width-0));
// The list copies pnlauswahl's bounds exactly, so both fill the same area.
views.get("lvdateien").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
views.get("lvdateien").vw.setHeight((int)(0.8*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
views.get("lautowahl").vw.setTop((int)(0.8*height));
// Subtracts 2*scale to leave a gap above panelbottom. With height 1000 and scale 2, the height is
// 96, ending at 896, four pixels short of 900.
views.get("lautowahl").vw.setHeight((int)(0.9*height-2d*scale-0.8*height));
views.get("lautowahl").vw.setLeft((int)(0.0*width));
views.get("lautowahl").vw.setWidth((int)(1*width-0.0*width));
// Only horizontal bounds are set, so the vertical placement of seminare comes from scaleAll.
views.get("seminare").vw.setLeft((int)(0d));
views.get("seminare").vw.setWidth((int)(1*width-0));
views.get("panelbottom").vw.setLeft((int)(0.0*width));
views.get("panelbottom").vw.setWidth((int)(1*width-0.0*width));
views.get("panelbottom").vw.setTop((int)(0.9*height));
views.get("panelbottom").vw.setHeight((int)(1*height-0.9*height));
// Icons occupy the top tenth of the height at 0.9, 0.0, 0.3 and 0.6 of the width, each a tenth of
// the width wide.
views.get("einstellungen").vw.setLeft((int)(0.9*width));
views.get("einstellungen").vw.setWidth((int)(1*width-0.9*width));
views.get("einstellungen").vw.setTop((int)(0.0*height));
views.get("einstellungen").vw.setHeight((int)(0.1*height-0.0*height));
views.get("menu").vw.setLeft((int)(0.0*width));
views.get("menu").vw.setWidth((int)(0.1*width-0.0*width));
views.get("menu").vw.setTop((int)(0.0*height));
views.get("menu").vw.setHeight((int)(0.1*height-0.0*height));
views.get("ikategorie").vw.setLeft((int)(0.3*width));
views.get("ikategorie").vw.setWidth((int)(0.4*width-0.3*width));
views.get("ikategorie").vw.setTop((int)(0.0*height));
views.get("ikategorie").vw.setHeight((int)(0.1*height-0.0*height));
views.get("iaudio").vw.setLeft((int)(0.6*width));
views.get("iaudio").vw.setWidth((int)(0.7*width-0.6*width));
views.get("iaudio").vw.setTop((int)(0.0*height));
views.get("iaudio").vw.setHeight((int)(0.1*height-0.0*height));
}
}
