// Stand-in for the B4J runtime class WebViewWrapper: written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.web.WebView;

public class WebViewWrapper extends NodeWrapper<WebView> {
    /** New WebView; a loaded page raises `_<event>_pagefinished(url)` on ba's target. */
    public void Initialize(BA ba, String event) {
        WebView w = new WebView();
        setObject(w);
        NodeWrapper.addEvents(ba, w, event);
    }

    public void LoadHtml(String html) { getObject().getEngine().loadContent(html); }
    public void LoadUrl(String url) { getObject().getEngine().load(url); }
}
