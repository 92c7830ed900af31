package com.miraro.chatbot.elva.network;

import android.app.Activity;

import com.miraro.chatbot.utils.FileUploader;

import java.io.File;

/**
 * Uploads one picked picture ("1") or video ("2") on its own thread; the upload then sends the
 * chat message that carries the file's address (FileUploader.dispatchStage).
 */
public class UploadTask implements Runnable {

    private final Activity activity;
    private final File file;
    private final String imgFlag;
    private final String timeStamp;

    public UploadTask(Activity activity, File file, String imgFlag, String timeStamp) {
        this.activity = activity;
        this.file = file;
        this.imgFlag = imgFlag;
        this.timeStamp = timeStamp;
    }

    @Override
    public void run() {
        FileUploader.upload(activity, file, imgFlag, timeStamp);
    }
}
