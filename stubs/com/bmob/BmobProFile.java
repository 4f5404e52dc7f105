/*
 * upload copies the file on the calling thread and never calls onProgress, while the real SDK
 * sends it to the cloud and reports progress.
 */
package com.bmob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobFile;
import com.bmob.btp.callback.UploadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the cloud back end's file upload: copies the file into the app's files folder and
 * answers with a file: URL of the copy. A path that is no readable file answers onError. The
 * listener is called on the main thread after the call has returned.
 */
public class BmobProFile {
    private final Context context;

    private BmobProFile(Context context) {
        this.context = context;
    }

    public static BmobProFile getInstance(Context context) {
        return new BmobProFile(context.getApplicationContext());
    }

    public void upload(String path, final UploadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        final File source = new File(path);
        final File copy = new File(context.getFilesDir(), System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            main.post(() -> listener.onError(-1, "cannot read " + path));
            return;
        }
        final String url = "file:" + copy.getAbsolutePath();
        main.post(() -> listener.onSuccess(copy.getName(), url, new BmobFile(url)));
    }
}
