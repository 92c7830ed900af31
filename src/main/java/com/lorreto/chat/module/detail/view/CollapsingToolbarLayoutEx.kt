/*
 * Extends the collapsing toolbar so that a single listener learns each time the scrims are shown
 * or hidden, by passing every setScrimsShown call on after the parent has applied it.
 */
package com.lorreto.chat.module.detail.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

class CollapsingToolbarLayoutEx : CollapsingToolbarLayout {

    private var scrimsListener: OnScrimsShownListener? = null

    /**
     * A null context fails here with a NullPointerException, as in the other two constructors.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr)

    interface OnScrimsShownListener {

        fun onScrimsShown(shown: Boolean)
    }

    fun setOnScrimsShownListener(listener: OnScrimsShownListener?) {
        scrimsListener = listener
    }

    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        // Runs after super so the listener sees the new state; it fires on every call, even when
        // shown has not changed.
        scrimsListener?.onScrimsShown(shown)
    }
}
