/*
 * Scales all views, then divides the screen into horizontal bands from fractions of width and
 * height. The bands are a header image, a selection panel with a list sharing its area, a band
 * from 82 to 90 percent, and a bottom panel. Four small views form a row across the top tenth.
 * Some positions are read back from imageview1, so imageview1 must be placed before any view that
 * depends on it.
 */
package quasanex.EntspannungKinder.designerscripts;

public class LS_mainentspannungkinder {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
// Scales all views, then places them relative to the activity size.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("imageview1").vw.setLeft((int)(0d));
views.get("imageview1").vw.setWidth((int)(1*width-0));
views.get("imageview1").vw.setTop((int)(0d));
views.get("imageview1").vw.setHeight((int)(0.25*height-0));
// Takes the bottom-right tenth of width and height, the same area panelbottom covers at its right
// end.
views.get("dhdimage").vw.setLeft((int)(0.9*width));
views.get("dhdimage").vw.setWidth((int)(1*width-0.9*width));
views.get("dhdimage").vw.setTop((int)(0.9*height));
views.get("dhdimage").vw.setHeight((int)(1*height-0.9*height));
views.get("pnlauswahl").vw.setLeft((int)(0d));
views.get("pnlauswahl").vw.setWidth((int)(1*width-0));
// Starts directly under the header by reading imageview1's final top plus height. Moving
// imageview1's setters below this line would make it read the scaled bounds instead.
views.get("pnlauswahl").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
// Stretches down to 82 percent of the height. With height 1000, the header ends at 250, so this
// gives height 570 and a bottom edge of 820.
views.get("pnlauswahl").vw.setHeight((int)(0.82*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
views.get("lvdateien").vw.setLeft((int)(0d));
views.get("lvdateien").vw.setWidth((int)(1*width-0));
// The list gets exactly the same bounds as pnlauswahl, so the two views occupy one region.
views.get("lvdateien").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
views.get("lvdateien").vw.setHeight((int)(0.82*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
views.get("panelbottom").vw.setLeft((int)(0.0*width));
views.get("panelbottom").vw.setWidth((int)(1*width-0.0*width));
views.get("panelbottom").vw.setTop((int)(0.9*height));
views.get("panelbottom").vw.setHeight((int)(1*height-0.9*height));
views.get("lautowahl").vw.setLeft((int)(0.0*width));
views.get("lautowahl").vw.setWidth((int)(1*width-0.0*width));
views.get("lautowahl").vw.setTop((int)(0.82*height));
// Fills the gap between the panels: with height 1000 it spans 820 to 900, meeting panelbottom's
// top.
views.get("lautowahl").vw.setHeight((int)(0.9*height-0.82*height));
// The four icons are each a tenth of the width wide and sit at 0.9, 0.0, 0.3 and 0.6 of the width.
// They lie inside the top tenth of the height, which overlaps the 25 percent header.
views.get("einstellungen").vw.setLeft((int)(0.9*width));
views.get("einstellungen").vw.setWidth((int)(1*width-0.9*width));
views.get("einstellungen").vw.setTop((int)(0*height));
views.get("einstellungen").vw.setHeight((int)(0.1*height-0*height));
views.get("menu").vw.setLeft((int)(0*width));
views.get("menu").vw.setWidth((int)(0.1*width-0*width));
views.get("menu").vw.setTop((int)(0*height));
views.get("menu").vw.setHeight((int)(0.1*height-0*height));
views.get("ikategorie").vw.setLeft((int)(0.3*width));
views.get("ikategorie").vw.setWidth((int)(0.4*width-0.3*width));
views.get("ikategorie").vw.setTop((int)(0*height));
views.get("ikategorie").vw.setHeight((int)(0.1*height-0*height));
views.get("iaudio").vw.setLeft((int)(0.6*width));
views.get("iaudio").vw.setWidth((int)(0.7*width-0.6*width));
views.get("iaudio").vw.setTop((int)(0*height));
views.get("iaudio").vw.setHeight((int)(0.1*height-0*height));
}
}
