/*
 * Loading overlay that switches between a main content view and three panels: loading, failure
 * with reload, and empty. Each panel is inflated from a ViewStub on its first show and is only
 * toggled visible after that. Every show method hides the other panels, and all but showContent
 * also hide the main view. The setters for images, titles, the action button and failure text call
 * the matching show method first. That way the panel and its holder exist before a field is
 * written, but calling a setter also switches to that state.
 */
package com.lorreto.chat.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lorreto.chat.R

class DefaultLoadingView @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null)
    : LoadingView(context, attributeSet) {

    private lateinit var mVsLoading: ViewStub
    private lateinit var mVsReload: ViewStub
    private lateinit var mVsEmpty: ViewStub

    /**
     * These stay null until the matching stub is inflated, and the show methods test for null
     * before inflating because a ViewStub can be inflated only once.
     */
    private var loadingView: View? = null
    private var reloadView: View? = null
    private var emptyView: View? = null

    private var emptyHolder: EmptyViewHolder? = null
    private var failHolder: FailViewHolder? = null

    init {
        // Inflates the layout containing the three stubs into this FrameLayout before bindViews
        // looks them up.
        LayoutInflater.from(context).inflate(R.layout.eg, this)
        bindViews(this)
    }

    private fun bindViews(view: View) {
        mVsLoading = view.findViewById<View>(R.id.a89) as ViewStub
        mVsReload = view.findViewById<View>(R.id.a8_) as ViewStub
        mVsEmpty = view.findViewById<View>(R.id.a88) as ViewStub
    }

    override fun showLoading() {
        mainView?.visibility = View.GONE
        if (loadingView == null) {
            loadingView = mVsLoading.inflate()
        } else {
            loadingView?.visibility = View.VISIBLE
        }
        reloadView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    override fun showFailed() {
        mainView?.visibility = View.GONE
        if (reloadView == null) {
            reloadView = mVsReload.inflate()
            // A click anywhere on the failure panel goes to onReloadClick, which forwards it to
            // the listener set on LoadingView.
            reloadView?.setOnClickListener { v -> onReloadClick(v) }
            // The holder is built only on first inflation, so its view lookups run once per panel.
            failHolder = FailViewHolder(reloadView!!)
        } else {
            reloadView?.visibility = View.VISIBLE
        }
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    override fun showEmpty() {
        mainView?.visibility = View.GONE
        if (emptyView == null) {
            emptyView = mVsEmpty.inflate()
            emptyHolder = EmptyViewHolder(emptyView!!)
            emptyView!!.setOnClickListener { v -> onEmptyClick(v) }
        } else {
            emptyView?.visibility = View.VISIBLE
        }
        loadingView?.visibility = View.GONE
        reloadView?.visibility = View.GONE
    }

    override fun showContent() {
        // Only this state shows mainView; while the host has not set mainView, only the panels are
        // toggled.
        mainView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        reloadView?.visibility = View.GONE
    }

    fun setEmptyImage(resId: Int) {
        showEmpty()
        emptyHolder?.image?.setImageResource(resId)
    }

    fun setMainEmptyTitle(title: String) {
        showEmpty()
        emptyHolder?.mainTitle?.text = title
    }

    fun setViceEmptyTitle(viceTitle: String) {
        showEmpty()
        emptyHolder?.viceTitle?.text = viceTitle
    }

    fun setActionButton(text: String, listener: View.OnClickListener?) {
        showEmpty()
        // This is the only place the action button is made visible; the listener may be null.
        emptyHolder?.actionButton?.visibility = View.VISIBLE
        emptyHolder?.actionButton?.text = text
        emptyHolder?.actionButton?.setOnClickListener(listener)
    }

    fun setFailedImage(resId: Int) {
        showFailed()
        failHolder?.image?.setImageResource(resId)
    }

    fun setFailText(text: String) {
        showFailed()
        failHolder?.message?.text = text
    }

    private class FailViewHolder(view: View) {
        val image: ImageView = view.findViewById<View>(R.id.xd) as ImageView
        val message: TextView = view.findViewById<View>(R.id.a5k) as TextView
    }

    private class EmptyViewHolder(view: View) {
        val image: ImageView = view.findViewById<View>(R.id.p3) as ImageView
        val mainTitle: TextView = view.findViewById<View>(R.id.a4o) as TextView
        val viceTitle: TextView = view.findViewById<View>(R.id.a5u) as TextView
        val actionButton: Button = view.findViewById<View>(R.id.dz) as Button
    }
}
