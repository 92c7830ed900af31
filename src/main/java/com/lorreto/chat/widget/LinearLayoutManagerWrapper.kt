/*
 * A LinearLayoutManager, built only through the four-argument constructor, that catches selected
 * exceptions from prefetch collection and child layout. It prints them instead of letting them
 * leave RecyclerView's layout or prefetch work.
 */
package com.lorreto.chat.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
class LinearLayoutManagerWrapper(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry
    ) {
        // Only IllegalArgumentException is caught here; any other exception from prefetch
        // collection still propagates.
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace();
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // IllegalArgumentException and IndexOutOfBoundsException from the base layout are printed
        // and swallowed, so this call returns normally; other exceptions still propagate.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace();
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

}
