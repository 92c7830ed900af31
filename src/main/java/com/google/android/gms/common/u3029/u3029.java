/*
 * Default implementation installed by the holder's lazy getter. Each call asks another class's
 * factory for a ScheduledExecutorService.
 */
package com.google.android.gms.common.u3029;

import com.google.android.gms.internal.u3006.u3026;
import com.google.android.gms.internal.u3006.u3038;

import java.util.concurrent.ScheduledExecutorService;

final class u3029 implements u3041_2.u3041_3 {

    @Override
    public final ScheduledExecutorService ぁ() {
        return u3038.ぁ().ぁ(1, u3026.ぁ);
    }
}
