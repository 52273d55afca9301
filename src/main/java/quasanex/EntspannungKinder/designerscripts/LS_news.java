/*
 * Scales all views, then gives imageview1 a full-width header of 15% of the height and places
 * textwebview below it down to 90%. imageview1's top is left at its scaled value.
 */
package quasanex.EntspannungKinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_news{

public static void LS_general(
LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
		views.get("imageview1").vw.setHeight((int)(height * 0.15d));
		views.get("imageview1").vw.setLeft((int)(0d*width));
		views.get("imageview1").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("textwebview").vw.setLeft((int)(0d*width));
		views.get("textwebview").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("textwebview").vw.setTop((int)(height *0.15d));
		// With height 1000, textwebview spans 150 to 900, a height of 750.
		views.get("textwebview").vw.setHeight((int)((0.9d*height) - (height *0.15d)));
}
}
