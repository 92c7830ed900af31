/*
 * Defines the footer states of a load-more list: loading, no more data, and error with a code and
 * message.
 */
package com.lorreto.chat.module.base.loadmore

import android.view.View

/**
 * description: 下拉加载更多底部布局接口
 */
interface LoadMoreFooter {

    fun showNoMore(loadMoreView: View?, hasMore: Boolean)

    fun showLoading(loadMoreView: View?)

    fun showError(loadMoreView: View?, errorCode: Int, errorMsg : String?)
}
