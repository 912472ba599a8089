/*
 * Checks camera and microphone access by actually opening the device rather than querying granted
 * permissions. A false result can therefore also mean the hardware is busy or absent. Each probe
 * releases whatever it opened before it returns.
 */
package com.ralsavo.refutong.tools;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/*
摄像头权限：
isCameraPermission()
true           有权限
false          没权限

录音权限
isVoicePermission()
true           有权限
false          没权限
 */
public class PermissionManager {

    /**
     *
     * @return true    有权限
     *        false   没权限
     *调用摄像头获取权限
     */
    public static boolean isCameraPermission() {
        boolean isCan = false;
        try {
            // Camera.open() returns null when there is no back-facing camera; release() then
            // throws, and the catch reports false.
            Camera mCamera = Camera.open();
            mCamera.release();
            isCan = true;
        } catch (Exception e) {
            isCan = false;
        }
        return isCan;
    }

    public static boolean isVoicePermission() {
        boolean isCan = false;
        AudioRecord audioRecord = null;
        try {
            int sampleRateInHz = 22050;
            int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO; //单声道
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT; //量化位数
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            //    最小缓冲区
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,
                    channelConfig, audioFormat, minBufferSize);
            audioRecord.startRecording();
            //根据开始录音判断是否有录音权限
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                isCan = false;
                audioRecord.release();
            } else {
                audioRecord.release();
                isCan = true;
            }
        } catch (Exception e) {
            isCan = false;
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return isCan;
    }
}
