/*
 * The four display states a loading view can switch between.
 */
package com.lorreto.chat.module.base.loading

interface LoadingStateController {
    fun showLoading()

    fun showFailed()

    fun showEmpty()

    fun showContent()
}
