package com.lorreto.chat.module.base

import android.view.View

interface ItemListener<in M> {
    fun onItemAction(pos: Int, data: M, view: Int)
    fun onViewAction(view: View, pos: Int)
}
