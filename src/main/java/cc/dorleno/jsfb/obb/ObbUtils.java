/*
 * Lazily creates one shared instance from the first Context passed in. The constructor reads the
 * app's package name and installed versionCode, falling back to "0" if the lookup fails, and fixes
 * the expected main expansion file path under external storage's Android/obb directory.
 * isMainObbExist then checks only whether a file exists at that path, not its size or content.
 */
package cc.dorleno.jsfb.obb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class ObbUtils {
	
	private Context mContext;
	
	private static ObbUtils obbUtils;
	
	private String mObbPath;
	
	private String mPackageName;
	
	private String mVersionCode;

	private ObbUtils() {
	}

	private ObbUtils(Context mContext) {
		this.mContext = mContext;
		mPackageName = mContext.getApplicationInfo().packageName;
		mVersionCode = "0";
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mPackageName, 0);
			mVersionCode = String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// For package p.q with versionCode 58 this gives <external
		// storage>/Android/obb/p.q/main.58.p.q.obb.
		mObbPath = Environment.getExternalStorageDirectory() + "/Android/obb/" + mPackageName + "/main." + mVersionCode+ "." + mPackageName + ".obb";	
	}
	
	/**
	 * Later calls ignore their argument and return the instance built from the first Context.
	 */
	public static ObbUtils getInstance(Context obbContext) {
		if (obbUtils != null) {
			return obbUtils;
		}
		obbUtils = new ObbUtils(obbContext);
		return obbUtils;
	}	

	public boolean isMainObbExist() {
		File obbFile = new File(mObbPath);
		return obbFile.exists();
	}	
	
}
