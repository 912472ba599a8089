package com.ralsavo.refutong.net;

/**
 * 监听请求进度
 */
public interface OnProgressListener {
    /**
     * 进度
     *
     * @param totalBytes          总共多少字节
     * @param remainingBytes      剩余多少字节
     * @param isCompleted         是否已完成
     */
    void onProgress(long totalBytes, long remainingBytes, boolean isCompleted);
}
