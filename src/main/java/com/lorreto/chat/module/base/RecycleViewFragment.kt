/*
 * Shows a paged list in a LoadMoreRecycleView: the parent's requestData/bindData cycle loads the
 * first page, and a background LoadMoreTask appends each later page when the footer is reached or
 * clicked. When a subclass supplies a header through canStartLoad, the header and a LoadingAdapter
 * placeholder appear at once, cached data from loadCachedData can be bound to the header, and
 * InitialLoadTask then fetches page one. Load-more requests are refused while the first load runs
 * or another load-more is still in flight. renderResponse replaces the list and sets page to 2,
 * while each appended page advances page by one.
 */
package com.lorreto.chat.module.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.module.base.loadmore.LoadMoreDefaultFooterView
import com.lorreto.chat.module.base.loadmore.LoadMoreFooter
import com.lorreto.chat.module.base.loadmore.LoadMoreRecycleView
import com.lorreto.chat.module.base.loadmore.OnLoadMoreListener
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.async.CustomAsyncTask
import java.lang.ref.WeakReference

abstract class RecycleViewFragment<M, P : Presenter> : RefreshLoadFragment<P>(), ApiCallback {

    /**
     * Backing list handed to ItemAdapter when renderResponse first creates it; diffs in
     * renderResponse and onResponse use it as the old contents.
     */
    protected val items = mutableListOf<M>()

    private var recyclerView: LoadMoreRecycleView? = null
    protected var adapter: BaseListAdapter<*>? = null
    private var placeholderAdapter: LoadingAdapter? = null
    private var headerView: View? = null

    /**
     * Next page number that fetch passes to requestPage.
     */
    private var page = 1
    /**
     * Can be turned off by setNeedLoadMore before the view is created; the NEED_LOAD_MORE argument
     * is read only while this is still true, so the argument can disable load-more but never
     * re-enable it.
     */
    private var needLoadMore = true

    private var headerDelegate: ItemViewCreator<Any>? = null
    private var loadMoreFooter: LoadMoreFooter? = null

    /**
     * Set only in header mode; makes requestData try the cache before the network.
     */
    private var initialized = false
    /**
     * Set when requestData returned cached data, which sends bindData to the header instead of the
     * list.
     */
    private var hasCachedResponse = false
    /**
     * Set on the background thread by InitialLoadTask and cleared in its onPostExecute; blocks
     * load-more meanwhile.
     */
    private var firstLoadRunning = false
    /**
     * Cleared by onComplete, or directly by LoadMoreTask when it gets a null response.
     */
    private var loadingMore = false

    private var firstLoadTask: InitialLoadTask? = null
    private var loadMoreTask: LoadMoreTask? = null

    companion object {
        private const val ARG_NEED_LOAD_MORE = "NEED_LOAD_MORE"
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val fragmentView = inflater.inflate(R.layout.cx, parent)
        recyclerView = fragmentView.findViewById<View>(R.id.xb) as LoadMoreRecycleView
        recyclerView?.itemAnimator = null
        initLoadFlags(0)

        val args = arguments
        if (needLoadMore && args != null) {
            needLoadMore = args.getBoolean(ARG_NEED_LOAD_MORE, true)
        }

        if (needLoadMore) {
            val footerView = LoadMoreDefaultFooterView(mActivity)
            recyclerView?.setLoadMoreFooterView(footerView)
            // Footer clicks retry a load-more, e.g. after showError; unlike scrolling, this path
            // skips canLoadMore and shows the loading state first.
            footerView.setOnClickListener {
                if (!loadingMore && hasLoadedData() && !firstLoadRunning) {
                    loadMoreFooter?.showLoading(null)
                    loadingMore = true
                    loadMoreTask?.cancel(true)
                    loadMoreTask = LoadMoreTask(this)
                    loadMoreTask?.execute()
                }
            }
            loadMoreFooter = footerView

            recyclerView?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    if (!loadingMore && hasLoadedData() && !firstLoadRunning) {
                        // When canLoadMore is false, onSuccess(null) shows the no-more footer and
                        // disables load-more without any request.
                        if (canLoadMore()) {
                            loadingMore = true
                            loadMoreTask?.cancel(true)
                            loadMoreTask = LoadMoreTask(this@RecycleViewFragment)
                            loadMoreTask?.execute()
                        } else {
                            onSuccess(null)
                        }
                    }
                }
            })
        } else {
            recyclerView?.setLoadMoreEnabled(false)
        }

        setupLayoutManager(recyclerView)

        // A non-null creator switches on header mode; the placeholder adapter then fills the list
        // until the first page arrives, and showContent runs immediately so the header is visible
        // before any request.
        headerDelegate = canStartLoad()
        if (headerDelegate != null) {
            headerView = headerDelegate?.createView(LayoutInflater.from(mActivity), null)
            headerDelegate?.onViewAction(headerView, 0)
            recyclerView?.addHeaderView(headerView)
            placeholderAdapter = LoadingAdapter(mActivity, ResourceUtils.getDimensionPixelSize(R.dimen.ft))
            recyclerView?.setAdapter(placeholderAdapter)
            initialized = true
            setAnimateContent(false)
            showContent()
        }

        return fragmentView
    }

    /**
     * Subclasses may override to use another layout manager.
     */
    protected open fun setupLayoutManager(recyclerView: RecyclerView?) {
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)
    }

    protected val reloadLoading: RecyclerView.Adapter<*>?
        get() = adapter

    protected fun setNeedLoadMore(needLoadMore: Boolean) {
        this.needLoadMore = needLoadMore
    }

    /**
     * In header mode a non-null cache result is returned instead of the network; isFirstLoad is
     * true while no data has loaded. Otherwise page one is requested with offset 0, the third
     * argument being the page number.
     */
    override fun requestData(): ApiResponse<*>? {
        if (initialized) {
            val cached = loadCachedData(!hasLoadedData())
            if (cached != null) {
                hasCachedResponse = true
                return cached
            }
        }
        return requestPage(true, 0, 1)
    }

    /**
     * In header mode with cached data, the cache goes to the header and InitialLoadTask then
     * fetches the first page; otherwise the response fills the list.
     */
    override fun bindData(response: ApiResponse<*>) {
        if (initialized && hasCachedResponse) {
            // Cached data goes to the header; the first page is then loaded in the background
            headerDelegate?.bindData(0, response.data!!, 0)
            createSwipeRefreshLayout()
        } else {
            renderResponse(response)
        }
    }

    protected fun currentItems(): List<M> = items

    /**
     * The offset is the current item count, e.g. after a first page of 20 items this calls
     * requestPage(false, 20, 2).
     */
    override fun fetch(): ApiResponse<*>? {
        return requestPage(false, items.size, page)
    }

    /**
     * Builds the new contents as existing items followed by the new page, falling back to a raw
     * array or List when extractItems returns null, then diffs into the adapter and advances page,
     * e.g. from 2 to 3.
     */
    override fun onResponse(response: ApiResponse<*>) {
        val responseData = response.getData()
        val newItems = extractItems(responseData, false)
        val merged = mutableListOf<M>()
        merged.addAll(items)
        if (newItems != null) {
            merged.addAll(newItems)
        } else if (responseData.javaClass.isArray) {
            merged.addAll((responseData as Array<M>).toList())
        } else if (responseData is List<*>) {
            merged.addAll(responseData as List<M>)
        }
        if (adapter != null) {
            DiffCallback.updateWithDiff(items, merged, adapter!!)
        }
        page++
    }

    /**
     * Used for null or empty load-more results and when canLoadMore is false: the list is treated
     * as ended and load-more is disabled.
     */
    override fun onSuccess(response: ApiResponse<*>?) {
        loadMoreFooter?.showNoMore(null, false)
        recyclerView?.setLoadMoreEnabled(false)
    }

    /**
     * Shows the error code and message in the footer; clicking the footer retries.
     */
    override fun onFailure(response: ApiResponse<*>) {
        loadMoreFooter?.showError(null, response.getCode(), response.getMsg())
    }

    override fun onComplete(response: ApiResponse<*>) {
        loadingMore = false
    }

    /**
     * isFirstLoad is true when no data has loaded yet; returning null skips the cache.
     */
    protected open fun loadCachedData(isFirstLoad: Boolean): ApiResponse<*>? = null

    /**
     * Cancels any earlier first-load task before starting a new one.
     */
    private fun createSwipeRefreshLayout() {
        firstLoadTask?.cancel(true)
        firstLoadTask = InitialLoadTask(this)
        firstLoadTask?.execute()
    }

    /**
     * Drops the placeholder reference; renderResponse then installs ItemAdapter on the first
     * render.
     */
    private fun onResponseReceived(response: ApiResponse<*>?) {
        placeholderAdapter = null
        renderResponse(response)
    }

    /**
     * Used for an empty first page; the placeholder reference is kept.
     */
    private fun handleResponse(response: ApiResponse<*>?) {
        renderResponse(response)
    }

    // While the placeholder adapter is shown, a click on its loading view retries the first load
    private fun bindRetryButton(response: ApiResponse<*>?) {
        // A retry is wired only while the placeholder is still the recycler's adapter.
        val adapter = recyclerView?.iAdapter
        val retryView = if (adapter is LoadingAdapter) {
            placeholderAdapter?.loadingView
        } else {
            null
        }
        retryView?.setOnClickListener { createSwipeRefreshLayout() }
    }

    /**
     * Null response or null data yields an empty list. The first call creates ItemAdapter over
     * items; later calls diff items against the new list. Afterwards the footer is reset to
     * loading, load-more follows needLoadMore and page becomes 2, since page one is now shown.
     */
    private fun renderResponse(response: ApiResponse<*>?) {
        val itemList = ArrayList<M>()
        val data = response?.getData()
        if (data != null) {
            val extracted = extractItems(data, true)
            if (extracted != null) {
                itemList.addAll(extracted)
            } else if (data.javaClass.isArray) {
                itemList.addAll((data as Array<M>).toList())
            } else if (data is Collection<*>) {
                itemList.addAll(data as Collection<M>)
            }
        }
        if (adapter == null) {
            items.addAll(itemList)
            adapter = ItemAdapter(mActivity, items)
            recyclerView?.setAdapter(adapter)
        } else {
            DiffCallback.updateWithDiff(items, itemList, adapter!!)
        }
        loadMoreFooter?.showLoading(null)
        recyclerView?.setLoadMoreEnabled(needLoadMore)
        page = 2
    }

    /**
     * Default handles ListItemData; returning null lets callers fall back to arrays or
     * collections.
     */
    protected open fun extractItems(data: Any?, fromCache: Boolean): List<M>? {
        if (data is ListItemData<*>) {
            return data.getItems() as List<M>?
        }
        return null
    }

    /**
     * Pending tasks are cancelled; their onPostExecute also checks that the fragment is still
     * attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadMoreTask?.cancel(true)
        firstLoadTask?.cancel(true)
    }

    open fun canLoadMore(): Boolean = true

    /**
     * Maps a view type to the creator that ItemAdapter uses for rows of that type.
     */
    protected abstract fun addLoadFlag(viewType: Int): ItemViewCreator<*>?

    protected open fun canStartLoad(): ItemViewCreator<Any>? = null

    /**
     * Default gives every row the same view type, 0.
     */
    protected open fun resolveViewType(position: Int, item: M): Int = 0

    protected abstract fun requestPage(isFirstPage: Boolean, offset: Int, limit: Int): ApiResponse<*>?

    private inner class ItemAdapter(context: Context?, items: List<M>) : BaseListAdapter<M>(context, items) {
        // Both overrides forward to the fragment, so subclasses control row types and renderers.
        override fun resolveViewType(position: Int, item: M): Int {
            return this@RecycleViewFragment.resolveViewType(position, item)
        }

        override fun createRenderer(viewType: Int): ItemViewCreator<M> {
            return this@RecycleViewFragment.addLoadFlag(viewType) as ItemViewCreator<M>
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; returns null if the
     * fragment is gone.
     */
    private class InitialLoadTask(fragment: RecycleViewFragment<*, *>) : CustomAsyncTask<Void, Void, ApiResponse<*>?>() {

        private val fragmentWeakReference: WeakReference<RecycleViewFragment<*, *>> = WeakReference(fragment)

        override fun doInBackground(vararg voids: Void?): ApiResponse<*>? {
            val fragment = fragmentWeakReference.get()
            if (fragment == null || fragment.isDetached || fragment.getContext() == null) {
                return null
            }
            // Set before the request so load-more stays blocked during the first load.
            fragment.firstLoadRunning = true
            // A null page result becomes a non-error response with null data, so onPostExecute
            // still handles it.
            return fragment.requestPage(true, 0, 1) ?: ApiResponse<Any>().apply {
                data = null
                setError(false)
            }
        }

        override fun onPostExecute(response: ApiResponse<*>?) {
            val fragment = fragmentWeakReference.get()
            // A null response comes from the early return in doInBackground, so firstLoadRunning
            // was never set there.
            if (fragment == null || fragment.isDetached || fragment.getContext() == null || response == null) {
                return
            }
            // Errors wire a retry on the placeholder, empty results render without dropping the
            // placeholder reference, and anything else renders and drops it.
            if (response.isError) {
                fragment.bindRetryButton(response)
            } else if (response.isEmpty) {
                fragment.handleResponse(response)
            } else {
                fragment.onResponseReceived(response)
            }
            fragment.firstLoadRunning = false
        }
    }

    internal inner class LoadMoreTask(delegate: ApiCallback) : CustomAsyncTask<Void, Void, ApiResponse<*>?>() {

        private val apiCallbackWeakReference: WeakReference<ApiCallback> = WeakReference(delegate)

        /**
         * The delegate is this fragment; a collected reference yields null, which onPostExecute
         * ends with onSuccess.
         */
        override fun doInBackground(vararg voids: Void?): ApiResponse<*>? {
            val delegate = apiCallbackWeakReference.get() ?: return null
            return try {
                delegate.fetch()
            } catch (e: Exception) {
                e.printStackTrace()
                ApiResponse<Any>().apply { setError(true) }
            }
        }

        override fun onPostExecute(response: ApiResponse<*>?) {
            val delegate = apiCallbackWeakReference.get()
            if (delegate == null) return

            // The delegate is always the fragment passed in by the load-more paths above.
            val fragment = delegate as Fragment
            if (fragment.isDetached() || fragment.getContext() == null) return

            // Null or empty results end the list, a non-error result is appended and an error goes
            // to the footer.
            if (response == null || response.isEmpty) {
                delegate.onSuccess(response)
            } else if (!response.isError) {
                delegate.onResponse(response)
            } else {
                delegate.onFailure(response)
            }
            // onComplete needs a non-null response, so a null one clears loadingMore directly on
            // the enclosing fragment.
            if (response != null) delegate.onComplete(response) else loadingMore = false
        }
    }
}
