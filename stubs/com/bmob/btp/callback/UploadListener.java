package com.bmob.btp.callback;

import cn.bmob.v3.datatype.BmobFile;

/** Stand-in for the cloud back end's upload callback. */
public interface UploadListener {
    void onSuccess(String fileName, String url, BmobFile file);

    void onProgress(int progress);

    void onError(int code, String msg);
}
