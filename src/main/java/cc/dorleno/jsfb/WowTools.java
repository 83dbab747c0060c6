/*
 * Passes the WebView back key to native code on the Cocos2d-x GL thread. The constructor must run
 * first, because webViewBackKeyDown reads the activity it stores in a static field.
 */
package cc.dorleno.jsfb;

import android.app.Activity;
import android.os.Handler;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WowTools extends Handler{

	public static Cocos2dxActivity m_pContext = null;

	public WowTools(Activity a)
	{
		m_pContext = (Cocos2dxActivity)a;
	}

	private static native void onWebViewBackKeyDown();
	public static void webViewBackKeyDown()
	{
		m_pContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onWebViewBackKeyDown();			
			}
		});
	}
}
