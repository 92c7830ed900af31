/*
 * RecyclerView adapter that always shows exactly one loading row. The single LoadingView is built
 * once in init with the given height and reused as the item view of the holder. Each bind calls
 * showLoading on it.
 */
package com.lorreto.chat.module.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.module.base.loading.LoadingView
import com.lorreto.chat.module.base.loading.LoadingViewFactory

class LoadingAdapter(context: Context?, loadingViewHeight: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
     val loadingView: LoadingView

    init {  // 加载动画代码
        loadingView = LoadingViewFactory.createLoadingViewWithHeight(context, loadingViewHeight)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return LoadingViewHolder()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        loadingView.showLoading()
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Inner so it can wrap the adapter's one loadingView; a view can have only one parent, which
     * fits the item count of 1.
     */
    private inner class LoadingViewHolder constructor() :
        RecyclerView.ViewHolder(loadingView)
}
