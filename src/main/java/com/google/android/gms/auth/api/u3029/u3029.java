/*
 * Base for a GoogleApi client with no options, built on a static Api named SmsRetriever.API that
 * ties a client builder to a client key. Subclasses supply the single abstract Task method.
 */
package com.google.android.gms.auth.api.u3029;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.internal.u3029.u3024;
import com.google.android.gms.tasks.Task;

public abstract class u3029
        extends GoogleApi<Api.ApiOptions.NoOptions> {
    private static final Api.ClientKey<u3024> 〩 =
            new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<u3024, Api.ApiOptions.NoOptions> 〹 =
            new u3039();
    /**
     * The builder and key fields are declared above this one, so they are already set when this
     * Api is built during class initialization.
     */
    private static final Api<Api.ApiOptions.NoOptions> 〺 =
            new Api<>("SmsRetriever.API", u3029.〹, u3029.〩);

    public u3029(Context context) {
        super(context, 〺, null, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public abstract Task<Void> ぁ();
}
