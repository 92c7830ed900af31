package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows whether any of the app's activities is started; when the app comes back to the
 * foreground, the message notifications it posted while away are removed.
 */
public class u3029 implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            u3041_2.ぁ().〩();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
