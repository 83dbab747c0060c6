/*
 * A WebView that keeps back presses out of its own history and can be placed at a pixel rectangle
 * inside a FrameLayout. It also forwards file-picker results to its chrome client.
 */
package cc.dorleno.jsfb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WowWebView extends WebView {

    private WowWebChromeClient webChromeClient;

    public WowWebView(Context context) {
        super(context);
    }

    /**
     * Back is consumed on every action, down and up alike, so it never navigates the WebView
     * history; the game hears of it once a press, on the down.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WowTools.webViewBackKeyDown();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Sets margins x,y and size w×h from the top-left corner; for example, (10, 20, 300, 200)
     * covers x 10–310 and y 20–220. The parent must be a FrameLayout for these params to apply.
     */
    public void setWebViewRect(int x, int y, int w, int h) {
        FrameLayout.LayoutParams p;
        p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.leftMargin = x;
        p.topMargin = y;
        p.width = w;
        p.height = h;
        p.gravity = Gravity.LEFT | Gravity.TOP;
        this.setLayoutParams(p);
    }

    public void setWebChromeClient(Activity activity) {
        webChromeClient = new WowWebChromeClient(activity);
        // The argument is a WebChromeClient, so this calls WebView's own setter rather than this
        // one-argument overload again.
        this.setWebChromeClient(webChromeClient);
    }

    /**
     * setWebChromeClient(Activity) must have run first, or webChromeClient is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        webChromeClient.onActivityResult(requestCode, resultCode, data);
    }

}
