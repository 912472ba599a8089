/*
 * Hosts the app's web front end in a WebView and bridges native features to it. It loads the index
 * page with the token and company id from the launching intent and registers a JsInteration object
 * under the name "android" so page scripts can call in. Native answers go back through loadJs,
 * which runs a named JS function with single-quoted string arguments. Image picking, payment and
 * QR scanning start other activities and are answered in onActivityResult; token refresh and
 * uploads are answered by view-model observers, and location by getLocation or its listener.
 * Permission-gated actions resume through the AfterPermissionGranted methods.
 */
package com.ralsavo.refutong.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.R;
import com.ralsavo.refutong.base.BaseActivity;
import com.ralsavo.refutong.bean.BaseResult;
import com.ralsavo.refutong.bean.LoginBean;
import com.ralsavo.refutong.bean.UserInfo;
import com.ralsavo.refutong.constant.URLConstant;
import com.ralsavo.refutong.custom.LoadingView;
import com.ralsavo.refutong.databinding.ActivityWebBinding;
import com.ralsavo.refutong.js.JsInteration;
import com.ralsavo.refutong.manager.RecorderManager;
import com.ralsavo.refutong.manager.UpdateManager;
import com.ralsavo.refutong.net.Resource;
import com.ralsavo.refutong.utils.FileUtils;
import com.ralsavo.refutong.utils.ImageUtils;
import com.ralsavo.refutong.utils.KeyBoardListener;
import com.ralsavo.refutong.utils.NSLog;
import com.ralsavo.refutong.utils.ToastUtil;
import com.ralsavo.refutong.viewmodel.WebViewModel;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class WebActivity extends BaseActivity<WebViewModel, ActivityWebBinding> {

    /**
     * Each request code is distinct so onActivityResult can tell which started activity is
     * returning; the same numbers must not be reused for other startActivityForResult calls here.
     */
    protected static final int REQUEST_OPEN_CAMERA = 100; //打开照相机请求码
    protected static final int REQUEST_OPEN_ALBUM = 101; //打开系统相册请求码
    protected static final int REQUEST_PAY_SUCCESS = 102; //支付结果回调
    protected static final int REQUEST_CAPTURE = 103;//扫描二维码


    /**
     * Created at the start of initWebView, which initView runs before registering its observers
     * and button callbacks, so those lambdas can read the JS function-name fields from it.
     */
    JsInteration jsInteration;

    /**
     * Set only by onReceivedError for a few error codes and read in onPageFinished to choose
     * between the page and the error view; the refresh button and Back navigation clear it before
     * loading again.
     */
    private boolean loadError;

    private boolean payReturned; //从支付页返回，页面重新加载完后回调

    /**
     * Built in initView; permissionsSuccess reads it, so that callback relies on initView having
     * run first.
     */
    private UpdateManager updateManager;

    @Override
    protected WebViewModel createViewModel() {
        return getViewModel(WebViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        super.initView();
        // Must come before the observers below, because each observer passes a function name read
        // from jsInteration to loadJs.
        initWebView();
        KeyBoardListener.getInstance(this).init();

        dataBinding.setViewModel(viewModel);
        dataBinding.setCallback(v -> {

        });
        dataBinding.setTest2Callback(v -> jsInteration.stopRecord());
        // loadError is cleared before reload so that onPageFinished shows the page again unless
        // the new load fails too.
        dataBinding.setRefreshCallback(v -> {
            LoadingView.startLoading();
            loadError = false;
            dataBinding.webview.reload();
        });
        // Answers the page's token refresh, started by refreshToken. On success the JS function
        // gets, for example, {"result":0,"errmsg":"ok","data":{"token":"t1"}}; on failure it gets
        // the shape from getErrorJson with result 1.
        viewModel.getLoginResult().observe(this, data -> {
            if (data == null) return;
            data.handle(new Resource.OnCallback<BaseResult<LoginBean>>() {
                @Override
                public void onSuccess(BaseResult<LoginBean> data) {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject data1 = new JSONObject();
                        object.put("result", 0);
                        object.put("errmsg", "ok");
                        data1.put("token", data.getData().getToken());
                        object.put("data", data1);

                        loadJs(jsInteration.refreshTokenFunName, object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errmsg) {
                    super.onError(errmsg);
                    loadJs(jsInteration.refreshTokenFunName, getErrorJson(errmsg));
                }
            });

        });
        // Fires after savePic uploads a photo. The upload result is turned into JSON with Gson,
        // and its "data.path" is replaced with a base64 data URL of the photo file, read back from
        // the path savePic stored in the view model.
        viewModel.getMediaImgData().observe(this, data -> {
            if (data == null) return;
            try {
                JSONObject object = new JSONObject(new Gson().toJson(data));

                JSONObject data1 = object.optJSONObject("data");
                Bitmap bitmap = BitmapFactory.decodeFile(viewModel.getPhotoPath().get());
                data1.put("path", "data:img/jpg;base64," + ImageUtils.Bitmap2StrByBase64(bitmap));
                object.put("data", data1);
                loadJs(jsInteration.chooseImageFunName, object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // The voice upload result is passed to the page unchanged, as Gson JSON.
        viewModel.getMediaRecordData().observe(this, data -> {
            if (data == null) return;
            loadJs(jsInteration.uploadVoiceFunName, new Gson().toJson(data));
        });
        updateManager = new UpdateManager(this, false);
        updateManager.checkUpdate();
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        // The loading indicator started here is cleared in onPageFinished.
        LoadingView.startLoading();
        jsInteration = new JsInteration(this);
        String token = getIntent().getStringExtra("token");
        String companyId = getIntent().getStringExtra("companyId");
        // Example: token "abc" and no companyId give URL_BASE +
        // "/dist/#/index?token=abc&isApp=1&wechatid=1".
        String url = URLConstant.URL_BASE + "/dist/#/index?token=" + token + "&isApp=1&wechatid=" + (companyId == null ? "1" : companyId);
        // 不在日志中输出token
        NSLog.i("WebActivity", URLConstant.URL_BASE + "/dist/#/index");
        WebSettings webSettings = dataBinding.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        // Page scripts reach the bridge's exposed methods as window.android.
        dataBinding.webview.addJavascriptInterface(jsInteration, "android");
        dataBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NSLog.i("shouldOverrideUrlLoading", "url=" + url);
                openUrl(view, url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    openUrl(view, request.getUrl().toString());
                    NSLog.i("shouldOverrideUrlLoading", "url=" + request.getUrl().toString());
                } else {
                    openUrl(view, request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                NSLog.i("onPageStarted", "");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LoadingView.cleanLoading();
                super.onPageFinished(view, url);
                if (loadError) {
                    view.setVisibility(View.INVISIBLE);
                    viewModel.getIsShowErrorPage().set(true);
                } else {
                    view.setVisibility(View.VISIBLE);
                    viewModel.getIsShowErrorPage().set(false);
                }
                // 首页使用浅色状态栏
                if (url.contains("dist/#/index")) {
                    // The substring check matches the index route with any query, so the whole
                    // index page gets dark status bar icons drawn over its content.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                NSLog.i("onPageFinished", "url=" + url);
                // The flag is cleared before the call so that later page loads don't fire the pay
                // callback again.
                if (payReturned) {
                    payReturned = false;
                    loadJs(jsInteration.payFunName);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                NSLog.i("onReceivedError", "errorCode=" + errorCode);
                // Only these codes mark the load as failed. Other errors hide the view here, but
                // onPageFinished shows it again because loadError stays false.
                if (errorCode == ERROR_UNKNOWN || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_UNSUPPORTED_SCHEME) {
                    viewModel.getIsShowErrorPage().set(true);
                    loadError = true;
                }
                view.setVisibility(View.INVISIBLE);
            }
        });
        dataBinding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one chooser request is kept. It is answered later by savePic with the new
                // file, or released with null by cancelFileChooser. Returning true tells the
                // WebView that this code will call the callback.
                mUploadMessage = filePathCallback;
                // The same request code as onPermissionsCameraSuccess. If permission has to be
                // asked for, that method opens the chooser once it is granted.
                if (jsInteration.checkCamera(JsInteration.PERMISSIONS_CODE_CAMERA)) {
                    chooseImage();
                }
                return true;
            }

        });
        dataBinding.webview.setDownloadListener(new DownloadListener() {
                                                    @Override
                                                    public void onDownloadStart(String url,
                                                                                String userAgent,
                                                                                String contentDisposition,
                                                                                String mimetype,
                                                                                long contentLength) {
                                                        try {
                                                            // Downloads open in an outside app through
                                                            // ACTION_VIEW. If no app can handle the URL, the
                                                            // exception is only logged and the download doesn't
                                                            // happen.
                                                            downloadByBrowser(url);
                                                        } catch (ActivityNotFoundException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
        );
        dataBinding.webview.loadUrl(url);
    }

    /**
     * Same-origin URLs stay in this WebView; any other URL is handed to an outside app, and a
     * failure to find one is logged only.
     */
    private void openUrl(WebView view, String url) {
        if (isAppUrl(url)) {
            view.loadUrl(url);
            return;
        }
        try {
            downloadByBrowser(url);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean isAppUrl(String url) {
        Uri base = Uri.parse(URLConstant.URL_BASE);
        Uri target = Uri.parse(url);
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    /**
     * Throws ActivityNotFoundException when nothing can view the URL; every caller here catches
     * it.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Queues a DownloadManager job saved under the public Downloads folder, with a file name
     * guessed from the URL, Content-Disposition and MIME type; the returned id is only logged.
     */
    private void downloadBySystem(final String url, final String contentDisposition, final String mimeType) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        // 该记录在下载管理界面不可见
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 仅允许通过WiFi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        NSLog.d("fileName:{}", fileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // 添加一个下载任务
        long downloadId = downloadManager.enqueue(request);
        NSLog.i("downloadId:{}", downloadId + "");
    }

    /**
     * Example: loadJs("f", "it's", "a") builds javascript:f('it\'s','a'), and with no params it
     * builds javascript:f(). A null param is appended as the text null inside quotes, so the
     * function receives the string 'null'.
     */
    public void loadJs(String functionName, String... params) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(functionName);
        sb.append("(");
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append("'");
                String param = params[i];
                // 转义参数，避免破坏单引号字符串
                if (param != null) {
                    // Backslashes are doubled first; escaping quotes or newlines first would let
                    // this step double the backslashes those escapes add.
                    param = param.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                }
                sb.append(param);
                sb.append("'");
            }
        }
        sb.append(")");
        NSLog.i(sb.toString());
        // A javascript: URL runs the script in the current page without navigating away; its
        // return value is not read.
        dataBinding.webview.loadUrl(sb.toString());
    }

    /**
     * EasyPermissions calls this after a request with this code has been granted. The
     * hasPermissions check means a direct call without the permission does nothing.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(JsInteration.PERMISSIONS_CODE_RECORD)
    public void onPermissionsRecordSuccess() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            RecorderManager.startRecorder();
            // The page is told that recording started only after the recorder has been started.
            loadJs(jsInteration.startRecordFunName);
        }
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(JsInteration.PERMISSIONS_CODE_CAMERA)
    public void onPermissionsCameraSuccess() {
        // Both camera and storage read access are needed before the picture dialog opens; the same
        // method finishes onShowFileChooser's request once the permission is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            chooseImage();
        }
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(JsInteration.PERMISSIONS_CODE_SCANQRCODE)
    public void onPermissionsScanQRCodeSuccess() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            scanQRCode();
        }
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(JsInteration.PERMISSIONS_CODE_GPS)
    public void onPermissionsGetLocationSuccess() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getLocation();
        }
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(JsInteration.PERMISSIONS_CODE_WRITE)
    private void permissionsSuccess() {
        // This shows the update download dialog once the storage permission has been granted.
        updateManager.showDownloadDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same listener instance that getLocation may register is removed here, so location
        // updates stop when the activity is destroyed.
        RecorderManager.stopRecorder();
        ((LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    @Override
    public void onBackPressed() {
        // On these root pages, Back leaves the app instead of walking the WebView history. The
        // check is a substring match, so query strings and hash changes don't affect it. Before
        // the first page has an address, getUrl is null and Back goes on as on other pages.
        String url = dataBinding.webview.getUrl();
        if (url != null && (url.contains("dist/#/index") || url.contains("dist/#/allrecord") || url.contains("center/#/?token"))) {
            exit();
        } else if (dataBinding.webview.canGoBack()) {
            // Clearing loadError keeps an earlier failure from hiding the page that goBack loads.
            loadError = false;
            dataBinding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch falls through to the super call at the end, except the early return for a
        // capture result with no extras.
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA: //拍照完成回调
                if (resultCode == Activity.RESULT_OK) {
                    // With no EXTRA_OUTPUT given in openCamera, the camera returns a small bitmap
                    // in the "data" extra rather than a file; it is saved at full JPEG quality.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    savePic(bitmap, false);
                } else {
                    // On cancel, the WebView chooser is released and the page gets a result-1 JSON
                    // so it can stop waiting.
                    cancelFileChooser();
                    loadJs(jsInteration.chooseImageFunName, getErrorJson("用户取消"));
                }
                break;
            case REQUEST_OPEN_ALBUM: //打开相册完成回调
                if (resultCode == Activity.RESULT_OK) {
                    //选择相册完成, 拷贝图片到缓存目录
                    Uri uri = data.getData();
                    // The picked image is first copied to a cache file because the rotation degree
                    // is read from a file path; the bitmap itself is then decoded from a fresh
                    // stream on the URI. If the copy fails, nothing more is done for this result.
                    File destFile = createTempFile();
                    if (copyAlbumToCache(uri, destFile)) {
                        try (InputStream in = getContentResolver().openInputStream(uri)) {
                            int degree = FileUtils.getRotateDegree(destFile.getAbsolutePath());
                            Bitmap photo = BitmapFactory.decodeStream(in);
                            Matrix matrix = new Matrix();
                            // The bitmap is rotated by the read degree; at 90, for example, a
                            // 400x300 image becomes 300x400. The album image is then saved at
                            // quality 10.
                            matrix.postRotate(degree);
                            Bitmap newBitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, false);
                            savePic(newBitmap, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    cancelFileChooser();
                    loadJs(jsInteration.chooseImageFunName, getErrorJson("用户取消"));
                }
                break;
            // resultCode is not checked, so any return from the pay screen reloads the page and
            // later fires the pay callback.
            case REQUEST_PAY_SUCCESS:
                // The page is reloaded first, and the JS pay callback is invoked once the reloaded
                // page has finished loading.
                payReturned = true;
                dataBinding.webview.reload();
                break;
            case REQUEST_CAPTURE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // result_type 1 carries the decoded text, which is passed to the page; 2 shows
                    // a parse-failure toast; any other value is ignored.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        loadJs(jsInteration.scanQRCodeFunName, result);
                        NSLog.i("capture result = " + result);
                    } else if (bundle.getInt("result_type") == 2) {
                        ToastUtil.showToast("解析二维码失败");
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This lets EasyPermissions run the matching AfterPermissionGranted method of this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The pending WebView file chooser callback, or null when none is waiting.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    /**
     * Kept in a field so onDestroy can remove the same instance. Each delivered fix sends, for
     * example, {"result":0,"errmsg":"ok","data":{"latitude":"30.1","longitude":"120.2"}}, with
     * coordinates written as strings.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                jsonObject.put("result", 0);
                jsonObject.put("errmsg", "ok");
                data.put("latitude", "" + location.getLatitude());
                data.put("longitude", "" + location.getLongitude());
                jsonObject.put("data", data);
                loadJs(jsInteration.getLocationFunName, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };


    /**
     * Builds the shared failure reply with result 1. The data object carries zero coordinates and
     * an empty mediaid and path, so every JS callback gets the same shape on failure. If building
     * the JSON throws, an empty string is returned instead.
     */
    final String getErrorJson(String errmsg) {
        try {
            JSONObject object = new JSONObject();
            JSONObject data = new JSONObject();
            object.put("result", 1);
            object.put("errmsg", errmsg);
            data.put("latitude", "0");
            data.put("longitude", "0");
            data.put("mediaid", "");
            data.put("path", "");
            object.put("data", data);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //**********************************************Location********************************************************************************************
    public static final boolean isLocationEnable() {
        LocationManager locationManager = (LocationManager) MainApplication.APPLICATION.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
    /************************************************Camera**********************************************************************************/

    private void savePic(Bitmap bitmap, boolean isOpenAlbum) {
        // Writes the bitmap as a JPEG named by the current time in milliseconds, at quality 100
        // for camera shots and 10 for album picks. It then answers the chooser with the file's
        // URI, stores the path and uploads the file; the upload result reaches the getMediaImgData
        // observer.
        File f;// 定义文件
        int quality = 100;
        if (isOpenAlbum) quality = 10;
        f = new File(FileUtils.getPhotoPath(), System.currentTimeMillis() + ".jpg");

        BufferedOutputStream bos;// 输出流
        try {
            bos = new BufferedOutputStream(new FileOutputStream(f));

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);// 把Bitmap的数据压缩到输出流
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file chooser callback is answered once with the written file and then cleared, so a
        // later pick cannot answer it twice.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(new Uri[]{Uri.fromFile(f)});
        }
        mUploadMessage = null;
        // The path must be stored before the upload starts, because the observer reads it to build
        // the base64 data URL.
        viewModel.getPhotoPath().set(f.getAbsolutePath());
        // The progress callback ignores all progress; only the final result delivered to the view
        // model is used.
        viewModel.uploadFile("jpg", (key, percent, isFinish) -> {
        });

    }

    private void openCamera() {
        // No output file is given, so the result comes back as a thumbnail bitmap in the "data"
        // extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 跳转到调用照相机的Intent
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, REQUEST_OPEN_CAMERA); //跳到onActivityForResult()结果回调
    }

    protected void openPhoto() {
        // Any app that returns image content may answer; the URI comes back in onActivityResult
        // under REQUEST_OPEN_ALBUM.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    /**
     * Only names the file with a millisecond timestamp in the cache folder; the file is created
     * when copyAlbumToCache writes it.
     */
    protected File createTempFile() {
        File cacheDir = FileUtils.getCacheDir(this);
        return new File(cacheDir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * A false result makes onActivityResult skip decoding and saving.
     */
    protected boolean copyAlbumToCache(Uri uri, File file) {
        return FileUtils.copyFileByUri(this, uri, file);
    }

    /**
     * A bottom dialog that offers the camera, the album or cancel. Each choice ends by answering
     * the pending chooser: the camera and album through onActivityResult and savePic, and cancel
     * through cancelFileChooser.
     */
    public class TakePicDialog extends Dialog {

        public TakePicDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setWindowAnimations(R.style.dialogBootom2UpAnimation);
            }

            // A touch outside the dialog cancels it, which runs the cancel listener set below.
            setCanceledOnTouchOutside(true);
            setContentView(R.layout.dialog_select_picture);
            // The button calls dismiss rather than cancel, and dismiss doesn't run the cancel
            // listener, so this handler releases the chooser and tells the page itself.
            findViewById(R.id.c_Cancel).setOnClickListener(v -> {
                        dismiss();
                        cancelFileChooser();
                        loadJs(jsInteration.chooseImageFunName, getErrorJson("取消"));
                    }
            );
            // Dismissing after a choice doesn't release the chooser, which stays pending until the
            // started activity returns.
            findViewById(R.id.c_TakePic).setOnClickListener(c_TakePic -> {
                openCamera();
                dismiss();
            });
            findViewById(R.id.c_ScanPic).setOnClickListener(c_ScanPic -> {
                openPhoto();
                dismiss();
            });
            setOnCancelListener(dialog -> {
                cancelFileChooser();
                loadJs(jsInteration.chooseImageFunName, getErrorJson("取消"));
            });
            // The width is set after setContentView so the dialog spans the full screen width with
            // its height fitted to its content.
            if (window != null) {
                final WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(windowParams);
            }
        }

        @Override
        public void dismiss() {
            // The super call happens only while the dialog still has a window.
            if (getWindow() != null) {
                super.dismiss();
            }
        }
    }

    //取消选图时文件选择框收到空值，WebView 才能再次打开它
    private void cancelFileChooser() {
        // The callback is cleared in both cases, so it can't be answered twice.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = null;
    }

    public void chooseImage() {
        // A new dialog is built for each request.
        TakePicDialog dialog = new TakePicDialog(this, R.style.dialog);
        dialog.show();
    }

    public void pay(String orderid, String total) {
        // The order id and total are passed as extras; any return from this screen arrives in
        // onActivityResult under REQUEST_PAY_SUCCESS.
        Intent intent = new Intent(this, ChoosePayActivity.class);
        intent.putExtra("OrderId", orderid);
        intent.putExtra("Total", total);
        startActivityForResult(intent, REQUEST_PAY_SUCCESS);
    }

    //**********************************************Record********************************************************************************************
    public void uploadVoice() {
        // The upload result arrives through the getMediaRecordData observer, which forwards it to
        // the page.
        viewModel.uploadFile("acc", (key, percent, isFinish) -> {
        });
    }

    public void scanQRCode() {
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CAPTURE);
    }

    public void changePassword() {
        startActivity(ChangeActivity.class);
    }

    public void logout() {
        // The stored login flag is set to "No" before the login screen opens, and this activity is
        // finished so Back can't return to the page.
        UserInfo.setString(this, "isLogin", "No");
        startActivity(LoginActivity.class);
        finish();
    }

    public void refreshToken() {
        // The reply comes later through the getLoginResult observer set up in initView.
        viewModel.refreshToken();
    }

    public void share() {
        new ShareDialog(this).show();
    }

    @SuppressLint("MissingPermission")
    public void getLocation() {
        // Fails at once with a result-1 JSON when both the GPS and network providers are off.
        if (!isLocationEnable()) {
            loadJs(jsInteration.getLocationFunName, getErrorJson("未开启位置服务"));
            return;
        }
        LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = manager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = manager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller getAccuracy value means a tighter fix; for example, a GPS fix at 8 m is
            // kept over a network fix at 30 m.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        //如果位置为空，自动获取
        if (bestLocation == null) {
            // With no last-known fix, network updates are requested at least 600000 ms (10
            // minutes) apart or 10000 m of movement apart. The listener answers the page with each
            // update and stays registered until onDestroy.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 60 * 1000, 10000, locationListener);

        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                jsonObject.put("result", 0);
                jsonObject.put("errmsg", "ok");
                data.put("latitude", "" + bestLocation.getLatitude());
                data.put("longitude", "" + bestLocation.getLongitude());
                jsonObject.put("data", data);
                loadJs(jsInteration.getLocationFunName, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
