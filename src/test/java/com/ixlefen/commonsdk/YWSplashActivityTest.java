/*
 * Robolectric tests of the splash activity and of application start-up. One subclass records the
 * end of the splash through a latch, and another reaches the application's protected
 * attachBaseContext.
 */
package com.ixlefen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ixlefen.YWCommonApplication;
import com.tellevel.gp.R;
import com.yw.game.sdk.YwConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YWSplashActivityTest {

    public static class Splash extends YWSplashActivity {
        /**
         * Counted down by onSplashEnd; the first test waits up to 5 seconds for it.
         */
        final CountDownLatch ended = new CountDownLatch(1);

        @Override
        public void onSplashEnd() {
            ended.countDown();
        }
    }

    static class App extends YWCommonApplication {
        /**
         * Runs the two steps in the platform's order: base context first, then onCreate.
         */
        void start(Context base) {
            attachBaseContext(base);
            onCreate();
        }
    }

    @Test
    public void splashShowsTheImageThenEnds() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ImageView image = splash.findViewById(R.id.yw_splash_iv);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Right after setup, the image is already visible and holds a bitmap; only then does the
        // test wait for the end.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(splash.ended.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void onChannel5ASplashLaunchedAgainAfterTheFirstClosedStays() {
        ChannelSdkTestBase.setChannel("yingyongbao");
        // The first splash goes through setup and destroy; the second, built afterwards, must not
        // be finishing.
        Robolectric.buildActivity(Splash.class).setup().destroy();
        assertFalse(Robolectric.buildActivity(Splash.class).setup().get().isFinishing());
    }

    @Test
    public void applicationStartSetsUpTheChannelLayer() {
        App app = new App();
        app.start(RuntimeEnvironment.getApplication());
        assertSame(app, YwConfig.getInstance().getContext());
    }
}
