package com.google.android.play.core.u3041;

import android.content.Context;

/**
 * Static entry point returning the u3029 update manager from the component built for the given
 * context.
 */
public class u3039 {
    public static u3029 ぁ(Context context) {
        return u3043.ぁ(context).ぁ();
    }
}
