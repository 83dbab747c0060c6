/*
 * Declares Activity lifecycle hooks, each receiving the Activity, plus onActivityResult with its
 * request code, result code and returned Intent.
 */
package com.yw.game.sdk;

import android.app.Activity;
import android.content.Intent;

public interface IYWSDKLifecycle {
    public void onNewIntent(Activity act, Intent intent);
    public void onResume(Activity act);
	public void onRestart(Activity act);
	public void onStart(Activity act);
	public void onPause(Activity act);
	public void onStop(Activity act);
	public void onDestroy(Activity act);
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);
}
