/*
 * Generic callback that hands the data of a clicked item, typed D, to the listener.
 */
package com.lorreto.chat.module.callback

interface OnItemClickListener<D> {
    fun onItemClick(data: D)
}
