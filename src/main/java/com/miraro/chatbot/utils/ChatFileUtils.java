/*
 * Handles a picture or video the user picked: it checks storage, the file's extension and, for
 * videos, the size limit, then starts the upload on its own thread and shows the message in
 * whichever chat screen is open. A picked file flows from handleSelectedMedia to uploadVideo or
 * MediaFileUtils.uploadImage, and a video goes on through uploadFileInBackground to
 * sendFileMessage. The video settings are static state, so setVideoUploadLimit must run before a
 * video can pass. cacheBitmap and resolveMediaPath share one naming rule for video thumbnails,
 * "aivedio/<md5>.jpg", and saveObject and loadObject keep serialized objects on disk.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.elva.network.UploadTask;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ChatFileUtils {

    /**
     * In bytes; uploadVideo compares it with the file length and divides it by 1024*1024 for the
     * toast, so 20971520 shows as 20.
     */
    private static int videoSizeLimit;

    /**
     * False until setVideoUploadLimit runs, so videos are refused by default.
     */
    private static boolean videoUploadEnabled;

    public static void setVideoUploadLimit(boolean enableVideo, int sizeLimit) {
        videoUploadEnabled = enableVideo;
        videoSizeLimit = sizeLimit;
    }

    /**
     * Both must hold: a limit of zero or below turns videos off even when they are enabled.
     */
    public static boolean isVideoUploadEnabled() {
        return videoUploadEnabled && videoSizeLimit > 0;
    }

    public static int getVideoSizeLimit() {
        return videoSizeLimit;
    }

    /**
     * Reached from ActivityUtils once storage may be read. Every refusal ends in a toast rather
     * than an exception.
     */
    static void handleSelectedMedia(Activity currentActivity, Intent data) {
        Uri uri = data.getData();
        try {
            String filePath = ActivityUtils.getFilePathFromUri(currentActivity, uri);
            Logger.log(filePath);
            if (filePath == null) {
                ActivityUtils.showNoPngToast(currentActivity);
                return;
            }
            // On API 23 and later the pick is refused while external storage is not mounted.
            boolean acBoolean = true;
            if (Build.VERSION.SDK_INT >= 23) {
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    acBoolean = false;
                }
            }
            if (!acBoolean) {
                ActivityUtils.showNoPngToast(currentActivity);
                return;
            }
            File img = new File(filePath);
            String imgName = img.getName();
            if (imgName != null) {
                // A name with no dot, or with only a leading dot such as ".mp4", is refused as an
                // unknown format.
                int indexOf = imgName.lastIndexOf(".");
                if (indexOf <= 0 || indexOf >= imgName.length()) {
                    ActivityUtils.showToast(currentActivity, "media_upload_err_format");
                } else {
                    // The extension keeps its dot and is lowercased, so "Clip.MP4" becomes ".mp4".
                    imgName = imgName.substring(indexOf).toLowerCase();
                    if (".mp4".equals(imgName) || ".3gp".equals(imgName)) {
                        if (!isVideoUploadEnabled()) {
                            ActivityUtils.showToast(currentActivity, "media_upload_err_format");
                        } else {
                            uploadVideo(currentActivity, img);
                        }
                    } else {
                        if (".png".equals(imgName) || ".jpg".equals(imgName) || ".jpeg".equals(imgName) || ".bmp".equals(imgName) || ".gif".equals(imgName)) {
                            // Integer division by 1000: 4,000,999 bytes gives 4000 and passes
                            // false, while 4,001,000 bytes gives 4001 and passes true.
                            if ((img.length() / 1000) > 4000) {
                                MediaFileUtils.uploadImage(currentActivity, true, filePath);
                            } else {
                                MediaFileUtils.uploadImage(currentActivity, false, filePath);
                            }
                        } else {
                            ActivityUtils.showToast(currentActivity, "media_upload_err_format");
                        }
                    }
                }
            } else {
                ActivityUtils.showNoPngToast(currentActivity);
            }
        } catch (Exception e) {
            ActivityUtils.showNoPngToast(currentActivity);
            e.printStackTrace();
        }
    }

    private static void uploadVideo(Activity currentActivity, File video) {
        int videoSize = (int) video.length();
        int videoSizeLimit = getVideoSizeLimit();
        // The length is in bytes, like the limit.
        if (videoSize > videoSizeLimit) {
            ActivityUtils.showToast(currentActivity, "aihelp_media_upload_err_size", videoSizeLimit / (1024 * 1024));
            return;
        }
        if (currentActivity != null) {
            String uploadedUrl = FileUploader.getUploadedUrl("file://" + video.getAbsolutePath());
            // The current time in ms becomes the message's timeStamp; the upload and the message
            // share it, which ties them together.
            String videoId = String.valueOf(System.currentTimeMillis());
            if (TextUtils.isEmpty(uploadedUrl)) {
                ChatFileUtils.uploadFileInBackground(currentActivity, video, "2", videoId, "Upload-Vedio");
            } else {
                FileUploader.dispatchStage(uploadedUrl, "2", videoId);
                ChatFileUtils.sendFileMessage(currentActivity, video, "2", videoId);
            }
        }
    }

    /**
     * The upload thread starts before the message is shown. Both get the same file, flag and
     * timestamp; uploadVideo passes "2" for a video.
     */
    public static void uploadFileInBackground(Activity currentActivity, File file, String imgFlag, String timeStamp, String threat_name) {
        UploadTask importer = new UploadTask(currentActivity, file, imgFlag, timeStamp);
        Thread uploadThread = new Thread(importer, threat_name);
        uploadThread.start();
        sendFileMessage(currentActivity, file, imgFlag, timeStamp);
    }

    public static void sendFileMessage(Activity currentActivity, File file, String imgFlag, String timeStamp) {
        UserInfo user = SdkManager.getInstance().getUserInfo();
        Map<String, String> map = new HashMap<>();
        map.put("msg", "file://" + file.getAbsolutePath());
        map.put("imgFlag", imgFlag);
        map.put("timeStamp", timeStamp);
        ActivityUtils.onFileSelected(currentActivity);
        ChatMainActivity mChatMainActivity=ChatViewManager.getChatActivity();
        ChatFragment mChatView=ChatViewManager.getChatFragment();
        if(mChatMainActivity!=null){
            sendToChatActivity(mChatMainActivity, map, user, currentActivity);
        }

        if(mChatView!=null){
            sendToChatView(mChatView, map, user, currentActivity);
        }
    }

    /**
     * In FAQ mode the map goes to ChatMessageSender; otherwise the activity shows it with the
     * user's name and show-conversation flag.
     */
    private static void sendToChatActivity(ChatMainActivity mChatActivity, Map<String, String> map, UserInfo user, Activity currentActivity) {
        if (mChatActivity.isFaqMode()) {
            ChatMessageSender.dispatchMessage(map, currentActivity);
        } else {
            mChatActivity.sendMessage(user.getUserName(), user.getShowConversationFlag(), map, 0);
        }
    }

    /**
     * In offline mode the map goes to ChatMessageSender; otherwise the fragment adds it with the
     * user's name and show-conversation flag.
     */
    private static void sendToChatView(ChatFragment mChatView, Map<String, String> map, UserInfo user, Activity currentActivity) {
        if (mChatView.isOfflineMode()) {
            ChatMessageSender.dispatchMessage(map, currentActivity);
        } else {
            mChatView.addBotMessage(user.getUserName(), user.getShowConversationFlag(), map, 0);
        }

    }

    public static Bitmap createVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath, new HashMap<String, String>());
            String duration = retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_DURATION );
            // The duration is in ms and getFrameAtTime takes µs, so ×1000 then /2 gives the
            // middle: 10000 ms becomes 5,000,000 µs. A missing duration makes parseLong throw, and
            // the method then returns null.
            bitmap = retriever.getFrameAtTime(Long.parseLong(duration)*1000/2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                return null;
            }
            bitmap = Bitmap.createBitmap(bitmap);
        } catch (Exception ex) {
        } finally {
            try {
                // Released in finally, so the retriever is freed on every path.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    public static String resolveMediaPath(Context context, String vedioLink, String imageFlag){
        if("1".equals(imageFlag)&&vedioLink!=null&&vedioLink.startsWith("file://")){
            return vedioLink;
        } else if (vedioLink != null && ("1".equals(imageFlag) || "2".equals(imageFlag))) {
            String url;
            if (vedioLink.startsWith("/")) {
                url = ChatUtils.md5("file://" + vedioLink);
            } else {
                url = ChatUtils.md5(vedioLink);
            }
            File imgFile = new File(context.getFilesDir().getAbsolutePath(), "aivedio/" + url + ".jpg");
            if (imgFile.exists()) {
                vedioLink = "file://" + imgFile.getAbsolutePath();
            }
        }
        return vedioLink;
    }

    /**
     * Writes the bitmap as JPEG at quality 85 to <cacheDir>/aivedio/<key>.jpg and replaces any
     * earlier file. A null argument does nothing, and errors are only printed.
     */
    public static void cacheBitmap(Bitmap bitmap, String cacheKey, String cacheDir) {
        if (cacheKey == null || cacheDir == null || bitmap == null) {
            return;
        }
        try {
            String imgKey = cacheKey;
            if (imgKey.startsWith("/")){
                imgKey =ChatUtils.md5("file://" + cacheKey);
            }else {
                imgKey =ChatUtils.md5(cacheKey);
            }
            File localCover = new File(cacheDir, "aivedio/" + imgKey + ".jpg");
            if (!localCover.exists()) {
                // Creates the "aivedio" folder on first use.
                localCover.getParentFile().mkdirs();
                localCover.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(localCover);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with loadObject, so within this class a read never overlaps a write. On API 23
     * and later nothing is written while external storage is not mounted.
     */
    public static synchronized void saveObject(String dir, String fileName, Object object) {
        if (Build.VERSION.SDK_INT >= 23) {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
        }
        File mediaDir = new File(dir);
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        File save = new File(mediaDir, fileName);
        FileOutputStream fileOutStr = null;
        ObjectOutputStream objOutStr = null;
        try {
            // Deleting first makes sure nothing of an older, longer file is left behind.
            save.delete();
            save.createNewFile();
            fileOutStr = new FileOutputStream(save);
            objOutStr = new ObjectOutputStream(fileOutStr);
            objOutStr.writeObject(object);
            objOutStr.close();
            fileOutStr.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutStr != null) {
                try {
                    fileOutStr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (objOutStr != null) {
                try {
                    objOutStr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be deserialized; the caller casts the
     * result.
     */
    public static synchronized Object loadObject(String dir, String fileName) {
        File save = new File(dir, fileName);
        if (!save.exists()) {
            return null;
        }
        FileInputStream fileInStr = null;
        ObjectInputStream objInStr = null;
        Object object = null;
        try {
            fileInStr = new FileInputStream(save);
            objInStr = new ObjectInputStream(fileInStr);
            object = objInStr.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the object stream also closes the file stream under it, so the file
                // stream is closed on its own only when the object stream was never opened.
                if (objInStr != null) {
                    objInStr.close();
                } else if (fileInStr != null) {
                    fileInStr.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
