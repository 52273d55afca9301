/*
 * Stacks a media screen's views downward from lblposition at the top, placing each next view
 * 5*scale below the bottom of the one before it; wv then fills the rest of the height. This code
 * never sets the heights of lblposition, lbl_spielt, barposition, pause and isuche, so they keep
 * what scaleAll produced. Each top in the chain depends on the views above it already being
 * positioned. status and tonaus use fixed fractions.
 */
package quasanex.EntspannungKinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_media{

public static void LS_general(
LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
		views.get("imageview1").vw.setLeft((int)(0d*width));
		views.get("imageview1").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("imageview1").vw.setTop((int)(0d*height));
		views.get("imageview1").vw.setHeight((int)((0.15d*height) - ((0d*height))));
		views.get("lblposition").vw.setLeft((int)(0d*width));
		views.get("lblposition").vw.setWidth((int)((0.9d*width) - ((0d*width))));
		views.get("lblposition").vw.setTop((int)(0d*height));
		// With scale 2 the gap is 10 px: if lblposition sits at top 0 with scaled height 40,
		// lbl_spielt starts at 50.
		views.get("lbl_spielt").vw.setTop((int)((views.get("lblposition").vw.getTop()+views.get("lblposition").vw.getHeight()) + 5d*scale));
		views.get("lbl_spielt").vw.setWidth((int)(1d*width));
		views.get("lbl_spielt").vw.setLeft((int)(0d*width));
		views.get("barposition").vw.setTop((int)((views.get("lbl_spielt").vw.getTop()+views.get("lbl_spielt").vw.getHeight()) + 5d*scale));
		views.get("barposition").vw.setLeft((int)(0d*width));
		views.get("barposition").vw.setWidth((int)((0.85d*width) - ((0d*width))));
		views.get("pause").vw.setLeft((int)(0.9d*width));
		views.get("pause").vw.setWidth((int)((1d*width) - ((0.9d*width))));
		// pause shares barposition's top and sits in the right tenth, while the bar ends at 85% of
		// the width.
		views.get("pause").vw.setTop(views.get("barposition").vw.getTop());
		// isuche is centred horizontally, spanning 42% to 58% of the width under the bar.
		views.get("isuche").vw.setTop((int)((views.get("barposition").vw.getTop()+views.get("barposition").vw.getHeight()) + 5d*scale));
		views.get("isuche").vw.setLeft((int)(0.42d*width));
		views.get("isuche").vw.setWidth((int)((0.58d*width) - ((0.42d*width))));
		views.get("status").vw.setLeft((int)(0d*width));
		views.get("status").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("status").vw.setTop((int)(0.9d*height));
		views.get("status").vw.setHeight((int)((1d*height) - ((0.9d*height))));
		views.get("wv").vw.setLeft((int)(0d*width));
		views.get("wv").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("wv").vw.setTop((int)((views.get("barposition").vw.getTop()+views.get("barposition").vw.getHeight()) + 5d*scale));
		// The height subtracts the same expression used for the top, so wv's bottom reaches the
		// screen bottom to within truncation; its lower tenth overlaps status.
		views.get("wv").vw.setHeight((int)((1d*height) - ((views.get("barposition").vw.getTop()+views.get("barposition").vw.getHeight()) + 5d*scale)));
		// tonaus fills the top-right cell beside lblposition, which stops at 90% of the width.
		views.get("tonaus").vw.setLeft((int)(0.9d*width));
		views.get("tonaus").vw.setWidth((int)((1d*width) - ((0.9d*width))));
		views.get("tonaus").vw.setTop((int)(0d*height));
		views.get("tonaus").vw.setHeight((int)((0.1d*height) - ((0d*height))));
}
}
