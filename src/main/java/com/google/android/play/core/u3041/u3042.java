package com.google.android.play.core.u3041;

import android.content.Context;

import com.google.android.play.core.internal.u3038u3032;
import com.google.android.play.core.internal.u303cu3032;

/**
 * Provider graph for the update manager: the module-backed context provider feeds the u3028, u3007
 * and u3038 providers, and u303c is built from the service, u3038 and context. All but the first
 * are wrapped by u3038u3032.ぁ; ぁ() reads the last, typed as u3029.
 */
public final class u3042 {
    private u303cu3032<Context> ぁ;
    private u303cu3032<u3028> 〩;
    private u303cu3032<u3007> 〹;
    private u303cu3032<u3038> 〺;
    private u303cu3032<u303c> 〸;
    private u303cu3032<u3029> 〆;

    // Chains the providers that finally build the update manager
    u3042(u3034 appUpdateModule) {
        this.ぁ = new u3024(appUpdateModule);
        this.〩 = u3038u3032.ぁ(new u3026(this.ぁ, (char[]) null));
        this.〹 = u3038u3032.ぁ(new u3032(this.ぁ, this.〩));
        this.〺 = u3038u3032.ぁ(new u3026(this.ぁ, (byte[]) null));
        this.〸 = u3038u3032.ぁ(new u3023(this.〹, this.〺, this.ぁ));
        this.〆 = u3038u3032.ぁ(new u3026(this.〸));
    }

    public final u3029 ぁ() {
        return this.〆.ぁ();
    }
}
