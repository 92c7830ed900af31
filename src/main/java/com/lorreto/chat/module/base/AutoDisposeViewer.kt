/*
 * Contract for objects that supply an AutoDispose converter for binding streams.
 */
package com.lorreto.chat.module.base

import autodispose2.AutoDisposeConverter

interface AutoDisposeViewer {
    fun <X : Any> bindAutoDispose(): AutoDisposeConverter<X>
    val viewer: AutoDisposeViewer?
}
