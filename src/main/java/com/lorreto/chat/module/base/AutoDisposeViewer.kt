package com.lorreto.chat.module.base

import autodispose2.u3029_2

interface AutoDisposeViewer {
    fun <X> bindAutoDispose(): u3029_2<X>
    /**
     * Nullable, so implementers may return no viewer.
     */
    val viewer: AutoDisposeViewer?
}
