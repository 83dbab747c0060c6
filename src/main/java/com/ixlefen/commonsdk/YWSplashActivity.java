/*
 * Abstract launcher activity that shows a full-screen splash image and then calls onSplashEnd,
 * which subclasses implement to move on. For channel ids 5 and 57 it first finishes any second
 * launch while an instance is alive, passing that launch's intent to the SDK. Otherwise, for those
 * channels, it calls a YSDKApi onCreate hook through reflection and then forwards the intent. When
 * the yw_splash drawable is missing, onSplashEnd runs at once; otherwise a Timer fires it after
 * 2000 ms. onDestroy cancels the timer and recycles the copied bitmap.
 */
package com.ixlefen.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yw.game.sdk.utils.L;
import com.yw.game.sdk.utils.YWResourceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: SDK Splash
 */
public abstract class YWSplashActivity extends Activity {

    private static final String TAG = "YWSplashActivity";
    /**
     * Intent action that startGameActivity uses to open the main game screen; a game activity has
     * to declare a matching intent filter.
     */
    private static final String ACTION_YW_MAIN_CLASS = "com.yw.union.sdk.main";
    private static final String ACTION_YW_LENOVO_SPLASH_CLASS = "com.yw.union.sdk.splash.lenovo";
    private ImageView splashIv;
    private Bitmap bm;
    /**
     * Created only when a splash drawable exists; onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Static reference to the live splash instance, used to spot a second launch; cleared when it
     * is destroyed.
     */
    private static Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.d(TAG, "onCreate()");
        // Channel ids 5 and 57 get the duplicate-launch check and the YSDKApi hook; other channels
        // go straight to the splash.
        if (YWCommonSDK.getInstance().getChannelId(YWSplashActivity.this) == 5 ||
                YWCommonSDK.getInstance().getChannelId(YWSplashActivity.this) == 57) {
            // 重复禁止启动
            if (mActivity != null && !mActivity.equals(this)) {
                // A second instance forwards its intent to the SDK and finishes without showing
                // anything or replacing mActivity.
                Log.w(TAG, "Warning!Reduplicate game activity was detected." +
                        "Activity will finish immediately.");
                YWCommonSDK.getInstance().onNewIntent(YWSplashActivity.this, getIntent());
                finish();
                return;
            }

            try {
                // Because of reflection, a missing class or method only prints a stack trace and
                // startup continues; the static onCreate is invoked with a null receiver.
                Class<?> clazz = Class.forName("com.tencent.ysdk.api.YSDKApi");
                Method methodHook = clazz.getMethod("onCreate", Activity.class);
                methodHook.invoke(null, this);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // The first instance also forwards its launch intent, after the hook has run.
            YWCommonSDK.getInstance().onNewIntent(YWSplashActivity.this, getIntent());
        }
        // Recorded for every channel, but only checked for channels 5 and 57.
        mActivity = YWSplashActivity.this;

        // Runs before setContentView, because requestWindowFeature has to be called before any
        // content is added.
        openFullScreenModel(YWSplashActivity.this);

        setContentView(YWResourceUtils.getLayoutResId(this, "yw_splash_layout"));// yw_splash_layout.xml
        splashIv = findViewById(getResources().getIdentifier("yw_splash_iv","id", getPackageName()));

        Drawable splashDrawable = YWResourceUtils.getDrawableRes(this, "yw_splash");

        // Without a yw_splash drawable, the subclass is told on the main thread right away and no
        // timer is created.
        if (splashDrawable == null) {
            onSplashEnd();
            L.e(TAG,"splash not found. If spalsh pic is necessary, please check!");
        } else {
            L.d(TAG,"splash found.");
            adapteToScreen(splashDrawable);

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    onSplashEnd();
                }
            };
            timer = new Timer();
            // onSplashEnd then runs on the Timer's background thread, so any UI work in a subclass
            // has to be posted to the main thread.
            timer.schedule(task, 2000);
        }

    }

    /**
     * Called once per splash, either right away or on the timer thread; not at all once the
     * splash is destroyed before the timer fires.
     */
    public abstract void onSplashEnd();

    /* 全屏模式 */
    public void openFullScreenModel(Activity activity) {
        L.d(TAG, "requestWindowFeature requestWindowFeature  ");
        // Remove title bar
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // On API 28 and above, the cutout mode field and its constant are read through reflection
        // so the window can extend into the short-edge cutout; a missing field is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Field cutoutModeField = WindowManager.LayoutParams.class.getField("layoutInDisplayCutoutMode");
                Object edgesShort = WindowManager.LayoutParams.class.getField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").get(WindowManager.LayoutParams.class);
                if (edgesShort != null) {
                    // The constant is read as an Object and converted through its string form back
                    // to an int before it is set.
                    cutoutModeField.set(lp, Integer.parseInt(String.valueOf(edgesShort)));
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        activity.getWindow().setAttributes(lp);
        // Hide the nav bar and status bar
        int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Adds the hide-navigation and fullscreen flags to the flags already set, rather than
        // replacing them.
        activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | option);
    }

    private void startGameActivity() {
        // 启动游戏主界面
        Intent intent = new Intent();
        intent.setAction(ACTION_YW_MAIN_CLASS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void adapteToScreen(Drawable splashDrawable) {
        L.d(TAG, "adapteToScreen()");
        // A copy, because onDestroy recycles bm and the resource's own bitmap is shared.
        bm = ((BitmapDrawable)splashDrawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);

        if(bm != null && !bm.isRecycled()) {
            getAdaptedBitmap(bm);
            // 添加适配屏幕效果
            splashIv.setImageBitmap(bm);
            splashIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scales by the larger of the width and height ratios, so the result covers the screen and
     * overflows on the other axis. For a 1080x1920 screen and a 540x1280 bitmap, the ratios are
     * 2.0 and 1.5, so 2.0 is used and the result is 1080x2560.
     */
    public Bitmap getAdaptedBitmap(Bitmap bitmap) {
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        L.e(TAG, "screen width:" + screenWidth + ", height:" + screenHeight);
        L.e(TAG, "bitmap width:" + (float) bitmap.getWidth() + ", height:" + (float) bitmap.getHeight());
        float scaleWidth = ((float) screenWidth / bitmap.getWidth());
        float scaleHeight = ((float) screenHeight / bitmap.getHeight());
        L.e(TAG, "scale width:" + scaleWidth + ", height:" + scaleHeight);

        float scale = 1;
        if (scaleWidth > scaleHeight){
            scale = scaleWidth;
        }else {
            scale = scaleHeight;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Returns a new, filtered bitmap and leaves the source unchanged.
        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        L.e(TAG, "bitmap width:" + (float) dstbmp.getWidth() + ", height:" + (float) dstbmp.getHeight());
        return dstbmp;
    }

    @Override
    protected void onDestroy() {
        L.d(TAG, "onDestroy()");
        super.onDestroy();
        // Clears the static reference only when it still points at this instance, so destroying a
        // finished duplicate leaves the live splash recorded.
        if (mActivity == this) {
            mActivity = null;
        }
        if (timer != null) {
            // Cancelling drops a pending onSplashEnd but does not stop one that is already
            // running.
            timer.cancel();
        }

        if(bm != null && !bm.isRecycled()) {
            // bm is this activity's own copy, so recycling it leaves the drawable resource's
            // bitmap intact.
            bm.recycle();
        }
        bm = null;
    }

}
