package com.miraro.chatbot.view;

import android.net.Uri;
import android.view.View;

import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.utils.ChatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A tap on a picture or video of the chat opens it over the chat page: the picture in the zoomable
 * photo view, the video playing in the video view. A tap on either closes it again (ChatFragment).
 */
public class ImageClickListener implements View.OnClickListener {

    private final ChatMessage2 message;

    public ImageClickListener(ChatMessage2 message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (fragment == null) {
            return;
        }
        String path = ChatUtils.isBlank(message.getLocalFilePath()) ? message.getMsg() : message.getLocalFilePath();
        if (ChatUtils.isBlank(path)) {
            return;
        }
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.photoLayout.setVisibility(View.VISIBLE);
        if ("2".equals(message.getImgFlag())) {
            fragment.photoView.setVisibility(View.GONE);
            fragment.videoView.setVisibility(View.VISIBLE);
            fragment.videoView.setVideoURI(Uri.parse(path));
            fragment.videoView.start();
        } else {
            fragment.videoView.setVisibility(View.GONE);
            fragment.photoView.setVisibility(View.VISIBLE);
            fragment.photoView.reset();
            ImageLoader.getInstance().displayImage(path, fragment.photoView);
        }
    }
}
