/*
 * Unregisters a pager adapter observer when the watched view leaves the window; attaching the view
 * again does not register it again.
 */
package com.lorreto.chat.module.message.header

import android.database.DataSetObserver
import android.view.View
import androidx.viewpager.widget.PagerAdapter

class ObserverDetachListener(private val adapter: PagerAdapter, private val observer: DataSetObserver) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        adapter.unregisterDataSetObserver(observer)
    }
}
