/*
 * Checks the server for a newer app version, offers it in a dialog, downloads the package with a
 * progress bar and hands it to the system installer. checkUpdate fetches and parses the version
 * JSON on a worker thread, then compares versions on the UI thread and stores the download URL in
 * a static field. After the user confirms and storage permission is held, showDownloadDialog
 * streams the file to the app's external downloads folder. installApk then either installs at once
 * or, on Android 8.0+ without install permission, registers a one-shot local receiver and waits.
 * Because downloadUrl is static, any instance can start the download once permission is granted.
 */
package com.ralsavo.refutong.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ProgressBar;

import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.constant.BroadcastAction;
import com.ralsavo.refutong.constant.URLConstant;
import com.ralsavo.refutong.js.JsInteration;
import com.ralsavo.refutong.utils.NSLog;
import com.ralsavo.refutong.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 版本更新：查询最新版本，下载安装包并交给系统安装
 */
public class UpdateManager {
    /**
     * Local version compared with the server's. For example, a server version of "5.6.1" counts as
     * newer, because its extra segment 1 beats an implied 0.
     */
    private static final String VERSION_NAME = "5.6";
    /**
     * One client is shared by every instance and by both the version request and the download
     * request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Activity mActivity;
    //手动检查时，已是最新版本也提示
    private final boolean isManual;
    //检查到的新版本地址与等待授权安装的广播接收者，各实例共用
    private static String downloadUrl;
    /**
     * At most one pending receiver is kept, and installApk unregisters the previous one before
     * registering a new one.
     */
    private static BroadcastReceiver installReceiver;
    /**
     * Both views are created in showDownloadDialog and only touched from runOnUiThread blocks
     * posted by the download thread.
     */
    private AlertDialog downloadDialog;
    private ProgressBar progressBar;

    public UpdateManager(Activity activity, boolean isManual) {
        mActivity = activity;
        this.isManual = isManual;
    }

    /**
     * 查询服务器上的最新版本
     */
    public void checkUpdate() {
        Request request = new Request.Builder()
                .url(URLConstant.URL_BASE + "/heatingpay/website/GetAppVersion?platform=android")
                .build();
        // Network work runs on a plain thread; every dialog or toast is posted back with
        // runOnUiThread.
        new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                JSONObject object = new JSONObject(response.body().string());
                JSONObject data = object.optJSONObject("data");
                // Anything other than result 0 with a data object ends silently; a missing
                // "result" reads as -1 and is rejected the same way.
                if (object.optInt("result", -1) != 0 || data == null) {
                    return;
                }
                String version = data.optString("version");
                String content = data.optString("content");
                String url = data.optString("url");
                // downloadUrl is written only when the server version is newer, so
                // showDownloadDialog never sees an older URL from this check.
                mActivity.runOnUiThread(() -> {
                    if (isNewer(version, VERSION_NAME)) {
                        downloadUrl = url;
                        showNoticeDialog(version, content);
                    } else if (isManual) {
                        ToastUtil.showToast("当前已是最新版本");
                    }
                });
            } catch (IOException | JSONException e) {
                // Network and parse failures are only logged; even a manual check shows no toast
                // here.
                NSLog.i("UpdateManager", "checkUpdate " + e);
            }
        }).start();
    }

    //按 . 分段比较版本号
    static boolean isNewer(String version, String current) {
        // Compares segment by segment, padding the shorter version with zeros. "5.10" vs "5.6"
        // returns true (10 > 6); "5.6.0" vs "5.6" returns false because all segments are equal.
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * A segment that isn't a plain integer counts as 0, so "6b" compares like "0".
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showNoticeDialog(String version, String content) {
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // When permission is missing, only the request is made here, with
                    // JsInteration.PERMISSIONS_CODE_WRITE as the request code. The download starts
                    // only when something later calls showDownloadDialog.
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(mActivity, perms)) {
                        showDownloadDialog();
                    } else {
                        EasyPermissions.requestPermissions(mActivity, "需要存储权限以下载新版本",
                                JsInteration.PERMISSIONS_CODE_WRITE, perms);
                    }
                })
                .show();
    }

    /**
     * 显示下载进度并下载安装包
     */
    public void showDownloadDialog() {
        // No newer version has been recorded, so there is nothing to download.
        if (downloadUrl == null) {
            return;
        }
        progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Not cancelable: the dialog only closes when the download thread finishes or fails.
        downloadDialog = new AlertDialog.Builder(mActivity)
                .setTitle("正在下载")
                .setView(progressBar)
                .setCancelable(false)
                .show();
        // The file name is fixed, so each download overwrites the previous file.
        File apk = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "refutong.apk");
        Request request = new Request.Builder().url(downloadUrl).build();
        new Thread(() -> {
            try (Response response = client.newCall(request).execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(apk)) {
                // contentLength is -1 when the server sends no length, and then progress stays at
                // 0 throughout.
                long total = response.body().contentLength();
                long count = 0;
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    count += len;
                    // The multiplication is done in long before dividing. For example, 4096 of
                    // 8192 bytes gives 409600 / 8192 = 50.
                    int progress = total > 0 ? (int) (count * 100 / total) : 0;
                    mActivity.runOnUiThread(() -> progressBar.setProgress(progress));
                }
                mActivity.runOnUiThread(() -> {
                    downloadDialog.dismiss();
                    installApk(apk);
                });
            } catch (IOException e) {
                // Any IO failure, including a failed connection, closes the dialog and shows a
                // toast instead of installing.
                mActivity.runOnUiThread(() -> {
                    downloadDialog.dismiss();
                    ToastUtil.showToast("下载失败");
                });
            }
        }).start();
    }

    private void installApk(File apk) {
        // 8.0 起需允许安装未知来源应用，授权后经广播回到这里
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mActivity instanceof BaseActivity
                && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
            if (installReceiver != null) {
                broadcastManager.unregisterReceiver(installReceiver);
            }
            installReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver is one-shot: it removes itself and clears the static field
                    // before installing.
                    broadcastManager.unregisterReceiver(this);
                    installReceiver = null;
                    startInstall(apk);
                }
            };
            // Registered before checkInstall is called, so the permission broadcast is not missed;
            // the method then returns and installation waits for that broadcast.
            broadcastManager.registerReceiver(installReceiver, new IntentFilter(BroadcastAction.BROADCAST_ACTION_INSTALL_PERMISSION));
            ((BaseActivity) mActivity).checkInstall();
            return;
        }
        startInstall(apk);
    }

    private void startInstall(File apk) {
        // The authority is the package name plus ".fileprovider" and has to match the FileProvider
        // configured for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK allows starting the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
