package com.google.android.play.core.u3041;

import android.app.Activity;
import android.content.IntentSender;

public interface u3029 {
    com.google.android.play.core.tasks.u3039<u3041_2> ぁ();

    /**
     * The implementation here returns false, starting nothing, when the update type is not
     * allowed.
     */
    boolean ぁ(u3041_2 appUpdateInfo, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException;
}
