/*
 * Callback fired when the list scrolls to its end while load-more is enabled.
 */
package com.lorreto.chat.module.base.loadmore

/**
 * description:  下拉加载更多
 */
interface OnLoadMoreListener {

    fun onLoadMore()
}
