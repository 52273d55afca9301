package quasanex.EntspannungKinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_zeigetitel {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.setScaleRate(0.5d);
LayoutBuilder.scaleAll(views);
views.get("imageview1").vw.setLeft((int)((0.0 * width)));
views.get("imageview1").vw.setWidth((int)((1.0 * width) - ((0.0 * width))));
views.get("imageview1").vw.setTop((int)(0d));
views.get("imageview1").vw.setHeight((int)((0.15d * height) - 0));
views.get("imageview1").vw.setTop((int)(0d));
views.get("imageview1").vw.setHeight((int)((0.25d * height) - 0));
views.get("lbltitel").vw.setLeft((int)((0.0 * width)));
views.get("lbltitel").vw.setWidth((int)((0.9 * width) - ((0.0 * width))));
views.get("lbltitel").vw.setTop(views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight());
views.get("lbltitel").vw.setHeight((int)((0.3d * height) - (views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight())));
views.get("isuche").vw.setLeft((int)((0.9 * width)));
views.get("isuche").vw.setWidth((int)((1.0 * width) - ((0.9 * width))));
views.get("isuche").vw.setTop(views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight());
views.get("isuche").vw.setHeight((int)((0.3d * height) - (views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight())));
views.get("textwebview").vw.setLeft((int)((0.0 * width)));
views.get("textwebview").vw.setWidth((int)((1.0 * width) - ((0.0 * width))));
views.get("textwebview").vw.setTop((int)((0.3d * height)));
views.get("textwebview").vw.setHeight((int)((0.9d * height) - ((0.3d * height))));
views.get("lbltitel").vw.setTop(views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight());
views.get("lbltitel").vw.setHeight((int)((0.4d * height) - (views.get("imageview1").vw.getTop() + views.get("imageview1").vw.getHeight())));
views.get("textwebview").vw.setTop((int)((0.4d * height)));
views.get("textwebview").vw.setHeight((int)((0.9d * height) - ((0.4d * height))));
views.get("panelbottom").vw.setLeft((int)((0.0 * width)));
views.get("panelbottom").vw.setWidth((int)((1.0 * width) - ((0.0 * width))));
views.get("panelbottom").vw.setTop((int)((0.9d * height)));
views.get("panelbottom").vw.setHeight((int)((1.0d * height) - ((0.9d * height))));
views.get("vor").vw.setLeft((int)((0.8d * width)));
views.get("vor").vw.setWidth((int)((0.9d * width) - ((0.8d * width))));
views.get("vor").vw.setTop((int)((0.0 * height)));
views.get("vor").vw.setHeight((int)((0.1d * height) - ((0.0 * height))));
views.get("sprachdatei").vw.setLeft((int)((0.0 * width)));
views.get("sprachdatei").vw.setWidth((int)((0.7d * width) - ((0.0 * width))));
views.get("sprachdatei").vw.setTop((int)((0.0 * height)));
views.get("sprachdatei").vw.setHeight((int)((0.1d * height) - ((0.0 * height))));
views.get("naechste").vw.setLeft((int)((0.9d * width)));
views.get("naechste").vw.setWidth((int)((1.0 * width) - ((0.9d * width))));
views.get("naechste").vw.setTop((int)((0.0 * height)));
views.get("naechste").vw.setHeight((int)((0.1d * height) - ((0.0 * height))));
views.get("kaufen").vw.setLeft((int)((0.0 * width)));
views.get("kaufen").vw.setWidth((int)((0.2d * width) - ((0.0 * width))));
views.get("kaufen").vw.setTop((int)((0.0 * height)));
views.get("kaufen").vw.setHeight((int)((0.1d * height) - ((0.0 * height))));
views.get("streamen").vw.setLeft((int)((0.3d * width)));
views.get("streamen").vw.setWidth((int)((0.5d * width) - ((0.3d * width))));
views.get("streamen").vw.setTop((int)((0.0 * height)));
views.get("streamen").vw.setHeight((int)((0.1d * height) - ((0.0 * height))));
views.get("reinhoeren").vw.setLeft((int)((0.5d * width)));
views.get("reinhoeren").vw.setWidth((int)((0.7d * width) - ((0.5d * width))));
views.get("reinhoeren").vw.setTop((int)((0.0 * height)));
views.get("reinhoeren").vw.setHeight((int)((0.1d * height) - ((0.0 * height))));
views.get("label1").vw.setLeft((int)((1.0 * scale)));
views.get("label1").vw.setWidth((int)((1.0 * width) - ((1.0 * scale))));
views.get("label1").vw.setTop((int)((0.7d * height)));
views.get("label1").vw.setHeight((int)((0.8d * height) - ((0.7d * height))));
views.get("label2").vw.setLeft((int)((1.0 * scale)));
views.get("label2").vw.setWidth((int)((0.9d * width) - ((1.0 * scale))));
views.get("label2").vw.setTop((int)((0.8d * height)));
views.get("label2").vw.setHeight((int)((0.9d * height) - ((0.8d * height))));
views.get("pause").vw.setLeft((int)((0.9d * width)));
views.get("pause").vw.setWidth((int)((1.0 * width) - ((0.9d * width))));
views.get("pause").vw.setTop((int)((0.8d * height)));
views.get("pause").vw.setHeight((int)((0.9d * height) - ((0.8d * height))));
views.get("progressbar1").vw.setLeft((int)((0.0 * width)));
views.get("progressbar1").vw.setWidth((int)((0.9d * width) - ((0.0 * width))));
views.get("progressbar1").vw.setTop((int)((0.8d * height)));
views.get("progressbar1").vw.setHeight((int)((0.9d * height) - ((0.8d * height))));
views.get("menu").vw.setLeft((int)((0.0 * width)));
views.get("menu").vw.setWidth((int)((0.1d * width) - ((0.0 * width))));
views.get("menu").vw.setTop((int)((0.0 * height)));
views.get("menu").vw.setHeight((int)((0.1d * height) - ((0.0 * height))));

}
}
