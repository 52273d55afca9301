/*
 * Scales all views, then splits the screen vertically between a full-width header image on the top
 * 15 percent and a full-width web view filling the remainder.
 */
package quasanex.EntspannungKinder.designerscripts;

public class LS_information {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
// Scales all views, then places them relative to the activity size.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("imageview1").vw.setLeft((int)(0d));
views.get("imageview1").vw.setWidth((int)(width*1-0));
views.get("imageview1").vw.setTop((int)(0d));
views.get("imageview1").vw.setHeight((int)(height*0.15-0));
views.get("textwebview").vw.setLeft((int)(0d));
views.get("textwebview").vw.setWidth((int)(width*1-0));
// The web view's top uses the same product as the image height, so the two meet without overlap.
// With height 1000, the image covers 0 to 150 and the web view covers 150 to 1000.
views.get("textwebview").vw.setTop((int)(height*0.15));
views.get("textwebview").vw.setHeight((int)(height*1-height*0.15));
}
}
