package cc.dorleno.jsfb;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The in-game page's "JSToJava" bridge. It offers the page what Wow offers for a page: closing it
 * and copying text.
 */
public class QJavascriptInterface {
    private Activity m_activity;

    public QJavascriptInterface(Activity activity) {
        m_activity = activity;
    }

    @JavascriptInterface
    public void closeIngameURL() {
        Wow.closeIngameURL();
    }

    @JavascriptInterface
    public void copyIngameURL(String text) {
        Wow.copyIngameURL(text);
    }
}
