/*
 * Numbers each store placement and builds a lookup from that number to its placement, filled once
 * when the companion object loads.
 */
package com.lorreto.chat.module.billing.bi

import android.util.SparseArray

enum class SkuPlacement(val value: Int) {
    COINS_STORE(1), SUBSCRIBE(2), FIRST_RECHARGE(3), LIFE_MEMBER(4), INVISIBLE(5), MESSAGE_UNLOCK(6);

    companion object {
        var map = SparseArray<SkuPlacement>()
            private set

        init {
            val placements = values()
            val count = placements.size
            for (index in 0 until count) {
                val placement = placements[index]
                map.put(placement.value, placement)
            }
        }
    }
}
