/*
 * Lays out a download screen by scaling every view and then stacking six named views top to
 * bottom, each at a fixed fraction of the given height. Every name looked up must be a key in
 * views, because a missing key makes get return null and the .vw access throw a
 * NullPointerException.
 */
package quasanex.EntspannungKinder.designerscripts;

public class LS_downloadfiles {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
// Scales all views, then places them relative to the activity size.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
// Runs before the explicit placements, so the setters below decide the final bounds. Any property
// not set afterwards keeps its scaled value.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("imageview1").vw.setLeft((int)(0d));
views.get("imageview1").vw.setWidth((int)(1*width-0));
views.get("imageview1").vw.setTop((int)(0d));
views.get("imageview1").vw.setHeight((int)(0.15*height-0));
views.get("lbldownload").vw.setLeft((int)(5d*scale));
// Leaves a 5*scale margin on each side. With width 720 and scale 2, this gives left 10 and width
// 700.
views.get("lbldownload").vw.setWidth((int)(1d*width-5d*scale-5d*scale));
views.get("lbldownload").vw.setTop((int)(0.2*height));
views.get("lbldownload").vw.setHeight((int)(0.4*height-0.2*height));
views.get("lbldownloaded").vw.setLeft((int)(5d*scale));
views.get("lbldownloaded").vw.setWidth((int)(1d*width-5d*scale-5d*scale));
views.get("lbldownloaded").vw.setTop((int)(0.42*height));
views.get("lbldownloaded").vw.setHeight((int)(0.52*height-0.42*height));
views.get("label1").vw.setLeft((int)(0d));
views.get("label1").vw.setWidth((int)(1*width-0));
views.get("label1").vw.setTop((int)(0.6*height));
views.get("label1").vw.setHeight((int)(0.7*height-0.6*height));
views.get("pbprogress").vw.setLeft((int)(0d));
views.get("pbprogress").vw.setWidth((int)(1*width-0));
views.get("pbprogress").vw.setTop((int)(0.8*height));
views.get("pbprogress").vw.setHeight((int)(0.9*height-0.8*height));
views.get("btndownload").vw.setLeft((int)(0d));
views.get("btndownload").vw.setWidth((int)(1*width-0));
// Only the top is set here, so the height is the one scaleAll left, and the button sits flush with
// the bottom edge. With height 1000 and a scaled height of 96, the top becomes 904.
views.get("btndownload").vw.setTop((int)(1*height-views.get("btndownload").vw.getHeight()));
}
}
