/*
 * Runs the splash screen: when it ends, the activity clears cached game folders if the installed
 * version code is higher than the one stored in the "dlen" preferences, then checks runtime
 * permissions and starts Wow once the main OBB expansion file is present. On a version change, a
 * loading dialog is shown on the UI thread while a worker thread deletes the folders and saves the
 * new version code. The worker then posts a message with what=1 to MyHandler, which dismisses the
 * dialog and calls checkPermission on the main thread unless the activity has been destroyed. The
 * permission flow goes from checkPermission to an explanation dialog, then requestPermissions and
 * onRequestPermissionsResult. It ends in toWow, another check, or the app settings screen, whose
 * return triggers a new check through onActivityResult.
 */
package cc.dorleno.jsfb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cc.dorleno.jsfb.obb.ObbUtils;

import com.ixlefen.commonsdk.YWSplashActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends YWSplashActivity {
    private static final String TAG = "cocos SplashActivity";
    /**
     * Request code for the app settings screen. onActivityResult matches it to run the permission
     * check again.
     */
    private static final int REQUEST_PERMISSION_SETTING = 5;
    private AlertDialog alertDialog;
    /**
     * Permissions the game requires. It starts empty, and checkPermission only asks for the
     * entries listed here.
     */
    private String[] permissions = new String[0];
    /**
     * Filled by checkPermission with the permissions not yet granted. The confirm button later
     * reads it to build the request.
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST = 3;
    
    
    @Override
    public void onSplashEnd() {
        // 映像再生終了後、gameActivity 移り
        if(isVersionCodeUp()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onSplashEnd: deleteFolder start");
                    // deleteFolder returns false for missing paths, and the result is ignored, so
                    // absent folders do not stop the sequence.
                    deleteFolder(SplashActivity.this.getFilesDir().getAbsolutePath()+File.separatorChar+"res");
                    deleteFolder(SplashActivity.this.getFilesDir().getAbsolutePath()+File.separatorChar+"scripts");
                    deleteFolder(SplashActivity.this.getFilesDir().getAbsolutePath()+File.separatorChar+"temp");
                    deleteFolder(SplashActivity.this.getFilesDir().getAbsolutePath()+File.separatorChar+"index");
                    deleteFolder(SplashActivity.this.getFilesDir().getAbsolutePath()+File.separatorChar+"indexInPackage");
                    deleteFolder(SplashActivity.this.getFilesDir().getAbsolutePath()+File.separatorChar+"version");
                    // The new version code is saved only after every deletion, so if the process
                    // dies partway through, the next launch deletes the folders again.
                    int newversionCode = getCurrentVersionCode();
                    SharedPreferences prefs = SplashActivity.this.getSharedPreferences("dlen", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("versionCode",newversionCode);
                    // commit writes synchronously, which is acceptable here because this runs on
                    // the worker thread.
                    editor.commit();
                    Log.d(TAG, "onSplashEnd: deleteFolder end");
                    Message message = Message.obtain();
                    message.what = 1;
                    // Moves control back to the main thread, where the dialog and permission UI
                    // must run.
                    myHandler.sendMessage(message);
                }
            }).start();
        }else{
            checkPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed so that a what=1 message arriving later is ignored by
        // MyHandler.
        mIsDestroyed = true;
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Holds the activity through a weak reference so that a pending message does not keep a
     * finished activity in memory. It is created during field initialisation, so it uses the main
     * thread's looper.
     */
    private static class MyHandler extends Handler {
        
        private final WeakReference<Activity> mActivityReference;
        
        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SplashActivity mSplash = (SplashActivity) mActivityReference.get();
            if (msg.what == 1 && mSplash != null && !mSplash.mIsDestroyed) {
                mSplash.dismissLoadingDialog();
                mSplash.checkPermission();
            }
        }
    }
    
    private MyHandler myHandler = new MyHandler(this);
    /**
     * If the main OBB file is missing, shows a dialog. Confirm opens ObbDownloaderActivity and
     * leaves this screen open, while Cancel finishes and exits the process. Otherwise it starts
     * Wow and finishes the splash.
     */
    private void toWow(){
        Log.d("cocos", "toWow toWow  ");
        if(!ObbUtils.getInstance(this).isMainObbExist()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setCancelable(false)
                            .setTitle("Notice")
                            .setMessage("It is detected that your extension file has not been downloaded. You can download this application again in Google play, or click OK to download the extension file directly!")
                            .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent();
                                    i.setClass(SplashActivity.this, ObbDownloaderActivity.class);
                                    startActivity(i);
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SplashActivity.this.finish();
                                    System.exit(0);
                                }
                            }).create();
                    // Showing a dialog on a finishing activity would attach it to a window that is
                    // going away, so it is skipped.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    
                }
            });
            
            
        }else{
            Intent i = new Intent();
            i.setClass(this,Wow.class);
            startActivity(i);
            finish();
        }
        
    }

    
    /**
     * <p>
     * 判断是否有相应权限，如果未获取，则做出提示来获取权限；sdk版本小于23时不做权限检测
     */
    private void checkPermission() {
        Log.d("cocos", "checkPermission checkPermission");
        // Cleared on every check so that permissions granted since the last pass are not requested
        // again.
        mPermissionList.clear();
        // Below Android 6.0, permissions are granted at install time, so the list stays empty and
        // the flow goes straight to toWow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("cocos", "permissions not  " + permissions[i]);
                    mPermissionList.add(permissions[i]);
                }
            }
        }
        
        
        if (mPermissionList.isEmpty()) {
            // 权限都已获取，直接进入游戏
            Log.d("cocos", "mPermissionList.isEmpty()");
            toWow();
            
        } else {
            // 申请权限
            Log.d("cocos", "mPermissionList.notEmpty()");
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                          .setCancelable(false)
                                          .setTitle("提示")
                                          .setMessage("遊戲將申請以下權限，才能正確運行：\n" +
                                                  "1.存儲權限：用於存儲用戶數據\n" +
                                                  "2.手機狀態權限：用於讀取手機相關信息")
                                          .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  // Built when the button is clicked, from the list
                                                  // filled by the most recent checkPermission.
                                                  String[] strings = mPermissionList.toArray(new String[mPermissionList.size()]);
                                                  requestPermissions(strings, MY_PERMISSIONS_REQUEST);
                                              }
                                          }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  SplashActivity.this.finish();
                                                  System.exit(0);
                                              }
                                          }).create();
                                  if (!isFinishing()) {
                                      dialog.show();
                                  }
                                  
                              }
                          }
            );
        }
    }
    
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("cocos", "onRequestPermissionsResult onRequestPermissionsResult");
        // An empty grantResults array (an interrupted request) falls through to super with no
        // further action.
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // 判断申请的权限是否都允许了
            if (grantResults.length > 0) {
                //如果没有授予该权限，就去提示用户请求
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                
                if (deniedPermissions.isEmpty()) {
                    // 说明申请的权限都已经允许了
                    toWow();
                } else {
                    //判断当用户禁止该权限的时候是否需要显示额外的提示
                    for (String deniedPermission : deniedPermissions
                    ) {
                        System.out.println("deniedPermission == " + deniedPermission);
                        // Once any denied permission returns false, the settings dialog is shown
                        // and the method returns before calling super.
                        if (!shouldShowRequestPermissionRationale(deniedPermission)) {
                            //用户选择了禁止不再询问
                            permissionShouldShowRationale(deniedPermissions);
                            return;
                        }
                    }
                    // Every denied permission can still be asked for again, so the user gets
                    // another prompt.
                    permissionHasDenied(deniedPermissions);
                    
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    
    /**
     * 这个方法只有在禁止后才调用，也就是只有在禁止后再申请才会执行这个逻辑
     */
    private void permissionHasDenied(List<String> deniedPermissions) {
        // Shows a toast and then runs checkPermission again, which shows the request dialog once
        // more. This repeats until everything is granted or the user cancels.
        Toast.makeText(this, "請打開遊戲存儲權限以保存文件", Toast.LENGTH_SHORT).show();
        checkPermission();
    }
    
    /**
     * 提示用户前往应用设置打开被拒绝的权限，或者退出游戏
     */
    private void permissionShouldShowRationale(List<String> deniedPermissions) {
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("由於您拒絕了遊戲運行的相關權限，遊戲無法正常運行，您可以在應用設置中打開相關權限繼續遊戲，或者退出遊戲。")
                .setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Returning from the settings screen arrives in onActivityResult with
                        // REQUEST_PERMISSION_SETTING, which checks the permissions again.
                        SplashActivity.this.startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                }).setNegativeButton("退出遊戲", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SplashActivity.this.finish();
                        System.exit(0);
                    }
                }).create().show();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            checkPermission();
        }
    }
    
    
    
    /**
     * Returns 0 when the package lookup fails. Since the stored value defaults to 0,
     * isVersionCodeUp then reports no upgrade.
     */
    public int getCurrentVersionCode(){
        PackageManager pm = this.getApplicationContext().getPackageManager();
        String packageName = this.getApplicationContext().getApplicationInfo().packageName;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public boolean isVersionCodeUp(){
        SharedPreferences prefs = this.getSharedPreferences("dlen", MODE_PRIVATE);
        int versionCode = prefs.getInt("versionCode", 0);
        int newversionCode = getCurrentVersionCode();
        // Only a strictly higher code counts. For example, stored 5 and installed 6 gives true,
        // while stored 6 and installed 6 gives false.
        return newversionCode > versionCode;
    }
    
    @Override
    public boolean deleteFile(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            flag = file.delete();
        }
        return flag;
    }
    
    
    
    /**
     * 删除目录及目录下的文件
     *
     * @param dir
     * 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String dir) {
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error. The directory itself is then deleted, which
        // fails if it still holds entries.
        if (files == null) {
            return dirFile.delete();
        }
        
        // Stops at the first entry that cannot be deleted and leaves the rest of the tree in
        // place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        
        if (!flag)
            return false;
        // 删除当前目录
        return dirFile.delete();
        
    }
    
    /**
     * Sends a regular file to deleteFile and anything else to deleteDirectory. It returns false
     * when nothing exists at the path.
     */
    public boolean deleteFolder(String folderPath) {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            return false;
        }
        else {
            if (folder.isFile())
                return deleteFile(folderPath);
            else
                return deleteDirectory(folderPath);
        }
    }
    
    
    
    
    /**
     * A non-cancelable dialog with a transparent background that swallows the Back and Search
     * keys, so the user cannot close it while the folders are being deleted.
     */
    public void showLoadingDialog() {
        this.alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                else {
                    return false; // 默认返回 false
                }
            }
        });
        if (!isFinishing()) {
            alertDialog.show();
            // The layout is set after show, because showing an AlertDialog for the first time
            // installs its own layout and would replace a content view set earlier.
            alertDialog.setContentView(getResources().getIdentifier("loading_alert", "layout", this.getPackageName()));
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * Does nothing when no dialog was created or it is already hidden, so onDestroy and MyHandler
     * can both call it.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Written in onDestroy and read in MyHandler.handleMessage, both on the main thread.
     */
    private boolean mIsDestroyed = false;
    
    
    
}
