/*
 * Shows an image message with no bubble background. A placeholder stays visible until Fresco
 * delivers the final image; the view is then resized to 540 px wide at the image's aspect ratio
 * and the placeholder is hidden. Tapping the row opens PhotoViewActivity with the image URL,
 * replacing the click handler set by the base bind. loadImage passes the view's current controller
 * as the old controller for each new load.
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
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ImageMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ImageMessageHolder2 extends BaseMessageHolder {

    private SimpleDraweeView imageView;
    private ImageView placeholderView;

    public ImageMessageHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void onContentInflated() {
        imageView = rootView.findViewById(R.id.h_);
        placeholderView = rootView.findViewById(R.id.wf);
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {
        final ImageMessage imageMessage = (ImageMessage) msg.getData();
        // Clears the bubble drawable the base bind just set, so the image shows without a bubble.
        contentContainer.setBackground(null);
        // Shown on every bind because an earlier image on this holder may have hidden it.
        // onImageReady hides it again once the new image arrives.
        placeholderView.setVisibility(View.VISIBLE);

        loadImage(imageMessage.imageUrl);

        // Replaces the listener set in the base bind, including the tap handler for failed
        // messages.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL makes the tap do nothing.
                if (TextUtils.isEmpty(imageMessage.imageUrl)) {
                    return;
                }
                Intent intent = new Intent(TUIKit.getContext(), PhotoViewActivity.class);
                // This flag is needed when an activity is started from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_data", imageMessage.imageUrl);
                TUIKit.getContext().startActivity(intent);

            }
        });
    }

    private void loadImage(String url) {

        // setOldController lets Fresco reuse the view's existing controller when the holder is
        // rebound, instead of building everything anew.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setControllerListener(new ControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                        // Only the final image triggers the resize and hides the placeholder.
                        // Intermediate images and failures change nothing, so on failure the
                        // placeholder stays.
                        onImageReady(id, (ImageInfo) imageInfo, anim);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, Object imageInfo) {
                        onImageIntermediate(id, (ImageInfo) imageInfo);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }

                    public void onImageReady(String id, ImageInfo imageInfo, Animatable anim) {
                        resizeView(imageView, imageInfo.getWidth(), imageInfo.getHeight());
                        placeholderView.setVisibility(View.GONE);
                    }

                    public void onImageIntermediate(String id, ImageInfo imageInfo) {

                    }
                })
                .setUri(url == null ? null : Uri.parse(url))
                .build();

        // Setting the controller on the view starts the load. A null url becomes a null Uri.
        imageView.setController(controller);
    }

    /**
     * Width is fixed at 540 px and height is scaled by the image's aspect ratio. For example, an
     * 800x600 image gives a height of 600 / 800 * 540 = 405.
     */
    private void resizeView(SimpleDraweeView view, int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = 540;
        layoutParams.height = (int) (1.0f * imageHeight / imageWidth * layoutParams.width);
        view.setLayoutParams(layoutParams);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fn;
    }
}
