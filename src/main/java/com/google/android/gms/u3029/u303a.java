package com.google.android.gms.u3029;

/**
 * Adds 〹 and a listener setter to the u3006 client contract.
 */
public interface u303a extends com.google.android.gms.common.api.u3041_2.u3006 {
    void 〹();

    void ぁ(com.google.android.gms.u3029.u3041.u303a advertisingListener);
}
