/*
 * Shows a video message as a thumbnail that opens the video when tapped. bindContent clears the
 * container background, shows the placeholder, and starts an asynchronous Fresco load of the
 * thumbnail URL. When the final image arrives, onFinalImage sizes the drawee view from the image's
 * dimensions and hides the placeholder. Tapping the container starts VideoViewActivity with the
 * parsed video URL, unless that URL is null or empty.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class VideoThumbnailHolder extends BaseMessageHolder {

    private SimpleDraweeView thumbnailView;
    private ImageView placeholderView;

    public VideoThumbnailHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        thumbnailView = rootView.findViewById(R.id.h_);
        placeholderView = rootView.findViewById(R.id.wf);
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {
        final VideoMessage videoMessage = (VideoMessage) msg.getData();
        contentContainer.setBackground(null);
        // The placeholder is reset on every bind because a recycled holder may have hidden it for
        // an earlier message. It stays visible if the load fails, since onFailure does nothing.
        placeholderView.setVisibility(View.VISIBLE);
        loadThumbnail(videoMessage.thumb);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoMessage.videoUrl)) {
                    return;
                }
                Intent intent = new Intent(TUIKit.getContext(), VideoViewActivity.class);
                intent.putExtra("camera_video_path", Uri.parse(videoMessage.videoUrl));
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK; the flag lets TUIKit.getContext() be used whatever kind
                // of Context it returns.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIKit.getContext().startActivity(intent);
            }
        });
    }

    private void loadThumbnail(String uri) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it for the recycled view instead of
        // building a fresh one on every bind.
        builder.setOldController(thumbnailView.getController());
        // Only onFinalImageSet is acted on. A null thumbnail string is passed through as a null
        // Uri, so no image loads and the placeholder stays visible.
        AbstractDraweeController controller = builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {

            }

            @Override
            public void onSubmit(String s, Object o) {

            }

            @Override
            public void onRelease(String s) {

            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {

            }

            @Override
            public void onFailure(String s, Throwable throwable) {

            }

            @Override
            public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                onFinalImage(s, imageInfo, animatable);
            }
        }).setUri(uri == null ? null : Uri.parse(uri)).build();
        thumbnailView.setController(controller);
    }

    private void onFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
        resizeThumbnail(thumbnailView, imageInfo.getWidth(), imageInfo.getHeight());
        placeholderView.setVisibility(View.GONE);
    }

    // Fixed width of 540px, height keeps the image's aspect ratio
    private void resizeThumbnail(SimpleDraweeView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = 540;
        // Height follows the aspect ratio. A 1080x1920 image gives 540 * (1920 / 1080) = 960px,
        // and a 1920x1080 image gives 540 * 0.5625 = 303.75, truncated to 303px.
        params.height = (int) (540 * ((float) height / width));
        imageView.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fo;
    }
}
