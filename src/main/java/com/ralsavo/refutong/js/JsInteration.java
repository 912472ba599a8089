/*
 * Bridges page JavaScript to the hosting WebActivity: each annotated method can be called from the
 * page, stores any JavaScript callback name it receives in a public field, and forwards the work
 * to the activity. Bridge methods run on a WebView background thread, so calls that touch the UI
 * are posted with runOnUiThread. Features that need runtime permissions first call a check method,
 * which either confirms the permission or requests it and returns false, so the action is skipped
 * on that call.
 */
package com.ralsavo.refutong.js;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.ralsavo.refutong.R;
import com.ralsavo.refutong.manager.RecorderManager;
import com.ralsavo.refutong.manager.UpdateManager;
import com.ralsavo.refutong.net.NetWorkManager;
import com.ralsavo.refutong.utils.ScreenUtil;
import com.ralsavo.refutong.view.WebActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class JsInteration {
	/**
	 * Request codes passed to EasyPermissions so the activity's permission result can tell which
	 * feature asked; the camera has two codes because image choice and QR scanning share one
	 * check.
	 */
	public static final int PERMISSIONS_CODE_CAMERA = 1000;
	public static final int PERMISSIONS_CODE_GPS = 1001;
	public static final int PERMISSIONS_CODE_RECORD = 1002;
	public static final int PERMISSIONS_CODE_CALL_PHONE = 1004;
	public static final int PERMISSIONS_CODE_SCANQRCODE = 1005;
	public static final int PERMISSIONS_CODE_WRITE = 1006;
	/**
	 * Callback names as last passed in by the page; each is overwritten on every call and stays
	 * set even when a permission check stops the action.
	 */
	public String startRecordFunName = null;
	public String uploadVoiceFunName = null;
	public String chooseImageFunName = null;
	public String payFunName = null;
	public String scanQRCodeFunName = null;
	public String getLocationFunName = null;
	public String refreshTokenFunName = null;

	private WebActivity mActivity;

	public JsInteration(WebActivity activity) {
		mActivity = activity;
	}

	/**
	 * Hard-coded to the same literal that NetWorkManager sends in its version header.
	 */
	@JavascriptInterface
	public String getVersionName() {
		return "5.6";
	}
	
	/**
	 * @function 拨号
	 * @param phoneNO 电话号码
	 */
	@JavascriptInterface
	public void telPhone(final String phoneNO) {
		// Opens the dialer with a tel: URI; if the call permission is missing, a request is made
		// instead and nothing is dialed on this call.
		if (checkCallPhone()) {
			mActivity.runOnUiThread(() -> {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phoneNO);
				intent.setData(data);
				mActivity.startActivity(intent);

			});
		}
	}

	/**
	 * @function 开始录音
	 */
	@JavascriptInterface
	public void startRecord(final String backFun) {
		// Stored before the permission check, so the name is kept even when a permission request
		// defers recording.
		startRecordFunName = backFun;
		if (checkRecord()) {
			// Starting the recorder and evaluating backFun run together on the main thread, so the
			// page is called only after startRecorder returns.
			mActivity.runOnUiThread(() -> {
				RecorderManager.startRecorder();
				mActivity.loadJs(backFun);
			});
		}
	}

	/**
	 * @function 停止录音
	 */
	@JavascriptInterface
	public void stopRecord() {
		// Runs on the calling bridge thread, not posted to the main thread.
		RecorderManager.stopRecorder();
	}

	/**
	 * @function 语音上传
	 */
	@JavascriptInterface
	public void uploadVoice(final String backFun) {
		uploadVoiceFunName = backFun;
		mActivity.runOnUiThread(() -> mActivity.uploadVoice());
	}

	/**
	 * @function 打开相机
	 */
	@JavascriptInterface
	public void chooseImage(final String backFun) {
		chooseImageFunName = backFun;
		if (checkCamera(PERMISSIONS_CODE_CAMERA)) {
			mActivity.runOnUiThread(() -> mActivity.chooseImage());
		}
	}

	/**
	 * @function 获取设备顶部高度
	 */
	@JavascriptInterface
	public int getStateBarHeight() {
		// Converts the activity's status bar height from pixels to dip before returning it to the
		// page.
		return ScreenUtil.px2dip(mActivity.getStateBarHeight());
	}

	/**
	 * @function 支付宝、微信支付
	 * @param orderid 订单号
	 * @param paywhickch 支付方式
	 * @param backFun 回调接口
	 */
	@JavascriptInterface //支付回调
	public void pay(final String orderid, final String paywhickch, final String backFun) {
		payFunName = backFun;
		mActivity.runOnUiThread(() -> mActivity.pay(orderid, paywhickch));
	}

	/**
	 * @function 支付宝、微信支付(不带回调)
	 * @param orderid 订单号
	 */
	@JavascriptInterface // 支付
	public void pay(final String orderid, final String paywhickch) {
		mActivity.runOnUiThread(() -> mActivity.pay(orderid, paywhickch));
	}

	@JavascriptInterface
	public void scanQRCode(String backFun) {
		scanQRCodeFunName = backFun;
		if (checkCamera(PERMISSIONS_CODE_SCANQRCODE)) {
			mActivity.runOnUiThread(() -> mActivity.scanQRCode());
		}
	}

	/**
	 * @function 获取位置经纬度
	 * @param backFun 回调
	 */
	@JavascriptInterface
	public void getLocation(String backFun) {
		getLocationFunName = backFun;
		if (checkGps()) {
			mActivity.runOnUiThread(() -> mActivity.getLocation());
		}
	}

	/**
	 * @function 修改密码
	 */
	@JavascriptInterface // 修改密码
	public void changePassword() {
		mActivity.runOnUiThread(() -> mActivity.changePassword());
	}

	/**
	 * @function 退出登陆
	 */
	@JavascriptInterface // 退出登陆
	public void logout_outdata() {
		mActivity.runOnUiThread(() -> mActivity.logout());
	}

	/**
	 * @function 登录
	 */
	@JavascriptInterface // 退出登陆
	public void login() {
		mActivity.runOnUiThread(() -> mActivity.logout());
	}

	/**
	 * @function 获取登陆token
	 * @return token
	 */
	@JavascriptInterface // 获取登录token
	public String getToken() {
		// Returns the token NetWorkManager currently holds, an empty string until setToken is
		// called.
		return NetWorkManager.getInstance().getToken();
	}

	/**
	 * @function 刷新token
	 * @param backFun 新token回调
	 */
	@JavascriptInterface
	public void refreshToken(String backFun) {
		refreshTokenFunName = backFun;
		mActivity.runOnUiThread(() -> mActivity.refreshToken());
	}

	/**
	 * @function 检查APP更新(手动)
	 */
	@JavascriptInterface
	public void checkVersion() {
		new UpdateManager(mActivity, true).checkUpdate();
	}

	/**
	 * @function 分享
	 */
	@JavascriptInterface
	public void share() {
		mActivity.runOnUiThread(() -> mActivity.share());
	}

	/**
	 * Each check method follows one pattern: true when all listed permissions are held, otherwise
	 * it starts a request with a rationale string and its code and returns false.
	 */
	public boolean checkCallPhone() {
		String[] perms = { Manifest.permission.CALL_PHONE };
		if (EasyPermissions.hasPermissions(mActivity, perms)) {
			return true;
		} else {
			EasyPermissions.requestPermissions(mActivity, mActivity.getResources().getString(R.string.permission_call),
					PERMISSIONS_CODE_CALL_PHONE, perms);
			return false;
		}
	}

	public boolean checkRecord() {
		String[] perms = { Manifest.permission.RECORD_AUDIO };
		if (EasyPermissions.hasPermissions(mActivity, perms)) {
			return true;
		} else {
			EasyPermissions.requestPermissions(mActivity, mActivity.getResources().getString(R.string.permission_record),
					PERMISSIONS_CODE_RECORD, perms);
			return false;
		}
	}

	/**
	 * permsCase is passed through as the request code so the caller decides which feature the
	 * result belongs to; both camera and external storage reading must be granted.
	 */
	public boolean checkCamera(int permsCase) {
		String[] perms = { Manifest.permission.CAMERA, //
				Manifest.permission.READ_EXTERNAL_STORAGE };
		if (EasyPermissions.hasPermissions(mActivity, perms)) {
			return true;
		} else {
			EasyPermissions.requestPermissions(mActivity, mActivity.getResources().getString(R.string.permission_camera),
					permsCase, perms);
			return false;
		}
	}

	public boolean checkGps() {
		String[] perms = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION  };
		if (EasyPermissions.hasPermissions(mActivity, perms)) {
			return true;
		} else {
			EasyPermissions.requestPermissions(mActivity, "需要获取位置权限", PERMISSIONS_CODE_GPS, perms);
			return false;
		}
	}

}
