/*
 * Lays out a screen by scaling all views and then setting each listed view's bounds as fractions
 * of width and height. imageview1 covers the top 15% and lvdateien covers 15–90%. seminare is laid
 * over the lower part of that band, at 77–90%. lautowahl, dhdimage and panelbottom share the
 * 90–100% band. pnlauswahl reads imageview1's final top and height, so imageview1 must stay
 * positioned before it.
 */
package quasanex.EntspannungKinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainnamaste{

public static void LS_general(
LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
		views.get("imageview1").vw.setLeft((int)(0d*width));
		views.get("imageview1").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("imageview1").vw.setTop((int)(0d*height));
		views.get("imageview1").vw.setHeight((int)((0.15d*height) - ((0d*height))));
		views.get("lvdateien").vw.setLeft((int)(0d*width));
		views.get("lvdateien").vw.setWidth((int)((1d*width) - ((0d*width))));
		// lvdateien starts at a fixed 15% rather than at imageview1's bottom; the two come out
		// equal, because imageview1's top is 0 and its height truncates the same product.
		views.get("lvdateien").vw.setTop((int)(0.15d*height));
		views.get("lvdateien").vw.setHeight((int)((0.9d*height) - ((0.15d*height))));
		views.get("seminare").vw.setLeft((int)(0d*width));
		views.get("seminare").vw.setWidth((int)((1d*width) - ((0d*width))));
		// seminare lies inside lvdateien's band: with height 800 it spans 616 to 720, a height of
		// 104.
		views.get("seminare").vw.setTop((int)(0.77d*height));
		views.get("seminare").vw.setHeight((int)((0.9d*height) - ((0.77d*height))));
		views.get("lautowahl").vw.setLeft((int)(0d*width));
		views.get("lautowahl").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("lautowahl").vw.setTop((int)(0.9d*height));
		views.get("lautowahl").vw.setHeight((int)((1d*height) - ((0.9d*height))));
		// dhdimage covers the right tenth of the band that lautowahl and panelbottom fill across
		// the full width.
		views.get("dhdimage").vw.setLeft((int)(0.9d*width));
		views.get("dhdimage").vw.setWidth((int)((1d*width) - ((0.9d*width))));
		views.get("dhdimage").vw.setTop((int)(0.9d*height));
		views.get("dhdimage").vw.setHeight((int)((1d*height) - ((0.9d*height))));
		views.get("pnlauswahl").vw.setLeft((int)(0d*width));
		views.get("pnlauswahl").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("pnlauswahl").vw.setTop((int)((views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
		// With height 800 this gives top 120 and height 720-120 = 600, the same bounds as
		// lvdateien.
		views.get("pnlauswahl").vw.setHeight((int)((0.9d*height) - ((views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()))));
		views.get("panelbottom").vw.setLeft((int)(0d*width));
		views.get("panelbottom").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("panelbottom").vw.setTop((int)(0.9d*height));
		views.get("panelbottom").vw.setHeight((int)((1d*height) - ((0.9d*height))));
		// einstellungen and menu take the top-right and top-left cells, each a tenth of the width
		// by a tenth of the height.
		views.get("einstellungen").vw.setLeft((int)(0.9d*width));
		views.get("einstellungen").vw.setWidth((int)((1d*width) - ((0.9d*width))));
		views.get("einstellungen").vw.setTop((int)(0d*height));
		views.get("einstellungen").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		views.get("menu").vw.setLeft((int)(0d*width));
		views.get("menu").vw.setWidth((int)((0.1d*width) - ((0d*width))));
		views.get("menu").vw.setTop((int)(0d*height));
		views.get("menu").vw.setHeight((int)((0.1d*height) - ((0d*height))));
}
}
