/*
 * Wraps a subclass's content view in a LoadingView, optionally inside a SwipeRefreshLayout, and
 * drives its data loading through a background LoadTask. createMainView builds the view hierarchy.
 * onStart (if ARG_LOAD_ON_START is set) and onVisible call startLoad, while a swipe or
 * requestRefresh leads to startRefresh. The task calls requestData, and handleResult then switches
 * the LoadingView among its empty, failed and content states. All paths share the loadFlags
 * bitmask: LOADING is set while a task runs, and ERROR and DATA persist until onDetach clears
 * them.
 */
package com.lorreto.chat.module.base

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorreto.chat.R
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.module.base.loading.EmptyStateMarker
import com.lorreto.chat.module.base.loading.LoadingActionListener
import com.lorreto.chat.module.base.loading.LoadingStateMarker
import com.lorreto.chat.module.base.loading.LoadingView
import com.lorreto.chat.module.base.loading.LoadingViewFactory
import com.lorreto.chat.util.async.CustomAsyncTask
import java.lang.ref.WeakReference

/**
 * UI init
 *    -> onCreateView
 *        -> createMainView
 *        -> createContentView
 *    -> onStart()
 *    -> startLoad()
 *
 * Need Refresh:
 * contentView: SwipeRefreshLayout -> contentView
 *
 * No Refresh:
 * contentView: contentView
 */
abstract class RefreshLoadFragment<P : Presenter> : BaseFragment<P>() {

    /**
     * The root view returned to the framework. handleResult also casts it to EmptyStateMarker and
     * LoadingStateMarker, so a non-null LoadingView must be of those types or the cast throws.
     */
    private var loadingView: LoadingView? = null
    /**
     * Holds the SwipeRefreshLayout when refresh is enabled, and otherwise the subclass view.
     * showContent fades it in, and onDetach sets it to null.
     */
    private var contentView: View? = null
    /**
     * Non-null only when needRefresh was true in createMainView. When it is null, requestRefresh
     * skips its spinner and delay.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * ARG_NEED_REFRESH overrides this only inside createMainView, so a change after the view is
     * built has no effect.
     */
    private var needRefresh = true

    /**
     * 首次加载是否成功：true:成功
     */
    private var loadedOnce = false

    /**
     * A bitmask of the LOAD_FLAG_* constants; for example, loading with an error is 1 | 2 = 3.
     */
    private var loadFlags = 0

    private var loadTask: LoadTask? = null

    /**
     * 加载动画时长：ms
     */
    private var animDuration = 100

    /**
     * 是否启动加载动画
     */
    private var animateContent = true

    /**
     * Flag: onStart 时自动加载
     */
    private var loadOnStart = false

    /**
     * 创建 [contentView] 的主页面
     */
    @CallSuper
    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the factory returns null, nothing is attached to it and createMainView returns null.
        // The reload click reruns a full load, while the empty click bypasses canStartLoad through
        // requestRefresh.
        loadingView = LoadingViewFactory.createLoadingView(mActivity)?.apply {
            setReloadClickListener(object : LoadingActionListener {
                override fun onReloadClick(v: View) {
                    startLoad()
                }

                override fun onEmptyClick(v: View) {
                    showContent()
                    requestRefresh()
                }
            })
        }

        arguments?.let {
            needRefresh = it.getBoolean(ARG_NEED_REFRESH, needRefresh)
        }
        if (needRefresh) {
            swipeRefreshLayout = createSwipeRefreshLayout()
            loadingView?.addView(swipeRefreshLayout)

            // The view is created with a null container, so MATCH_PARENT params are set by hand.
            // If it is null, the SwipeRefreshLayout still becomes contentView, empty.
            createContentView(inflater, null)?.apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                swipeRefreshLayout?.addView(this) // 非空
            }
            contentView = swipeRefreshLayout;
        } else {
            contentView = createContentView(inflater, null)?.apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                loadingView?.addView(this)
            }
        }
        loadingView?.mainView = contentView
        return loadingView
    }

    protected fun onToggleClick(): LoadingView? {
        return loadingView
    }

    /**
     * 创建内容
     */
    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    protected fun setAnimateContent(animate: Boolean) {
        animateContent = animate
    }

    /**
     * startLoad is guarded by canStartLoad, so overlapping calls from onStart and onVisible start
     * only one task.
     */
    @CallSuper
    override fun onStart() {
        super.onStart()
        arguments?.let {
            loadOnStart = it.getBoolean(ARG_LOAD_ON_START, loadOnStart)
        }
        if (loadOnStart) {
            startLoad()
        }
    }

    @CallSuper
    override fun onVisible() {
        // After a first success, a fragment attached again (onDetach cleared its flags) refreshes
        // its content. While DATA is set, canStartLoad refuses and the shown data stays.
        if (loadedOnce) {
            if (canStartLoad()) {
                showContent()
                requestRefresh()
            }
        } else {
            startLoad()
        }
    }

    /**
     * Cancelling the task and clearing every flag lets the next attach load again; loadedOnce
     * survives, so onVisible will refresh instead of doing a full load.
     */
    @CallSuper
    override fun onDetach() {
        super.onDetach()
        loadTask?.cancel(true)
        contentView = null
        loadFlags = 0
    }

    /**
     * Both empty-result paths in handleResult end in showLoading2, so overriding it changes both.
     */
    private fun reloadLoading() {
        showLoading2()
    }

    private fun restartLoading() {
        showLoading2()
    }

    /**
     * 显示错误画面
     */
    private fun onErrorShown() {
        showErrorView()
    }

    /**
     * BEGIN DATA LOADING
     */
    protected fun startLoad() {
        // Refused once DATA is set or while a load runs without ERROR: flags 0 or 2 pass, while 1
        // and 4 are refused.
        if (!canStartLoad()) {
            return
        }

        // The loading view is shown only when animateContent is true, so the later showContent
        // fade starts from a hidden view.
        if (animateContent) {
            hideContent()
        }

        // The flag is set before the task starts, so requestRefresh and startRefresh refuse to
        // overlap it.
        addLoadFlag(LOAD_FLAG_LOADING)

        loadTask?.cancel(true)
        loadTask = LoadTask(this, false).also {
            it.execute()
        }
    }

    /**
     * Shows the spinner, then waits 500 ms. startRefresh checks LOADING again because a load may
     * begin during the delay.
     */
    fun requestRefresh() {
        if (loadFlags and LOAD_FLAG_LOADING == 0) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout!!.isRefreshing = true
                swipeRefreshLayout!!.postDelayed({ startRefresh() }, 500)
            } else {
                startRefresh()
            }
        }
    }

    /**
     * Checks only LOADING, not DATA, so a swipe still works after a successful load.
     */
    fun startRefresh() {
        if (loadFlags and LOAD_FLAG_LOADING == 0) {
            addLoadFlag(LOAD_FLAG_LOADING)

            loadTask?.cancel(true)
            loadTask = LoadTask(this, true).also {
                it.execute()
            }
        }
    }

    /**
     * The weak reference keeps a running task from holding the fragment. Every callback first
     * checks that the fragment is still there.
     */
    private class LoadTask(fragment: RefreshLoadFragment<*>, private val isRefresh: Boolean) :
        CustomAsyncTask<Void, Void, ApiResponse<*>>() {
        private val fragmentRef: WeakReference<RefreshLoadFragment<*>> = WeakReference(fragment)

        override fun onPreExecute() {
            fragmentRef.get()?.let {
                if (isRefresh) {
                    it.onRefreshStart()
                } else {
                    it.onLoadStart()
                }
            }
        }

        /**
         * In this class loadCachedData always returns null and is final, so a refresh also ends in
         * requestData. An exception becomes an isError response, so handleResult takes the error
         * branch.
         */
        override fun doInBackground(vararg params: Void?): ApiResponse<*>? {
            var response: ApiResponse<*>?
            val fragment = fragmentRef.get()
            if (fragment != null) {
                try {
                    if (isRefresh) {
                        response = fragment.loadCachedData()
                        if (response == null) {
                            response = fragment.requestData()
                        }
                    } else {
                        response = fragment.requestData()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    response = ApiResponse<Any>().apply {
                        this.msg = "Network error!"
                        this.isError = true
                    }
                }
            } else {
                response = null
            }
            return response
        }

        override fun onPostExecute(response: ApiResponse<*>?) {
            handleResult(response)
        }

        private fun handleResult(response: ApiResponse<*>?) {
            val fragment = fragmentRef.get()
            if (fragment == null || fragment.isDetached || fragment.context == null) return

            // LOADING is cleared first, so every branch below leaves the fragment able to start
            // the next refresh.
            fragment.removeLoadFlag(LOAD_FLAG_LOADING)

            // This means null, or empty without an error; an empty response with isError set goes
            // to the error branch. allowCacheRefresh and handleEmptyLoad are final and return
            // false, so both paths show the empty view. DATA is then set, which blocks startLoad
            // until onDetach.
            if (response == null || response.isEmpty && !response.isError) {
                fragment.stopRefreshing(fragment.getString(R.string.lb))
                if (isRefresh && !fragment.allowCacheRefresh()) {
                    fragment.restartLoading()
                } else if (!fragment.handleEmptyLoad(response, fragment.onToggleClick() as EmptyStateMarker?)) {
                    fragment.reloadLoading()
                }
                fragment.addLoadFlag(LOAD_FLAG_DATA)
                return
            }

            if (response.isError) {
                // ERROR is removed only by onDetach or initLoadFlags. With flags = 2, canStartLoad
                // passes, so the reload button works.
                fragment.addLoadFlag(LOAD_FLAG_ERROR)
                fragment.stopRefreshing(fragment.getString(R.string.la))
                // A refresh error keeps the current view; one not handled by handleRefreshError
                // calls the no-op onResponseReceived. A first-load error falls through to handleLoadError and
                // then to the error view.
                if (isRefresh) {
                    if (!fragment.handleRefreshError(response)) fragment.onResponseReceived(response)
                } else if (!fragment.handleLoadError(response, fragment.onToggleClick() as LoadingStateMarker?)) {
                    fragment.onErrorShown()
                }
            } else {
                // onDataLoaded runs before bindData, and both run after the content view is shown.
                fragment.showContent()
                fragment.addLoadFlag(LOAD_FLAG_DATA)
                fragment.loadedOnce = true
                fragment.stopRefreshing(fragment.getString(R.string.lb))
                fragment.onDataLoaded(response)
                fragment.bindData(response)
            }
        }
    }

    /**
     * 刷新出错且未被 [handleRefreshError] 处理时调用
     */
    private fun onResponseReceived(response: ApiResponse<*>?) {}

    /**
     * 数据加载存入成功后调用，
     * 子类有需要可重写此方法。
     */
    open fun onDataLoaded(response: ApiResponse<*>) {}

    /**
     * 请求数据
     */
    protected abstract fun requestData(): ApiResponse<*>?

    protected fun onLoadStart() {}

    open fun onRefreshStart() {}


    /**
     * 是否可以从缓存刷新
     */
    protected fun allowCacheRefresh(): Boolean {
        return false
    }

    /**
     * 加载之前的数据
     */
    protected fun loadCachedData(): ApiResponse<*>? {
        return null
    }

    /**
     * 绑定加载成功的数据
     */
    protected abstract fun bindData(response: ApiResponse<*>)

    /**
     * Returning true suppresses the fallback onResponseReceived call.
     */
    protected open fun handleRefreshError(response: ApiResponse<*>?): Boolean {
        return false
    }

    /**
     * Returning true keeps the error view from being shown; the marker is the LoadingView cast.
     */
    protected open fun handleLoadError(response: ApiResponse<*>?, marker: LoadingStateMarker?): Boolean {
        return false
    }

    protected fun handleEmptyLoad(response: ApiResponse<*>?, marker: EmptyStateMarker?): Boolean {
        return false
    }

    /**
     * END DATA LOADING
     */

    /**
     * BEGIN UI toggle
     */
    /**
     * 显示空数据视图
     */
    open fun showLoading2() {
        loadingView?.showEmpty()
    }

    /**
     * 显示内容视图
     */
    protected fun showContent() {
        // Fades contentView from alpha 0 to 1 over animDuration (100 ms).
        loadingView?.showContent()
        if (animateContent) {

            val toggle = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
            toggle.setDuration(animDuration.toLong()).start();
        }
    }

    protected fun hideContent() {
        loadingView?.showLoading()
    }

    /**
     * 显示错误视图
     */
    protected fun showErrorView() {
        loadingView?.showFailed()
    }

    /**
     * 数据成功加载一次后返回true
     */
    protected open fun hasLoadedData(): Boolean {
        // Also true after an empty result, because that path sets DATA too.
        return loadFlags and LOAD_FLAG_DATA != 0
    }

    private fun canStartLoad(): Boolean {
        return (loadFlags and LOAD_FLAG_LOADING == 0 || loadFlags and LOAD_FLAG_ERROR != 0)
                && loadFlags and LOAD_FLAG_DATA == 0;
    }

    /**
     * Replaces the whole mask without checkLoadFlag; for example, passing LOAD_FLAG_DATA makes
     * startLoad refuse until onDetach.
     */
    protected fun initLoadFlags(flags: Int) {
        loadFlags = flags
    }

    private fun addLoadFlag(flag: Int) {
        checkLoadFlag(flag)
        loadFlags = loadFlags or flag
    }

    private fun removeLoadFlag(flag: Int) {
        checkLoadFlag(flag)
        loadFlags = loadFlags and flag.inv()
    }

    /**
     * Only single flags pass, so a combined mask such as 3 throws; add and remove one flag at a
     * time.
     */
    private fun checkLoadFlag(flag: Int) {
        if (flag != LOAD_FLAG_LOADING && flag != LOAD_FLAG_ERROR && flag != LOAD_FLAG_DATA) {
            throw IllegalArgumentException("invaid load flag")
        }
    }

    /**
     * requireActivity throws if the fragment is not attached. A swipe calls startRefresh directly,
     * without requestRefresh's 500 ms delay.
     */
    private fun createSwipeRefreshLayout(): SwipeRefreshLayout? {
        val refreshLayout = SwipeRefreshLayout(requireActivity())
        refreshLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        refreshLayout.setColorSchemeResources(R.color.bh)
        refreshLayout.setOnRefreshListener { startRefresh() }
        return refreshLayout
    }

    protected fun stopRefreshing(str: String) {
        // Turns the spinner off only if it is showing; with no SwipeRefreshLayout this does
        // nothing.
        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    companion object {

        /**
         * Fragment.getArguments() Key:
         * 是否使用下拉刷新
         */
        const val ARG_NEED_REFRESH = "arg_need_refresh"

        /**
         * Fragment.getArguments() Key:
         * onStart 时开始加载数据
         */
        const val ARG_LOAD_ON_START = "arg_load_on_start"

        /**
         * These are distinct bits (1, 2 and 4), so they combine in loadFlags.
         */
        const val LOAD_FLAG_LOADING = 1

        const val LOAD_FLAG_ERROR = 1 shl 1

        const val LOAD_FLAG_DATA = 1 shl 2
    }
}
