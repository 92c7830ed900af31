/*
 * Keeps the permission status list in LiveData, starting from an empty list rather than null.
 */
package com.lorreto.chat.module.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PermissionModel : ViewModel() {
    @JvmField
    var permissionStatuses = MutableLiveData<List<PermissionStatus>>()

    init {
        permissionStatuses.value = ArrayList()
    }
}
