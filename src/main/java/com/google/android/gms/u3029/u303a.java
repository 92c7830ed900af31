package com.google.android.gms.u3029;

/**
 * Adds 〹 and a listener setter to the Api.Client contract.
 */
public interface u303a extends com.google.android.gms.common.api.Api.Client {
    void 〹();

    void ぁ(com.google.android.gms.signin.internal.zad advertisingListener);
}
