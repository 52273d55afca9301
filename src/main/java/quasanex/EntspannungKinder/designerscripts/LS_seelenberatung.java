/*
 * Splits a form screen into tenth-height bands from the top: spinner1, editname, editvorname and
 * editgebdatum take the first four. webview1 runs from 40% to 90%, and weiter fills the last
 * tenth. Every bound is a fraction of width or height except bild, which is a square 60*scale on
 * each side, anchored to the right edge at 20% of the height.
 */
package quasanex.EntspannungKinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_seelenberatung{

public static void LS_general(
LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
		views.get("webview1").vw.setLeft((int)(0d*width));
		views.get("webview1").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("webview1").vw.setTop((int)(0.4d*height));
		views.get("webview1").vw.setHeight((int)((0.9d*height) - ((0.4d*height))));
		views.get("spinner1").vw.setLeft((int)(0d*width));
		views.get("spinner1").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("spinner1").vw.setTop((int)(0d*height));
		views.get("spinner1").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		views.get("editname").vw.setLeft((int)(0d*width));
		views.get("editname").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("editname").vw.setTop((int)(0.1d*height));
		views.get("editname").vw.setHeight((int)((0.2d*height) - ((0.1d*height))));
		views.get("editvorname").vw.setLeft((int)(0d*width));
		// editvorname and editgebdatum stop at 80% of the width, leaving the right fifth of their
		// bands free.
		views.get("editvorname").vw.setWidth((int)((0.8d*width) - ((0d*width))));
		views.get("editvorname").vw.setTop((int)(0.2d*height));
		views.get("editvorname").vw.setHeight((int)((0.3d*height) - ((0.2d*height))));
		views.get("editgebdatum").vw.setLeft((int)(0d*width));
		views.get("editgebdatum").vw.setWidth((int)((0.8d*width) - ((0d*width))));
		views.get("editgebdatum").vw.setTop((int)(0.3d*height));
		views.get("editgebdatum").vw.setHeight((int)((0.4d*height) - ((0.3d*height))));
		views.get("weiter").vw.setLeft((int)(0d*width));
		views.get("weiter").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("weiter").vw.setTop((int)(0.9d*height));
		views.get("weiter").vw.setHeight((int)((1d*height) - ((0.9d*height))));
    // Left is the width minus the square's side, so its right edge meets the screen edge. With
    // width 720 and scale 2, left is 600 and the side is 120, clear of the fields that end at 576.
    // bild overlaps those fields only when 60*scale exceeds a fifth of the width.
    views.get("bild").vw.setLeft((int)(1d*width - (60d*scale)));
    views.get("bild").vw.setWidth((int)(60d*scale));
    views.get("bild").vw.setHeight((int)(60d*scale));
    views.get("bild").vw.setTop((int)(0.2d*height));
}
}
