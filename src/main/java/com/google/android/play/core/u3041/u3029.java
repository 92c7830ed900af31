/*
 * Contract for an update manager: fetch update information as an asynchronous task, or start an
 * update flow from an activity with a request code.
 */
package com.google.android.play.core.u3041;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.Task;

public interface u3029 {
    Task<AppUpdateInfo> ぁ();

    boolean ぁ(AppUpdateInfo appUpdateInfo, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException;
}
