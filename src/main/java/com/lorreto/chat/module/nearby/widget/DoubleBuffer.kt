/*
 * Hands out items in batches from one of two lists while new items go into the other, and calls
 * EmptyCallback when the list being drained runs out. Both methods lock on the instance.
 */
package com.lorreto.chat.module.nearby.widget

import android.util.SparseArray

/**
 * Two item lists: items are taken from the active one while new items fill the other;
 * the callback fires whenever the active list runs dry.
 */
class DoubleBuffer<K>(private val callback: EmptyCallback) {
    private val buckets: SparseArray<MutableList<K>> = SparseArray()
    /**
     * It is -1 until the first addItems call, then 0 or 1: the index of the list that takeItems
     * drains.
     */
    private var activeBucket = -1

    init {
        buckets.put(0, ArrayList())
        buckets.put(1, ArrayList())
    }

    fun addItems(items: List<K>?) {
        synchronized(this) {
            when (activeBucket) {
                -1 -> {
                    activeBucket = 0
                    buckets[0].addAll(items!!)
                }
                // The idle list is cleared first, so a second batch that arrives before the swap
                // replaces the earlier one instead of adding to it.
                0 -> {
                    buckets[1].clear()
                    buckets[1].addAll(items!!)
                }
                else -> {
                    buckets[0].clear()
                    buckets[0].addAll(items!!)
                }
            }
        }
    }

    fun takeItems(count: Int): MutableList<K> {
        synchronized(this) {
            if (activeBucket == -1) {
                callback.onEmpty()
                return ArrayList()
            }
            // After a flip onto a list that was still empty, the next addItems fills the list just
            // left, so this moves back to it.
            if (buckets[activeBucket].isEmpty() && buckets[1 - activeBucket].isNotEmpty()) {
                activeBucket = 1 - activeBucket
            }
            val items = ArrayList<K>()
            val toRemove = count.coerceAtMost(buckets[activeBucket].size)
            for (i in 0 until toRemove) {
                items.add(buckets[activeBucket][i])
            }
            for (i in 0 until toRemove) {
                buckets[activeBucket].remove(items[i])
            }
            // With 5 items, count 3 takes 3, leaves 2 and makes no callback. Count 5 empties the
            // list, flips to the other list and fires onEmpty while the lock is still held.
            if (buckets[activeBucket].isEmpty()) {
                activeBucket = when (activeBucket) {
                    0 -> 1
                    else -> 0
                }
                callback.onEmpty()
            }
            return items
        }
    }

    interface EmptyCallback {
        fun onEmpty()
    }
}
