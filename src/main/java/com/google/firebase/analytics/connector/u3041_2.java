package com.google.firebase.analytics.connector;

import android.os.Bundle;

/**
 * The connector contract that u3029 implements: events and user properties go to measurement.
 */
public interface u3041_2 {
    void ぁ(String origin, String name, Bundle bundle);

    void ぁ(String origin, String name, Object value);
}
