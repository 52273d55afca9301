/*
 * Lays out a screen by scaling all views and then fixing each listed view's bounds as fractions of
 * width and height. imageview1 covers 0–15%, pnlauswahl and lvdateien share the area from
 * imageview1's bottom to 80%, lautowahl covers 80–90%, and panelbottom covers 90–100%. Four
 * tenth-height cells line the top row. pnlauswahl and lvdateien depend on imageview1's final top
 * and height, so imageview1 must be set first.
 */
package quasanex.EntspannungKinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainquick{

public static void LS_general(
LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
		views.get("imageview1").vw.setLeft((int)(0d*width));
		views.get("imageview1").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("imageview1").vw.setTop((int)(0d*height));
		views.get("imageview1").vw.setHeight((int)((0.15d*height) - ((0d*height))));
		views.get("pnlauswahl").vw.setLeft((int)(0d*width));
		views.get("pnlauswahl").vw.setWidth((int)((1d*width) - ((0d*width))));
		// This reads imageview1's top and height after they were just assigned; if this block ran
		// before them, it would use the scaled designer values instead.
		views.get("pnlauswahl").vw.setTop((int)((views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
		views.get("pnlauswahl").vw.setHeight((int)((0.8d*height) - ((views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()))));
		views.get("lvdateien").vw.setLeft((int)(0d*width));
		views.get("lvdateien").vw.setWidth((int)((1d*width) - ((0d*width))));
		views.get("lvdateien").vw.setTop((int)((views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight())));
		// With height 800, lvdateien gets top 120 and height 640-120 = 520, the same rectangle as
		// pnlauswahl.
		views.get("lvdateien").vw.setHeight((int)((0.8d*height) - ((views.get("imageview1").vw.getTop()+views.get("imageview1").vw.getHeight()))));
		views.get("lautowahl").vw.setLeft((int)(0d*width));
		views.get("lautowahl").vw.setWidth((int)((1d*width) - ((0d*width))));
		// lautowahl covers a fixed band from 80% to 90%, directly under the lists' 80% bottom
		// edge.
		views.get("lautowahl").vw.setTop((int)(0.8d*height));
		views.get("lautowahl").vw.setHeight((int)((0.9d*height) - ((0.8d*height))));
		views.get("dhdimage").vw.setLeft((int)(0.9d*width));
		views.get("dhdimage").vw.setWidth((int)((1d*width) - ((0.9d*width))));
		// dhdimage takes the top-right cell here, the same rectangle that einstellungen receives
		// below.
		views.get("dhdimage").vw.setTop((int)(0d*height));
		views.get("dhdimage").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		views.get("panelbottom").vw.setLeft((int)(0d*width));
		views.get("panelbottom").vw.setWidth((int)((1d*width) - ((0d*width))));
		// panelbottom fills the last tenth of the height across the full width.
		views.get("panelbottom").vw.setTop((int)(0.9d*height));
		views.get("panelbottom").vw.setHeight((int)((1d*height) - ((0.9d*height))));
		views.get("einstellungen").vw.setLeft((int)(0.9d*width));
		views.get("einstellungen").vw.setWidth((int)((1d*width) - ((0.9d*width))));
		views.get("einstellungen").vw.setTop((int)(0d*height));
		views.get("einstellungen").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		views.get("menu").vw.setLeft((int)(0d*width));
		views.get("menu").vw.setWidth((int)((0.1d*width) - ((0d*width))));
		views.get("menu").vw.setTop((int)(0d*height));
		views.get("menu").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		// With width 720, ikategorie gets left 216 and width 288-216 = 72.
		views.get("ikategorie").vw.setLeft((int)(0.3d*width));
		views.get("ikategorie").vw.setWidth((int)((0.4d*width) - ((0.3d*width))));
		views.get("ikategorie").vw.setTop((int)(0d*height));
		views.get("ikategorie").vw.setHeight((int)((0.1d*height) - ((0d*height))));
		views.get("iaudio").vw.setLeft((int)(0.6d*width));
		views.get("iaudio").vw.setWidth((int)((0.7d*width) - ((0.6d*width))));
		views.get("iaudio").vw.setTop((int)(0d*height));
		views.get("iaudio").vw.setHeight((int)((0.1d*height) - ((0d*height))));
}
}
