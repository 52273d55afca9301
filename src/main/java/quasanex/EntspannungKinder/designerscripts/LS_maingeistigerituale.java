/*
 * Scales all views, then places a header, a selection panel and list reaching down to the bottom
 * panel, and a top bar formed by menu, lautowahl and einstellungen. The header's vertical bounds
 * come from scaleAll only, so the panel's top depends on the scaled header height.
 */
package quasanex.EntspannungKinder.designerscripts;

public class LS_maingeistigerituale {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
// Scales all views, then places them relative to the activity size.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Only the horizontal bounds are set, so top and height are whatever scaleAll produced.
views.get("imageview1").vw.setLeft((int)(0d));
views.get("imageview1").vw.setWidth((int)(1*width-0));
views.get("seminare").vw.setLeft((int)(0d));
views.get("seminare").vw.setWidth((int)(1*width-0));
views.get("pnlauswahl").vw.setLeft((int)(0d));
views.get("pnlauswahl").vw.setWidth((int)(1*width-0));
// Begins at the scaled header's bottom edge. With a header bottom at 200 and height 1000, it spans
// 200 to 900.
views.get("pnlauswahl").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
// Runs to 90 percent, exactly where panelbottom starts, so no band separates them on this screen.
views.get("pnlauswahl").vw.setHeight((int)(0.9*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
views.get("lvdateien").vw.setLeft((int)(0d));
views.get("lvdateien").vw.setWidth((int)(1*width-0));
views.get("lvdateien").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
views.get("lvdateien").vw.setHeight((int)(0.9*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
// Placed across the top tenth between menu and einstellungen, from 10 to 90 percent of the width.
// With width 720 that is left 72 and width 576.
views.get("lautowahl").vw.setTop((int)(0d));
views.get("lautowahl").vw.setHeight((int)(0.1*height-0));
views.get("lautowahl").vw.setLeft((int)(0.1*width));
views.get("lautowahl").vw.setWidth((int)(0.9*width-0.1*width));
views.get("seminare").vw.setLeft((int)(0d));
views.get("seminare").vw.setWidth((int)(1*width-0));
views.get("panelbottom").vw.setLeft((int)(0.0*width));
views.get("panelbottom").vw.setWidth((int)(1*width-0.0*width));
// Fills the bottom tenth. With height 1000, that is top 900 and height 100.
views.get("panelbottom").vw.setTop((int)(0.9*height));
views.get("panelbottom").vw.setHeight((int)(1*height-0.9*height));
views.get("einstellungen").vw.setLeft((int)(0.9*width));
views.get("einstellungen").vw.setWidth((int)(1*width-0.9*width));
views.get("einstellungen").vw.setTop((int)(0.0*height));
views.get("einstellungen").vw.setHeight((int)(0.1*height-0.0*height));
// Occupies the top-left tenth of both width and height, mirroring einstellungen at the top right.
views.get("menu").vw.setLeft((int)(0.0*width));
views.get("menu").vw.setWidth((int)(0.1*width-0.0*width));
views.get("menu").vw.setTop((int)(0.0*height));
views.get("menu").vw.setHeight((int)(0.1*height-0.0*height));
}
}
