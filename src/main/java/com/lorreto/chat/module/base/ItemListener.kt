/*
 * Contract for list rows: bind a model at a position, report view actions.
 */
package com.lorreto.chat.module.base

import android.view.View

interface ItemListener<in M> {
    fun bindData(position: Int, model: M, viewType: Int)
    fun onViewAction(view: View?, viewType: Int)
}
