/*
 * Pairs a label, an icon and permission names with a granted flag, which is checked once at
 * construction against the application context; hasPermissions checks again on demand.
 */
package com.lorreto.chat.module.permission

import android.content.Context
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.util.ResourceUtils
import pub.devrel.easypermissions.EasyPermissions

class PermissionStatus(val labelRes: Int, val iconRes: Int, val permissions: Array<String>) {
    val grantedColor = ResourceUtils.getColor(R.color.bi)
    val deniedColor = ResourceUtils.getColor(R.color.bh)
    var granted = false

    init {
        granted = hasPermissions(AppState.appContext)
    }

    fun hasPermissions(context: Context?): Boolean {
        return try {
            EasyPermissions.hasPermissions(context!!, *permissions)
        } catch (e: Exception) {
            false
        }
    }
}
