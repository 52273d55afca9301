/*
 * Places a two-column header and a large input area, using fractions of width and height after
 * scaling all views. The top 20% holds two rows, with ltermin beside lwunschdatum and lzeit beside
 * lwunschzeit, each half the width. editfrage fills 20–90% of the height and weiter the bottom
 * tenth. No bound here reads another view, so the blocks do not depend on their order.
 */
package quasanex.EntspannungKinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_seelenberatung1{

public static void LS_general(
LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
		views.get("ltermin").vw.setLeft((int)(0d*width));
		views.get("ltermin").vw.setWidth((int)((0.5d*width) - ((0d*width))));
		views.get("ltermin").vw.setTop((int)(0d*height));
		views.get("ltermin").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		// The right column starts at 0.5*width, where the left column ends: with width 721,
		// ltermin gets width 360, and lwunschdatum gets left 360 and width (int)360.5 = 360.
		views.get("lwunschdatum").vw.setLeft((int)(0.5d*width));
		views.get("lwunschdatum").vw.setWidth((int)((1d*width) - ((0.5d*width))));
		views.get("lwunschdatum").vw.setTop((int)(0d*height));
		views.get("lwunschdatum").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		views.get("lzeit").vw.setLeft((int)(0d*width));
		views.get("lzeit").vw.setWidth((int)((0.5d*width) - ((0d*width))));
		views.get("lzeit").vw.setTop((int)(0.1d*height));
		views.get("lzeit").vw.setHeight((int)((0.2d*height) - ((0.1d*height))));
		views.get("lwunschzeit").vw.setLeft((int)(0.5d*width));
		views.get("lwunschzeit").vw.setWidth((int)((1d*width) - ((0.5d*width))));
		views.get("lwunschzeit").vw.setTop((int)(0.1d*height));
		views.get("lwunschzeit").vw.setHeight((int)((0.2d*height) - ((0.1d*height))));
		views.get("editfrage").vw.setLeft((int)(0d*width));
		views.get("editfrage").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("editfrage").vw.setTop((int)(0.2d*height));
		// With height 1000, editfrage spans 200 to 900, leaving 100 for weiter.
		views.get("editfrage").vw.setHeight((int)((0.9d*height) - ((0.2d*height))));
		views.get("weiter").vw.setLeft((int)(0d*width));
		views.get("weiter").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("weiter").vw.setTop((int)(0.9d*height));
		views.get("weiter").vw.setHeight((int)((1d*height) - ((0.9d*height))));
}
}
