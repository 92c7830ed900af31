/*
 * Stand-in for uCrop (com.yalantis.ucrop). The only version a registry here serves (2.2.0) is
 * built on the pre-AndroidX support library: its start(Context, Fragment) takes a support
 * Fragment and its resources clash with AndroidX appcompat. This keeps the members the avatar
 * picker calls; the crop itself is done, without a UI, by UCropActivity beside it.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "ucrop.input";
    static final String EXTRA_OUTPUT_URI = "ucrop.output";
    static final String EXTRA_ASPECT_RATIO_X = "ucrop.ratio_x";
    static final String EXTRA_ASPECT_RATIO_Y = "ucrop.ratio_y";
    static final String EXTRA_MAX_SIZE_X = "ucrop.max_width";
    static final String EXTRA_MAX_SIZE_Y = "ucrop.max_height";
    static final String EXTRA_COMPRESSION_FORMAT = "ucrop.format";

    private final Intent cropIntent = new Intent();
    private final Bundle cropOptions = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptions.putParcelable(EXTRA_INPUT_URI, source);
        cropOptions.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropOptions.putFloat(EXTRA_ASPECT_RATIO_X, x);
        cropOptions.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropOptions.putInt(EXTRA_MAX_SIZE_X, width);
        cropOptions.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropOptions.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        cropIntent.setClass(context, UCropActivity.class);
        cropIntent.putExtras(cropOptions);
        return cropIntent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            optionBundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        // The crop runs without a screen, so the colours are kept only as given.
        public void setStatusBarColor(int color) {
            optionBundle.putInt("ucrop.status_bar_color", color);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt("ucrop.toolbar_color", color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt("ucrop.toolbar_widget_color", color);
        }
    }
}
