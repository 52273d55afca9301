/*
 * Scales all views, then places a header on the top 15 percent with a selection panel and list
 * below it down to 80 percent. A band follows before the bottom panel, a small image sits in the
 * bottom-right corner, and four icons run across the top tenth. The header is set first because
 * the panel and list read its final bottom edge.
 */
package quasanex.EntspannungKinder.designerscripts;

public class LS_mainfuerdieseele {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
// Scales all views, then places them relative to the activity size.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("imageview1").vw.setLeft((int)(0d));
views.get("imageview1").vw.setWidth((int)(1*width-0));
views.get("imageview1").vw.setTop((int)(0d));
views.get("imageview1").vw.setHeight((int)(0.15*height-0));
views.get("pnlauswahl").vw.setLeft((int)(0d));
views.get("pnlauswahl").vw.setWidth((int)(1*width-0));
// Reads imageview1's final bottom edge, which is 15 percent of the height. With height 1000, the
// panel spans 150 to 800 and has height 650.
views.get("pnlauswahl").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
views.get("pnlauswahl").vw.setHeight((int)(0.8*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
views.get("lvdateien").vw.setLeft((int)(0d));
views.get("lvdateien").vw.setWidth((int)(1*width-0));
// The list takes the same bounds as pnlauswahl.
views.get("lvdateien").vw.setTop((int)(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()));
views.get("lvdateien").vw.setHeight((int)(0.8*height-(views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
// Covers the right tenth of the bottom panel's area, from 90 percent to the full width and height.
views.get("dhdimage").vw.setLeft((int)(0.9*width));
views.get("dhdimage").vw.setWidth((int)(1*width-0.9*width));
views.get("dhdimage").vw.setTop((int)(0.9*height));
views.get("dhdimage").vw.setHeight((int)(1*height-0.9*height));
views.get("panelbottom").vw.setLeft((int)(0.0*width));
views.get("panelbottom").vw.setWidth((int)(1*width-0.0*width));
views.get("panelbottom").vw.setTop((int)(0.9*height));
views.get("panelbottom").vw.setHeight((int)(1*height-0.9*height));
views.get("lautowahl").vw.setLeft((int)(0.0*width));
views.get("lautowahl").vw.setWidth((int)(1*width-0.0*width));
views.get("lautowahl").vw.setTop((int)(0.8*height));
// Ends 2*scale above 90 percent, leaving a gap before panelbottom. With height 1000 and scale 2,
// it spans 800 to 896.
views.get("lautowahl").vw.setHeight((int)(0.9*height-2d*scale-0.8*height));
// The four icons sit in the top tenth of the height, which overlaps the header. They are placed at
// 0.9, 0.0, 0.3 and 0.6 of the width and are each a tenth wide.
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
