package com.miraro.chatbot.net.mqtt;

import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.utils.FileUploader;
import com.miraro.chatbot.view.ProcessImageView;

/**
 * Shows the upload of a sent picture or video on its thumbnail: the progress FileUploader reports
 * for the message's file, read every 300 ms until the upload is done, has failed (the message is
 * marked failed) or two minutes have passed.
 */
public class ImageUploadTask implements Runnable {

    private static final long STEP_MS = 300;
    private static final long LIMIT_MS = 2 * 60 * 1000;

    private final ProcessImageView imageView;
    private final ChatMessage2 message;

    public ImageUploadTask(ProcessImageView imageView, ChatMessage2 message) {
        this.imageView = imageView;
        this.message = message;
    }

    @Override
    public void run() {
        String key = message.getMsg();
        long waited = 0;
        int progress = 0;
        while (waited < LIMIT_MS && progress < 100 && message.getMsgStatus() != 2) {
            progress = FileUploader.getProgress(key);
            imageView.setProgress(Math.min(progress, 100), message.getImgFlag());
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
            waited += STEP_MS;
        }
        imageView.setProgress(101, message.getImgFlag());
    }
}
