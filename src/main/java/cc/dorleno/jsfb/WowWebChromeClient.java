/*
 * Lets pages in a WebView pick files by starting a picker activity and handing the chosen Uri back
 * to the page. Older WebViews call openFileChooser with a single-Uri callback, and newer ones call
 * onShowFileChooser with a Uri[] callback. Each path stores its callback in a static field and
 * starts the picker with its own request code. The host activity must forward its results to
 * onActivityResult, which answers the stored callback once and then clears it.
 */
package cc.dorleno.jsfb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WowWebChromeClient extends WebChromeClient {

    /**
     * These fields are static, so every instance shares the activity and the pending callbacks of
     * the most recently constructed instance.
     */
    private static Activity m_activity;
    private static ValueCallback<Uri> mUploadMsg;
    private static ValueCallback<Uri[]> mUploadMsgs;
    public static final int REQUEST_SELECT_FILE_CODE = 100;//选择文件
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;//选择文件

    public WowWebChromeClient(Activity activity) {
        m_activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
        openFileChooser(uploadMsgs, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
        mUploadMsg = uploadMsgs;
        openFileChooseActivity(0, null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String captrue) {
        openFileChooser(uploadMsgs, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A callback still pending is answered with null first, so its request does not stay open
        // after a new one replaces it.
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
        }
        mUploadMsgs = filePathCallback;
        openFileChooseActivity(1, fileChooserParams);
        // Returning true tells the WebView that this class will answer the callback.
        return true;
    }

    private void openFileChooseActivity(int type, final FileChooserParams params) {

        // Type 0 is the single-Uri path and uses a generic picker for any type; any other value
        // uses the WebView's own chooser parameters.
        if (type == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            Intent i = Intent.createChooser(intent, "File Browser");
            m_activity.startActivityForResult(i, REQUEST_FILE_CHOOSER_CODE);
        } else {
            try {
                Intent i = params.createIntent();
                m_activity.startActivityForResult(i, REQUEST_SELECT_FILE_CODE);
            } catch (ActivityNotFoundException e) {
                // No activity can handle the chooser, so the callback is answered with no file.
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FILE_CHOOSER_CODE:
                if (null == mUploadMsg)
                    return;
                // A cancelled pick or a missing Intent sends null; for example, RESULT_CANCELED
                // gives null.
                Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;

                break;

            case REQUEST_SELECT_FILE_CODE:
                // parseResult and the Uri[] callback exist only from LOLLIPOP on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null == mUploadMsgs)
                        return;

                    mUploadMsgs.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
                    mUploadMsgs = null;
                }
                break;
        }
    }
}
