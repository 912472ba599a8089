/*
 * Streams a file as an OkHttp request body, reporting upload progress after every chunk written to
 * the sink.
 */
package com.ralsavo.refutong.net;

import android.support.annotation.Nullable;

import com.ralsavo.refutong.utils.NSLog;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 实现 带进度的上传 RequestBody
 */
public class FileRequestBody extends RequestBody {
    private File mFile;
    private OnProgressListener mProgressListener;

    public FileRequestBody(File file, OnProgressListener progressListener) {
        mFile = file;
        mProgressListener = progressListener;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(mFile)) {
            Buffer buf = new Buffer();
            Long remaining = contentLength();
            // Reads at most 2048 bytes per pass; remaining is decremented before the comparison
            // argument is evaluated, so a 5000-byte file read as 2048, 2048 and 904 bytes reports
            // 2952, 904, then 0 with isCompleted true.
            for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                sink.write(buf, readCount);
                if (mProgressListener != null) {
                    mProgressListener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    NSLog.i("totalBytes=" + contentLength() + ";remainingBytes=" + remaining);
                }
            }
        } catch (Exception e) {
            // Logged and rethrown so OkHttp still fails the call.
            e.printStackTrace();
            throw e;
        }
    }
}
