/*
 * Stand-in for the APK Expansion downloader library (not served): the link between a download
 * screen and the download service, connected while the screen is started.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;

public interface IStub {
    void connect(Context c);

    void disconnect(Context c);
}
