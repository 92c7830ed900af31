/*
 * Handles the remote service's reply to an update-info request, settling the completion source
 * shared with u3033 either with an InstallException or with update info that u3007 builds from the
 * reply bundle and the stored package name.
 */
package com.google.android.play.core.u3041;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.tasks.u3027;

final class u3035 extends u3031<u3041_2> {
    final u3007 〺;
    private final String 〸;

    u3035(u3007 appUpdateService, u3027 completionSource, String packageName) {
        super(appUpdateService, new com.google.android.play.core.internal.u3041_2("OnRequestInstallCallback"), completionSource);
        this.〺 = appUpdateService;
        this.〸 = packageName;
    }

    @Override // com.google.android.play.core.u3041.u3031
    public final void ぁ(Bundle bundle) throws RemoteException {
        // The base handling runs first, for every reply, before the status code is read.
        super.ぁ(bundle);
        // A non-zero code in the reply fails the task with that code
        if (u3007.access$3900(bundle) != 0) {
            this.〩.〩(new InstallException(u3007.access$3900(bundle)));
        } else {
            this.〩.〩(u3007.access$4200(this.〺, bundle, this.〸));
        }
    }
}
