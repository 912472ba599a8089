/*
 * Records microphone audio to one fixed file and returns it as Base64 text; all state is static,
 * so only one recording exists at a time. startRecorder tears down any earlier recorder, deletes
 * the old file and configures a new one; stopRecorder finishes the file, and getRecordStr then
 * reads it back.
 */
package com.ralsavo.refutong.manager;

import android.media.MediaRecorder;
import android.util.Base64;

import com.ralsavo.refutong.MainApplication;
import com.ralsavo.refutong.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RecorderManager {
    private static String path = FileUtils.getFileDir(MainApplication.APPLICATION) + "/record.aac";

    private static MediaRecorder recorder;

    /**
     * 180000 ms, so a recording is capped at three minutes.
     */
    private static final int MAX_LENGTH = 1000 * 180;

    private static void initial() {

        recorder = new MediaRecorder();

        File file = new File(path);
        if (file.exists()) {
            file.delete(); // 删除重名文件
        }

        // MediaRecorder requires source, then format, then encoder to be set in this order before
        // prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 录音源为麦克风
        recorder.setOutputFormat(6); // 录制成文件格式为AAC
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置音频录制的编码格式
        recorder.setMaxDuration(MAX_LENGTH);
        recorder.setOutputFile(path); // 设置录制文件的路径

    }

    public static void startRecorder() {
        stopRecorder();
        initial();
        try {
            recorder.prepare(); // 准备录制
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed prepare the recorder is released and nulled, so a later stopRecorder
            // does nothing.
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start(); // 开始录制

    }

    public static void stopRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace(); // 刚开始就停止时没有录到数据
            }

            recorder.release();
        }
        recorder = null;
    }

    public static String getFilePath() {
        return path;
    }

    public static String getRecordStr() {
        FileInputStream fin = null;
        File file = new File(path);
        try {
            fin = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // The whole file is read into one array sized by its length; Base64.DEFAULT output
        // contains line breaks.
        byte[] by = new byte[(int) file.length()];

        try {
            fin.read(by);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(by, Base64.DEFAULT);
    }
}
