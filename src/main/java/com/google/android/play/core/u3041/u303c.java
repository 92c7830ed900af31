/*
 * Update manager that sends info requests to the service with the app's own package name and
 * starts update flows through an intent starter. The int-based start call converts the type with
 * u303a.〩 and wraps the activity in u3006, then joins the path used by callers with their own
 * starter.
 */
package com.google.android.play.core.u3041;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

final class u303c implements u3029 {
    private final Handler 〺 = new Handler(Looper.getMainLooper());
    private final u3007 ぁ;
    private final u3038 〩;
    private final Context 〹;

    u303c(u3007 appUpdateService, u3038 dispatcherProvider, Context context) {
        this.ぁ = appUpdateService;
        this.〩 = dispatcherProvider;
        this.〹 = context;
    }

    @Override // com.google.android.play.core.u3041.u3029
    public final com.google.android.play.core.tasks.u3039<u3041_2> ぁ() {
        return this.ぁ.ぁ(this.〹.getPackageName());
    }

    @Override // com.google.android.play.core.u3041.u3029
    public final boolean ぁ(u3041_2 appUpdateInfo, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        u303a type = u303a.〩(updateType);
        return ぁ(appUpdateInfo, new u3006(activity), type, requestCode);
    }

    public final boolean ぁ(u3041_2 appUpdateInfo, com.google.android.play.core.common.u3041_2 intentStarter, u303a type, int requestCode) throws IntentSender.SendIntentException {
        // If the info says this update type is not allowed, nothing is launched and false is
        // returned.
        if (!appUpdateInfo.ぁ(type)) {
            return false;
        }
        // Starts the sender of this type's pending intent with the caller's request code, no
        // fill-in intent, zero flag values and no options.
        intentStarter.ぁ(appUpdateInfo.〩(type).getIntentSender(), requestCode, null, 0, 0, 0, null);
        return true;
    }
}
