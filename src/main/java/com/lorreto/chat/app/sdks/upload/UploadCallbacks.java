/*
 * Callback contract for uploads: success with the uploaded file's address, progress as a fraction,
 * or failure with an error text.
 */
package com.lorreto.chat.app.sdks.upload;

import android.net.Uri;

/**
 * 上传回调
 */

public interface UploadCallbacks {

    interface UploadCallback {
        void onSuccess(Uri uri, String filePath);

        void onProgress(Uri uri, double progress);

        void onFailure(Uri uri, String error);
    }

}
