/*
 * A RecyclerView that wraps any adapter it is given in RVWrapperAdapter, adding a header container
 * and a footer container. It calls an OnLoadMoreListener when a scroll settles at the bottom. Its
 * observer on the wrapper treats every data change as a reason to re-enable load-more and to
 * check, 200 ms later, whether all items fit on screen, hiding the footer if so. The footer
 * container is shared: setLoadMoreFooterView places a view inside it, and the wrapper adapter
 * shows that container as its last item.
 */
package com.lorreto.chat.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.AppResources
import com.lorreto.chat.module.base.LoadingAdapter
import com.lorreto.chat.util.AppLog

class LoadMoreRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var loadingListener: OnLoadMoreListener? = null
    private var footerContainer: FrameLayout? = null
    private var headerContainer: LinearLayout? = null
    private var footerView: View? = null
    private var wrapperAdapter: RVWrapperAdapter? = null
    /**
     * Gates the listener callback. hideFooter clears it, and every data change sets it again.
     */
    private var loadMoreEnabled = false

    /**
     * Fires only when load-more is enabled and a listener is set; bottom detection is done in
     * LoadMoreScrollListener.
     */
    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore(recyclerView: RecyclerView) {
            if (loadingListener != null && loadMoreEnabled) {
                loadingListener?.onLoadMore()
            }
        }
    }

    /**
     * Registered on the wrapper, so it receives inner changes already shifted by one. Each event
     * re-enables loading and schedules a footer check.
     */
    private val adapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            AppLog.Logger.log("LoadMoreRecycleReview", "onChanged....")
            setLoadMoreEnabled(true)
            postCheckLoadMore()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            AppLog.Logger.debug("LoadMoreRecycleReview", "onItemRangeChanged, positionStart:%s, itemCount:%s....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            postCheckLoadMore()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            AppLog.Logger.debug(
                "LoadMoreRecycleReview",
                "onItemRangeChanged, positionStart:%s, itemCount:%s, payload:%s....", positionStart, itemCount, payload
            )
            setLoadMoreEnabled(true)
            postCheckLoadMore()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            AppLog.Logger.debug("LoadMoreRecycleReview", "onItemRangeInserted, positionStart:%s, itemCount:%s ....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            postCheckLoadMore()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            AppLog.Logger.debug("LoadMoreRecycleReview", "onItemRangeRemoved, positionStart:%s, itemCount:%s ....", positionStart, itemCount)
            setLoadMoreEnabled(true)
            postCheckLoadMore()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            AppLog.Logger.debug("LoadMoreRecycleReview", "onItemRangeMoved, fromPosition:%s, itemCount:%s ....", fromPosition, itemCount)
            setLoadMoreEnabled(true)
            postCheckLoadMore()
        }
    }

    init {
        // 获取自定义属性
        val a = context.obtainStyledAttributes(attrs, AppResources.Styleable.LoadMoreRecycleView, defStyleAttr, 0)
        val enable: Boolean
        val refreshFooter: Int
        try {
            enable = a.getBoolean(0, true)
            refreshFooter = a.getResourceId(1, -1)
        } finally {
            // Recycled in finally so the typed array is released even if a read throws.
            a.recycle()
        }
        setLoadMoreEnabled(enable)
        if (refreshFooter != -1) {
            setLoadMoreFooterView(refreshFooter)
        }
        // 初始化头部容器
        ensureHeaderContainer()

    }

    /**
     * INVISIBLE keeps the footer row's space in the layout. This also stops load-more callbacks
     * until the next data change, although the scroll listener stays attached.
     */
    private fun hideFooter() {
        footerContainer?.visibility = INVISIBLE
        loadMoreEnabled = false
    }

    private fun showFooter() {
        footerContainer?.visibility = VISIBLE
    }

    /**
     * Returns the inner adapter. It requires that setAdapter was last given a non-null adapter;
     * otherwise the cast fails.
     */
    val iAdapter: Adapter<*>
        get() = (adapter as RVWrapperAdapter).adapter

    /**
     * 用包装适配器包住传入的适配器，附加头部和底部容器
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        // The footer container must exist before the wrapper captures it. The header container is
        // created in init.
        ensureFooterContainer()
        wrapperAdapter = if (adapter == null) {
            null
        } else {
            RVWrapperAdapter(
                adapter as Adapter<ViewHolder>,
                footerContainer,
                headerContainer
            )
        }
        wrapperAdapter?.registerAdapterDataObserver(adapterDataObserver)
        super.setAdapter(wrapperAdapter)
        // Checks the footer after the first layout has had time to run.
        postCheckLoadMore()
    }

    /**
     * 设置上拉加载view，用layoutInflater
     */
    fun setLoadMoreFooterView(layoutId: Int) {
        ensureFooterContainer()
        // The container is passed as parent only for layout params; the view is attached by the
        // overload below.
        val footerView = LayoutInflater.from(context).inflate(layoutId, footerContainer, false)
        if (footerView != null) {
            setLoadMoreFooterView(footerView)
        }
    }

    /**
     * 设置上拉加载view，直接传view
     */
    fun setLoadMoreFooterView(loadMoreFooterView: View) {
        // Replacing a footer first hides the container and disables load-more.
        if (footerView != null) {
            hideFooter()
        }
        // Passing the same view again keeps it in place. Otherwise the old view is removed, so the
        // container holds a single footer.
        if (footerView != loadMoreFooterView) {
            footerView?.let { footerContainer?.removeView(it) }
            footerView = loadMoreFooterView
            ensureFooterContainer()
            footerContainer?.addView(loadMoreFooterView)
        }
    }

    /**
     * 设置回调
     *
     */
    fun setOnLoadMoreListener(loadingListener: OnLoadMoreListener?) {
        this.loadingListener = loadingListener
    }

    /**
     * Adds one for the header row, so callers pass inner positions. For example, inner position 0
     * looks up wrapper position 1.
     */
    override fun findViewHolderForAdapterPosition(position: Int): ViewHolder? {
        return super.findViewHolderForAdapterPosition(position + 1)
    }

    /**
     * 开关是否可以加载下一页
     */

    fun setLoadMoreEnabled(enabled: Boolean) {
        // Removing before adding keeps the scroll listener registered at most once, however often
        // this is called.
        loadMoreEnabled = enabled
        if (enabled) {
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        } else {
            removeOnScrollListener(scrollListener)
        }
    }

    private fun ensureFooterContainer() {
        if (footerContainer == null) {
            footerContainer = FrameLayout(context)
            // A minimum height of 1 px keeps the container measurable even when it holds no footer
            // view.
            footerContainer?.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            footerContainer?.setMinimumHeight(1)
        }
    }


    fun addHeaderView(view: View?) {
        ensureHeaderContainer()
        headerContainer?.addView(view)
        // Position 0 is the header row in the wrapper, so it is rebound to reflect the added view.
        adapter?.notifyItemChanged(0)
    }

    private fun ensureHeaderContainer() {
        if (headerContainer == null) {
            headerContainer = LinearLayout(context)
            headerContainer?.orientation = LinearLayout.VERTICAL
            headerContainer?.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            headerContainer?.setMinimumHeight(1)
        }
    }

    private fun postCheckLoadMore() {
        // Delayed so the layout that follows a data change has run before children are counted.
        postDelayed({
            checkLoadMore()
        }, 200)
    }

    private fun checkLoadMore() {
        // 当前可见的子 View 数量
        val childCount: Int = getChildCount()
        val layoutManager: LayoutManager? = getLayoutManager()
        // item 的总数
        val visibleItemCount: Int? = layoutManager?.itemCount

        AppLog.Logger.info("LoadMoreRecycleReview", "totalItemCount: $visibleItemCount  visibleItemCount: $childCount")

        if (visibleItemCount != null) {
            // 如果当前条目的数量 == 可以显示条目的总数 则隐藏
            if (childCount == visibleItemCount && wrapperAdapter?.adapter !is LoadingAdapter) {
                hideFooter()
                return
            }
        }
        // 其它的显示
        showFooter()
    }

    companion object

}
