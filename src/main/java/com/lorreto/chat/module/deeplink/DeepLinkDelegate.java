/*
 * Builds a DeepLinkDispatch delegate that resolves links through the single given registry.
 */
package com.lorreto.chat.module.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
    public DeepLinkDelegate(DeepLinkRegistry registry) {
        super(Arrays.asList(registry));
    }
}
