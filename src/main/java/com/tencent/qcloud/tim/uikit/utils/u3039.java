package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.lorreto.chat.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceUtils;

/**
 * Loads the chat's emoji faces from the app's resources into FaceUtils, once.
 */
public class u3039 {

    public static void ぁ(Context context) {
        if (!FaceUtils.isLoaded()) {
            FaceUtils.load(context.getResources().getStringArray(R.array.tim_faces));
        }
    }
}
