/*
 * Click callbacks for the reload (failure) panel and the empty panel.
 */
package com.lorreto.chat.module.base.loading

import android.view.View

interface LoadingActionListener {
    fun onReloadClick(view: View)

    fun onEmptyClick(view: View)
}
