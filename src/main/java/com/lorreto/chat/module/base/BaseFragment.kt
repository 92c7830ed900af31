/*
 * Builds a fragment's root view as a RelativeLayout from optional subclass views (a main view, a
 * top extra view, a bottom bar and an overlay), and adds a handler, a progress dialog, an Rx
 * disposal scope and a presenter slot. onAttach creates the handler and presenter and onDetach
 * clears them, so the send and post helpers do nothing outside that window. setUserVisibleHint and
 * onActivityCreated are debounced into message 10010. FragmentHandler delivers that message
 * through handleMessage2 to onVisible or onHidden, but only once the activity exists. Every
 * handler message also reaches onMessage, so subclasses should use other what codes.
 */
package com.lorreto.chat.module.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose.autoDisposable
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.easy.tracker.core.TrackModel
import com.easy.tracker.util.EventTracker
import com.lorreto.chat.R
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.widget.Toolbar
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseFragment<P : Presenter> : Fragment(),
    AutoDisposeViewer {

    /**
     * A single progress dialog shared by showMessageDialog and dismissDialog; each new one
     * replaces the last.
     */
    private var dialog: MaterialDialog? = null
    private var rootLayout: RelativeLayout? = null
    protected var toolbar: Toolbar? = null
    @JvmField protected var mActivity: Activity? = null
    protected var handler: FragmentHandler? = null
    protected var presenter: P? = null
    protected val disposables = CompositeDisposable()
    private val selfFragment: Fragment = this
    /**
     * The latest value from setUserVisibleHint, read when message 10010 is handled.
     */
    private var userVisible = false
    /**
     * Until onActivityCreated sets this, message 10010 calls neither onVisible nor onHidden.
     */
    private var activityCreated = false
    protected val trackNode: TrackModel by EventTracker.delegate(selfFragment)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.mActivity = context as Activity
        // Created on the main thread during attach, so the no-argument Handler binds to the main
        // looper; it lives until onDetach.
        this.handler = FragmentHandler(this)
        this.presenter = createPresenter()
    }

    override val viewer: AutoDisposeViewer?
        get() = this

    override fun <U : Any> bindAutoDispose(): AutoDisposeConverter<U> {
        // Rx streams converted with this are disposed when the fragment reaches ON_DESTROY.
        return autoDisposable(
            AndroidLifecycleScopeProvider
                .from(this, Lifecycle.Event.ON_DESTROY)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses that return a page name have it recorded under "cur_page" on the tracking
        // node each time the view is created.
        val page = this.getCurrentPage()
        if (page != null) {
            this.trackNode.set("cur_page", page)
        }
    }

    /**
     * All four helpers go through the current handler and do nothing before onAttach or after
     * onDetach.
     */
    fun sendMessageDelayed(what: Int, delay: Long) {
        val handler = handler
        handler?.sendEmptyMessageDelayed(what, delay)
    }

    fun postRunnable(runnable: Runnable) {
        val handler = handler
        handler?.post(runnable)
    }

    fun postRunnableDelayed(runnable: Runnable, delay: Long) {
        val handler = handler
        handler?.postDelayed(runnable, delay)
    }

    fun cancelMessages(what: Int) {
        val handler = handler
        if (handler != null) {
            handler!!.removeMessages(what)
        }
    }

    open fun getCurrentPage(): String? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val headerFirst = isHeaderFirst()
        val overlayBottom = isOverlayBottom()
        // The root fills its parent (-1 is MATCH_PARENT) and gets a fixed id; subclass views are
        // stacked into it below.
        val layout = RelativeLayout(mActivity)
        layout.setId(R.id.d0)
        layout.setLayoutParams(RelativeLayout.LayoutParams(-1, -1))
        this.rootLayout = layout
        val headerView = createMainView(inflater, null, savedInstanceState)
        if (headerView?.id == View.NO_ID) {
            headerView?.id = R.id.cy
        }
        var extraMainView: View?
        if (headerFirst) {
            if (headerView != null) {
                headerView?.setLayoutParams(RelativeLayout.LayoutParams(-1, -1))
                layout.addView(headerView)
            }
            extraMainView = createExtraView(inflater, layout, savedInstanceState)
            // The extra view receives the layout as parent and may already have attached itself;
            // adding a view that already has a parent throws, hence the containsView check.
            if (extraMainView != null && !UiUtils.containsView(layout, extraMainView)) {
                layout.addView(extraMainView)
            }
        } else {
            extraMainView = createExtraView(inflater, layout, savedInstanceState)
            if (extraMainView != null && !UiUtils.containsView(layout, extraMainView)) {
                layout.addView(extraMainView)
            }
            if (headerView != null) {
                val params = RelativeLayout.LayoutParams(-1, -1)
                if (extraMainView != null) {
                    // The anchor is re-read as the layout's first child, which is the extra view
                    // when it was the only view added; it needs a real id because RelativeLayout
                    // rules refer to ids.
                    extraMainView = layout.getChildAt(0)
                    if (extraMainView.id == View.NO_ID) {
                        extraMainView.id = R.id.d1
                    }
                    params.addRule(RelativeLayout.BELOW, extraMainView.id)
                }
                headerView?.setLayoutParams(params)
                layout.addView(headerView)
            }
        }
        val bottomBar = createBottomBar(inflater, null)
        if (bottomBar != null) {
            // The bottom bar spans the width, wraps its height (-2 is WRAP_CONTENT) and is pinned
            // to the parent's bottom edge.
            val params2 = RelativeLayout.LayoutParams(-1, -2)
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            bottomBar.setLayoutParams(params2)
            layout.addView(bottomBar)
            // Unless overlaying is requested, the main view is made to end above the bar so the
            // bar does not cover it; the ABOVE rule needs the bar to have an id.
            if (!overlayBottom && headerView != null) {
                if (bottomBar.id == View.NO_ID) {
                    bottomBar.id = R.id.cz
                }
                val params3 = headerView.layoutParams as RelativeLayout.LayoutParams
                params3.addRule(RelativeLayout.ABOVE, bottomBar.id)
                headerView.setLayoutParams(params3)
            }
        }
        // Added last, so it draws over every other child.
        val overlayView = createOverlayView(inflater, layout, savedInstanceState)
        if (overlayView != null && !UiUtils.containsView(layout, overlayView)) {
            layout.addView(overlayView)
        }
        // The toolbar is looked up only inside the extra view; with no extra view, toolbar stays
        // null.
        bindToolbar(extraMainView)
        return layout
    }

    private fun bindToolbar(top: View?) {
        if (top != null) {
            this.toolbar = top.findViewById(R.id.a2g)
        }
    }

    protected fun isHeaderFirst(): Boolean {
        return false
    }

    protected open fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    protected open fun createExtraView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.activityCreated = true
        // Runs a visibility check now that onVisible and onHidden are allowed to fire.
        this.onToggleClick()
    }

    protected fun isOverlayBottom(): Boolean {
        return false
    }

    protected open fun createOverlayView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    protected open fun createBottomBar(inflater: LayoutInflater, parent: ViewGroup?): View? {
        return null
    }

    override fun onDetach() {
        super.onDetach()
        val handler = handler
        if (handler != null) {
            // Drops every pending message and runnable so nothing runs against a detached
            // fragment; setting handler to null below turns the helpers into no-ops until the next
            // attach.
            handler!!.removeCallbacksAndMessages(null)
        }
        this.presenter = null
        this.mActivity = null
        this.handler = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.userVisible = isVisibleToUser
        this.onToggleClick()
    }

    // Reschedules the visibility check so repeated calls collapse into one message
    private fun onToggleClick() {
        if (this.handler != null) {
            this.cancelMessages(10010)
            // Example: the hint is set to true and onActivityCreated follows 5 ms later; the first
            // message is removed, and a single message fires 20 ms after the second call and calls
            // onVisible once.
            this.sendMessageDelayed(10010, 20)
        }
    }

    private fun handleMessage2(msg: Message) {
        // Every message reaches onMessage before the visibility check.
        this.onMessage(msg)
        if (msg.what == 10010 && this.activityCreated) {
            if (this.userVisible) {
                this.onVisible()
            } else {
                this.onHidden()
            }
        }
    }

    protected open fun onVisible() {
    }

    protected open fun onHidden() {
    }

    protected open fun onMessage(msg: Message) {
    }

    open fun createPresenter(): P? {
        return null
    }

    open fun showMessageDialog(content: String, cancelable: Boolean) {
        val dialog = this.dialog
        // The old dialog is dismissed before its reference is overwritten.
        if (dialog != null && dialog != null) {
            dialog?.dismiss()
        }
        // requireContext throws if the fragment is not attached.
        val context = requireContext()
        this.dialog = MaterialDialog.Builder(context)
            .content(content)
            .cancelable(cancelable)
            .progress(true, -1)
            .build()
        this.dialog?.show()
    }

    open fun dismissDialog() {
        val dialog = this.dialog
        // Only a dialog that is showing gets dismissed; the reference is kept.
        if (dialog != null && dialog.isShowing) {
            val dialog2 = this.dialog
            dialog2?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, the composite also disposes anything added to it later.
        this.disposables.dispose()
        this.disposables.clear()
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; messages that arrive
     * after it is collected or while it is detached are dropped.
     */
    class FragmentHandler(fragment: BaseFragment<*>) : Handler() {
        private val fragmentRef: WeakReference<BaseFragment<*>> = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            val fragment = this.fragmentRef.get()
            if (fragment != null && !fragment.isDetached) {
                fragment.handleMessage2(msg)
            }
        }
    }
}
