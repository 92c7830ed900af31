/*
 * Contract for objects that can be hidden or have their visibility set.
 */
package com.lorreto.chat.module.helper.visibility

interface VisibilityListener {
    fun hide()

    fun setVisible(visible: Boolean)
}
