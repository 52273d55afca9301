// Stand-in for the B4A WebViewSettings library: a few settings of a WebView.
package uk.co.martinpearman.b4a.webviewsettings;

import android.webkit.WebView;

public class WebViewSettings {
	public static void setDefaultFontSize(WebView webView, int size) {
		webView.getSettings().setDefaultFontSize(size);
	}

	public static void setLoadsImagesAutomatically(WebView webView, boolean enabled) {
		webView.getSettings().setLoadsImagesAutomatically(enabled);
	}

	public static void setUseWideViewPort(WebView webView, boolean enabled) {
		webView.getSettings().setUseWideViewPort(enabled);
	}
}
