/*
 * Fills the screen with one Fresco view, black behind the image and scaled to fit whole, loads the
 * URL passed under "image_data" and closes on any tap.
 */
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows the image at the "image_data" URL over the whole screen; a tap closes it.
 */
public class PhotoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView photoView = new SimpleDraweeView(this);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // The view covers the whole screen, so a tap anywhere on the picture or on its black
        // borders ends the activity.
        photoView.setOnClickListener(v -> finish());
        setContentView(photoView);
        photoView.setImageURI(getIntent().getStringExtra("image_data"));
    }
}
