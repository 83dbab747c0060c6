/*
 * Base for the SDK's dialogs that builds the content during construction. The constructor resolves
 * a theme through YWResource, then init turns the subclass's getLayoutId into a view and hands it
 * to dialogCreated. It then installs the view as window content with wrap-content size. Because
 * all of this runs from the constructor, subclass hooks execute before subclass constructor bodies
 * and field initializers. show swallows failures instead of throwing.
 */
package com.ixlefen.commonsdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixlefen.commonsdk.util.LogUtil;
import com.ixlefen.commonsdk.util.YWResource;

public abstract class BaseDialog extends Dialog {
    private View.OnClickListener leftBtnOnclickListener;
    private View.OnClickListener rightBtnOnclickListener;
    private String title;

    /**
     * Captured in init and read by enableWindowScale to size the window from the screen size.
     */
    private DisplayMetrics displayMetrics;
    private boolean isLandscape = true;
    private boolean enableWindowsSale = false;
    protected YWResource R;
    protected Context context;

    public BaseDialog(Context context) {
        this(context, YWResource.getInstance(context).getStyleForId("Dialog"));
        R = YWResource.getInstance(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        // This must be assigned before init, because init and the subclass hooks resolve every
        // layout, id and string through R.
        R = YWResource.getInstance(context);
        this.context = context;
        init();
    }

    protected abstract void dialogCreated(View dialogView);

    protected void init() {
        View contentView;
        displayMetrics = getContext().getResources().getDisplayMetrics();
        initDialogWindows();
        // The int overload of getLayoutForId converts the subclass's layout id into the content
        // View.
        contentView = R.getLayoutForId(getLayoutId());
        // Views are bound before setContentView, so subclasses look them up in the freshly built
        // tree rather than through the window.
        dialogCreated(contentView);
        getWindow().setContentView(contentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Wrap-content sizing replaces whatever size the theme gave the window, so the dialog
        // takes the size of its layout.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        // Any exception from showing the window is printed and logged, not rethrown, so callers
        // cannot tell that a show failed.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }

    }

    private void initDialogWindows() {
    }

    private void setWidthHeight() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // Scaling is applied only when enabled through enableWindowsSaleFit, and only when the
        // dialog has a window.
        if (enableWindowsSale) {
            enableWindowScale();
        }
    }

    private void enableWindowScale() {
        Window window = this.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (windowParams != null) {
            windowParams.gravity = Gravity.CENTER;
            // For example, on a 1080x1920 screen in landscape mode the window becomes 918 by 1344
            // pixels.
            windowParams.width = (int) (displayMetrics.widthPixels * 0.85);
            if (isLandscape) {
                windowParams.height = (int) (displayMetrics.heightPixels * 0.7);
            } else {
                // In portrait mode the 85% width is overridden to full width, so a 1080x1920
                // screen gives 1080 by 960 pixels.
                windowParams.width = displayMetrics.widthPixels;
                windowParams.height = (int) (displayMetrics.heightPixels * 0.5);
            }
        }
        window.setAttributes(windowParams);
    }

    public void setLandscape(boolean landscape) {
        // Only enableWindowScale reads this flag.
        isLandscape = landscape;
    }

    protected abstract int getLayoutId();

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
     * resolves here and is only stored, not shown on the window.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setLeftBtnOnclickListener(View.OnClickListener leftBtnOnclickListener) {
        this.leftBtnOnclickListener = leftBtnOnclickListener;
    }

    public void setRightBtnOnclickListener(View.OnClickListener rightBtnOnclickListener) {
        this.rightBtnOnclickListener = rightBtnOnclickListener;
    }

    public void enableWindowsSaleFit(boolean enable) {
        // This stores the flag that setWidthHeight checks before calling enableWindowScale.
        enableWindowsSale = enable;
    }
}
