/*
 * An item listener that can also inflate its own item view.
 */
package com.lorreto.chat.module.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface ItemViewCreator<M> : ItemListener<M> {
    fun createView(inflater: LayoutInflater, parent: ViewGroup?): View?
}
