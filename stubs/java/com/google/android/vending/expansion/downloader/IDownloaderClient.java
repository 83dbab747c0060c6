/*
 * Stand-in for the APK Expansion downloader library (not served): the client side that a download
 * screen implements to be told the download's state.
 */
package com.google.android.vending.expansion.downloader;

public interface IDownloaderClient {
    int STATE_PAUSED_NETWORK_UNAVAILABLE = 6;
    int STATE_FAILED_UNLICENSED = 15;

    void onDownloadStateChanged(int newState);
}
