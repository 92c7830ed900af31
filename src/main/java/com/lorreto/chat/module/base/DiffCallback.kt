/*
 * Diffs two lists with DiffUtil and pushes the changes to a RecyclerView adapter; items match by
 * equals and count as unchanged when their hash codes match.
 */
package com.lorreto.chat.module.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

internal class DiffCallback private constructor(private val oldItems: List<*>?, private val newItems: List<*>?) : DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return newItems?.size ?: 0
    }

    override fun getOldListSize(): Int {
        return oldItems?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems!![oldItemPosition]
        val newItem = newItems!![newItemPosition]
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems!![oldItemPosition]
        val newItem = newItems!![newItemPosition]
        return oldItem.hashCode() == newItem.hashCode()
    }

    companion object {
        fun <E> updateWithDiff(oldList: MutableList<E>, newList: List<E>, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
            // The diff is computed before the list is cleared and refilled, because the callback
            // reads oldList itself and not a copy; the adapter is notified only once it holds the
            // new items.
            val diffResult = DiffUtil.calculateDiff(DiffCallback(oldList as List<*>, newList as List<*>))
            oldList.clear()
            oldList.addAll(newList)
            diffResult.dispatchUpdatesTo(adapter)
        }
    }
}
