/*
 * Provides a footer view for a load-more list that switches between a progress view and a single
 * text line. A caller drives it through the three LoadMoreFooter callbacks. Each callback also
 * sets whether the footer is enabled, and only the error state leaves it enabled.
 */
package com.lorreto.chat.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorreto.chat.R

class LoadMoreDefaultFooterView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LoadMoreFooter {

    private var textView: TextView? = null
    private var loadingView: View? = null

    /**
     * The layout is inflated into this view during construction, so both child references are set
     * before any callback can run.
     */
    init {
        initViews()
    }

    private fun initViews() {
        // 加载相应的布局资源
        LayoutInflater.from(context).inflate(R.layout.c_, this)
        // Both ids must exist in the inflated layout, and the cast fails if the first one is not a
        // TextView.
        textView = findViewById<View>(R.id.a43) as TextView
        loadingView = findViewById(R.id.rw)
    }

    /**
     * Only the progress view is shown. The text is preset but stays hidden, and the footer is
     * disabled while loading runs.
     */
    override fun showLoading(view: View?) {
        textView?.visibility = GONE
        textView?.setText(R.string.hp)
        loadingView?.visibility = VISIBLE
        isEnabled = false
    }

    override fun showNoMore(view: View?, i: Boolean) {
        // When more pages remain, the footer keeps whatever state it already shows.
        if (i) {
            return
        }
        loadingView?.visibility = GONE
        textView?.visibility = VISIBLE
        textView?.setText(R.string.hq)
        isEnabled = false
    }

    /**
     * This is the only state that re-enables the view. The error code and message are not
     * displayed; a fixed string is shown instead.
     */
    override fun showError(view: View?, i: Int, str: String?) {
        loadingView?.visibility = GONE
        textView?.visibility = VISIBLE
        textView?.setText(R.string.ho)
        isEnabled = true
    }

    fun getLoadMoreView(): View {
        return this
    }
}
