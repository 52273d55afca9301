/*
 * Scales all views, then stretches imageview1 across the full width and the top 15 percent of the
 * height; the (int) casts truncate, so a height of 1001 gives 150 pixels.
 */
package quasanex.EntspannungKinder.designerscripts;

public class LS_erfolge {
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
}
}
