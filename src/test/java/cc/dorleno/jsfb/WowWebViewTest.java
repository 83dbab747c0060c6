/*
 * Robolectric tests of WowWebView and its chrome client. The rect sets pixel margins and size on
 * frame layout params. A back press reaches native code through one post to the GL thread. File
 * chooser requests, started for a result, answer each page callback once, with null when a newer
 * request replaces them or the user cancels. Robolectric has no WebView provider, so one built
 * from proxies supplies only the parsing of a chooser's result and is removed after each test.
 */
package cc.dorleno.jsfb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WowWebViewTest {

    static {
        // Wow's static block loads it in the game
        System.loadLibrary("game");
    }

    /** The game activity, watching what its GL thread runs. */
    public static class GameActivity extends Cocos2dxActivity {
        /**
         * Released once the wrapped runnable has finished, even if it throws, so the test can wait
         * on it.
         */
        final CountDownLatch ran = new CountDownLatch(1);
        /**
         * Name of the thread the runnable ran on; volatile because the GL thread writes it and the
         * test thread reads it.
         */
        volatile String reachedOn;
        /**
         * Posts made to the GL thread, counted on the calling thread.
         */
        int posted;

        @Override
        public void runOnGLThread(final Runnable runnable) {
            posted++;
            super.runOnGLThread(() -> {
                try {
                    runnable.run();
                    reachedOn = Thread.currentThread().getName();
                } finally {
                    ran.countDown();
                }
            });
        }
    }

    /** A chooser answer the page's callbacks record. */
    static class Answers<T> implements ValueCallback<T> {
        /**
         * Every value the page would receive, in arrival order.
         */
        final List<T> values = new ArrayList<>();

        @Override
        public void onReceiveValue(T value) {
            values.add(value);
        }
    }

    /**
     * A fixed chooser request that opens one image through a GET_CONTENT intent for images.
     */
    static class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    /** The device's WebView provider, which Robolectric lacks, as far as reading a chooser's result. */
    private static void installWebViewProvider() {
        ClassLoader loader = WebViewFactoryProvider.class.getClassLoader();
        // Only parseFileChooserResult answers with a value: an OK result with an intent gives an
        // array holding that intent's data Uri, while a cancel, a null intent or any other method
        // gives null.
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> method.getName().equals("parseFileChooserResult")
                        && (int) args[0] == Activity.RESULT_OK && args[1] != null
                        ? new Uri[] {((Intent) args[1]).getData()} : null);
        // The provider returns the statics proxy above for getStatics and null for everything
        // else.
        Object provider = Proxy.newProxyInstance(loader, new Class<?>[] {WebViewFactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getStatics") ? statics : null);
        // Set as WebViewFactory's cached provider so that the chrome client's result parsing finds
        // it.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", provider);
    }

    @After
    public void removeWebViewProvider() {
        // Cleared so that tests which follow see no provider.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
    }

    @Test
    public void rectPlacesTheViewAtPixelOffsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WowWebView webView = new WowWebView(activity);
        // Left 10, top 20, width 300 and height 400, all in pixels.
        webView.setWebViewRect(10, 20, 300, 400);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(10, p.leftMargin);
        assertEquals(20, p.topMargin);
        assertEquals(300, p.width);
        assertEquals(400, p.height);
        assertEquals(Gravity.LEFT | Gravity.TOP, p.gravity);
    }

    @Test
    public void backKeyReachesNativeOnTheGLThread() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        new WowTools(activity);
        WowWebView webView = new WowWebView(activity);

        // The view consumes both the down event and the up event.
        assertTrue(webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // one press, one call
        assertEquals(1, activity.posted);
        // The GL thread runs the post asynchronously, so the test waits up to 5 s for it.
        assertTrue(activity.ran.await(5, TimeUnit.SECONDS));
        // The runnable ran on the thread named GL, not on the test thread.
        assertEquals("GL", activity.reachedOn);
    }

    @Test
    public void chooserAnswersEachCallbackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WowWebView webView = new WowWebView(activity);
        webView.setWebChromeClient(activity);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Answers<Uri[]> first = new Answers<>();
        Answers<Uri[]> second = new Answers<>();
        // Installed before any chooser result arrives, so that the result can be parsed.
        installWebViewProvider();

        chrome.onShowFileChooser(webView, first, new Params());
        // a second request answers the pending one with null
        chrome.onShowFileChooser(webView, second, new Params());
        assertEquals(1, first.values.size());
        assertNull(first.values.get(0));

        // The second request's chooser, started for a result with the client's request code.
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WowWebChromeClient.REQUEST_SELECT_FILE_CODE, asked.requestCode);
        Uri picked = Uri.parse("content://media/image/1");
        webView.onActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        // A duplicate result must not reach any callback a second time.
        webView.onActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, second.values.size());
        assertArrayEquals(new Uri[] {picked}, second.values.get(0));
        // The replaced first callback got nothing beyond its null.
        assertEquals(1, first.values.size());
    }

    @Test
    public void olderChooserGetsNullWhenCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WowWebView webView = new WowWebView(activity);
        webView.setWebChromeClient(activity);
        WowWebChromeClient chrome = (WowWebChromeClient) shadowOf(webView).getWebChromeClient();
        Answers<Uri> page = new Answers<>();

        // The older chooser takes a single-Uri callback and wraps its intent in ACTION_CHOOSER.
        chrome.openFileChooser(page);
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        // A cancel with no intent gives the callback null once, and the repeated result is
        // ignored.
        webView.onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
        webView.onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, page.values.size());
        assertNull(page.values.get(0));
    }
}
