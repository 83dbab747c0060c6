/*
 * Checks at creation whether the expansion file still has to be fetched. If so, it starts
 * ObbDownloadService and connects a client stub to it between onStart and onStop. The service
 * reports back through onDownloadStateChanged. That method changes the status line only for a lost
 * network, and shows the quit button when the licence check fails. If nothing needs downloading,
 * the activity closes at once without building its screen.
 */
package cc.dorleno.jsfb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.dorleno.jsfb.obb.ObbDownloadService;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;
import com.tellevel.gp.R;

/**
 * Opened from SplashActivity's dialog when the main expansion file is missing: starts the download
 * service and shows its state. When the download can't go on, the way out is the dialog's own:
 * get the app again from Google Play, or quit.
 */
public class ObbDownloaderActivity extends Activity implements IDownloaderClient {

    private IStub mDownloaderClientStub;
    private TextView mStatusText;
    private Button mQuitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts at NO_DOWNLOAD_REQUIRED, so a NameNotFoundException below leaves this value and
        // the activity simply finishes, the same as when the file is already present.
        int startResult = DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED;
        try {
            startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, getIntent(), ObbDownloadService.class);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (startResult == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
            finish();
            return;
        }
        // The stub is made only on the download path and stays null on the early finish, which is
        // why onStart and onStop check it before use.
        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloadService.class);
        setContentView(R.layout.obb_downloader);
        mStatusText = findViewById(R.id.obb_status);
        mQuitButton = findViewById(R.id.obb_quit);
        mQuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObbDownloaderActivity.this.finish();
                // Ends the whole process after closing the screen, not just this activity.
                System.exit(0);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mDownloaderClientStub != null) {
            mDownloaderClientStub.connect(this);
        }
    }

    @Override
    protected void onStop() {
        if (mDownloaderClientStub != null) {
            mDownloaderClientStub.disconnect(this);
        }
        super.onStop();
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        // Every other state leaves the status text and the quit button as they were.
        switch (newState) {
            case STATE_PAUSED_NETWORK_UNAVAILABLE:
                mStatusText.setText(R.string.obb_waiting_network);
                break;
            case STATE_FAILED_UNLICENSED:
                mStatusText.setText(R.string.obb_unlicensed);
                mQuitButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
