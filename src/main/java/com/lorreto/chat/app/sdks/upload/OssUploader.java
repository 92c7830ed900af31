/*
 * Uploads images picked by content Uri to Alibaba Cloud OSS, one AsyncTask per call. In the
 * background the task decodes the Uri, re-saves it as a JPEG temp file and shrinks it with
 * ImageCompressor. It then fetches STS credentials from UserApi, puts the file under keyPrefix
 * with a blocking wait, builds the public URL and deletes the temp files. Progress and the final
 * result reach the UploadCallback on the main thread through publishProgress and onPostExecute.
 * uploadTasks is touched only from upload and onPostExecute.
 */
package com.lorreto.chat.app.sdks.upload;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorreto.chat.R;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.api.UserApi;
import com.lorreto.chat.data.model.other.AliyunSTSResponse;
import com.lorreto.chat.util.AppLog;
import com.lorreto.chat.util.StringUtils;
import com.lorreto.chat.util.network.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implementing UploadCallbacks lets the nested UploadCallback type be named here without
 * qualification.
 */
public class OssUploader implements UploadCallbacks{

    private String keyPrefix;

    /**
     * Keyed by Uri, so a second upload of the same Uri replaces the entry while the first task
     * keeps running and still reports to its own callback.
     */
    private Map<Uri, UploadTask> uploadTasks = new HashMap<>();

    public OssUploader(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * A new client is built for every upload from that upload's STS credentials; a null response
     * makes the getter calls throw, and uploadFile's catch absorbs this.
     */
    private OSSClient createClient(com.lorreto.chat.data.model.other.AliyunSTSResponse response) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        com.alibaba.sdk.android.oss.common.OSSLog.enableLog(); // 开启OSSLog日志
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(response.getAccessKeyId(), response.getAccessKeySecret(), response.getSecurityToken());

        return new OSSClient(AppState.getAppContext(), AppState.getAppContext().getString(R.string.oss_endpoint), credentialProvider, conf);
    }

    /**
     * AsyncTask.execute must be called on the main thread, so upload must be as well; each call
     * starts a new task even for a Uri that is already uploading.
     */
    public void upload(Uri uri, UploadCallback callback) {
        UploadTask task = new UploadTask(uri, callback);
        uploadTasks.put(uri, task);
        task.execute();
    }

    private class UploadTask extends AsyncTask<Object, Double, UploadResult> {

        private boolean cancelled;

        private Uri uri;
        private ImageCompressor compressor;
        private OSSAsyncTask<PutObjectResult> putTask;
        private UploadCallback callback;

        public UploadTask(Uri uri, UploadCallback callback) {
            this.uri = uri;
            this.callback = callback;
            compressor = new ImageCompressor(AppState.getAppContext().getCacheDir());
        }

        @Override
        protected UploadResult doInBackground(Object... params) {
            UploadResult uploadResult = new UploadResult();
            uploadFile(uploadResult);
            return uploadResult;
        }

        private void uploadFile(UploadResult result) {
            Bitmap bitmap = null;
            ContentResolver resolver = AppState.getAppContext().getContentResolver();
            InputStream inputStream = null;
            try {
                // Only FileNotFoundException is caught here; it prints the trace and leaves bitmap
                // null.
                inputStream = resolver.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }

            File tempDir = new File(AppState.getAppContext().getExternalCacheDir(), "temp_upload_compressor");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            // A random UUID name keeps concurrent uploads from sharing one temp file.
            File tempFile = new File(tempDir, UUID.randomUUID().toString() + ".jpg");
            com.lorreto.chat.module.chat.helper.image.BitmapSaver.save(bitmap, tempFile);
            // 压缩失败时上传未压缩的临时文件
            File imageFile =
                    tempFile;
            try {
                // compress returns tempFile itself for small images, a new file in the internal
                // cache dir otherwise, or null when saving fails. Catching Throwable means even an
                // OutOfMemoryError falls back to tempFile.
                imageFile = compressor.compress(tempFile, null);
            } catch (Throwable e) {
                //do nothing
            }
            if (imageFile == null) {
                imageFile = tempFile;
            }
            AliyunSTSResponse aliyunSTSResponse = null;
            // The key is keyPrefix, a slash, then the md5 name from buildObjectKey with the jpg
            // extension kept.
            String keyObject = keyPrefix + "/" + buildObjectKey(imageFile);
            PutObjectRequest put = new PutObjectRequest("example-bucket", keyObject, imageFile.getAbsolutePath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long current, long total) {
                    if (cancelled) {
                        putTask.cancel();
                    }
                    // Runs on the OSS client's thread; publishProgress hands the current/total
                    // fraction to onProgressUpdate on the main thread.
                    publishProgress((double) current / total);
                }
            });
            try {
                // This request runs synchronously on the background thread. An unsuccessful
                // response leaves aliyunSTSResponse null, and createClient then throws into the
                // catch below; a null body throws at isSuccess.
                ApiResponse<AliyunSTSResponse> response = ApiClient.getRetrofit().create(UserApi.class).getAliyunSts().execute().body();
                if (response.isSuccess()) {
                    aliyunSTSResponse = response.getData();
                }
                OSSClient oss = createClient(aliyunSTSResponse);
                putTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        AppLog.Logger.log("AliyunSdk", "asyncPutObject successed");
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // 请求异常
                        AppLog.Logger.log("AliyunSdk", "asyncPutObject failed");
                    }
                });
                // 等待任务完成
                putTask.waitUntilFinished();
                // The result is read only after the blocking wait. Status 200 is the only success
                // and the only case that sets url; any other status gives the fixed error "error".
                if (putTask.getResult().getStatusCode() == 200) {
                    result.success = true;
                    // The URL is built from the object store's address (a setting) and the key, not
                    // from the put result.
                    result.url = AppState.getAppContext().getString(R.string.oss_object_url) + keyObject;
                } else {
                    result.success = false;
                    result.error = "error";
                }
            } catch (Exception e) {
                // Any exception leaves success false and error null unless the credential check
                // below replaces it, so onFailure can receive a null error.
                e.printStackTrace();
            }

            // Cleanup runs whatever the outcome. When compress returned tempFile itself, the
            // second check finds the file already gone; a compressed copy in the internal cache is
            // removed as well.
            try {
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            } catch (Throwable e) {
                // 删除临时文件失败时忽略
            }

            // Checked after cleanup so the temp files are removed first; a missing credential
            // response always ends as a failure with "unknow error", replacing any earlier error.
            if (aliyunSTSResponse == null) {
                result.success = false;
                result.error = "unknow error";
                return;
            }
        }

        /**
         * The md5 input is the user id when set, the current milliseconds and the file name, so
         * repeated uploads of one file get different keys. The extension is taken after the last
         * dot, and a name whose only dot is at index 0 gets none.
         */
        private String buildObjectKey(File file) {
            String userid = UserCenter.currentUserId();
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(userid)) {
                builder.append(userid);
            }
            builder.append(System.currentTimeMillis());
            builder.append(file.getName());
            String extention = "";
            int index = file.getName().lastIndexOf('.');
            if (index > 0) {
                extention = file.getName().substring(index + 1);
            }
            if (!TextUtils.isEmpty(extention)) {
                return String.format("%s.%s", StringUtils.md5(builder.toString()), extention);
            }
            return StringUtils.md5(builder.toString());
        }

        @Override
        protected void onPostExecute(UploadResult result) {
            // Removes the entry only while it still points to this task, so a newer upload of the
            // same Uri stays tracked.
            if (uploadTasks.get(uri) == this) {
                uploadTasks.remove(uri);
            }
            notifyResult(result);
        }

        /**
         * Runs on the main thread from onPostExecute; the public URL is passed as the filePath
         * argument.
         */
        protected void notifyResult(UploadResult result) {
            super.onPostExecute(result);
            if (result.success) {
                callback.onSuccess(uri, result.url);
            } else {
                callback.onFailure(uri, result.error);
            }
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            notifyProgress(values);
        }

        /**
         * Each publishProgress call carries one value, so values[0] is the only fraction.
         */
        protected void notifyProgress(Double... values) {
            super.onProgressUpdate(values);
            callback.onProgress(uri, values[0]);
        }
    }

    /**
     * Starts as a failure with null url and error; uploadFile sets only the fields its path
     * reaches.
     */
    private static class UploadResult {
        boolean success;
        String url;
        String error;
    }
}
