/*
 * Shows a dialog that cannot be cancelled, listing the camera, phone-state and audio permissions.
 * Each row has its own request button, and a main button requests all of
 * PermissionGroups.ALL_PERMISSIONS or closes the dialog once they are all held. The list lives in
 * a LiveData inside a PermissionModel scoped to this fragment: setupViews fills it, and the
 * observer copies each new value into the adapter and updates the main button's label. Request
 * results are not read here; instead, onResume checks each permission again and, on any change,
 * posts a freshly built list that flows through the same observer.
 */
package com.lorreto.chat.module.permission

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.databinding.DialogBinding3
import com.lorreto.chat.databinding.ImageTextBinding
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.util.ResourceUtils
import pub.devrel.easypermissions.EasyPermissions

class PermissionDialogFragment : DialogFragment() {
    private lateinit var permissionModel: PermissionModel
    private var adapter: PermissionAdapter? = null
    private lateinit var binding: DialogBinding3
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val decorView = window.decorView
            // Padding on the decor view insets the full-width window, leaving a 30dp margin around
            // the content on every side.
            val padding = ResourceUtils.dpToPx(30f)
            decorView.setPadding(padding, padding, padding, padding)
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setWindowAnimations(R.style.ye)
        }
        // These two calls and the key listener below stop back presses and outside taps from
        // closing the dialog, so it closes through the dismiss calls in this class.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? -> isBackKey(dialogInterface, keyCode, event) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBinding3.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        // The model is scoped to this fragment and made by the no-argument factory, so it survives
        // configuration changes but is not shared with the activity.
        permissionModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PermissionModel::class.java)
        val permissionStatuses = permissionModel.permissionStatuses
        if (permissionStatuses == null) {
            dismissAllowingStateLoss()
        } else {
            // The model starts with an empty list; this replaces it with freshly checked statuses
            // before the adapter is built.
            val status = buildPermissionStatuses()
            permissionStatuses.setValue(status)
            val permissionStatus = permissionStatuses.getValue()
            if (permissionStatus == null) {
                dismissAllowingStateLoss()
            } else {
                binding.recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
                // The adapter gets a copy, so clearing the adapter's items cannot empty the list
                // held by the LiveData.
                adapter = PermissionAdapter(context, ArrayList<PermissionStatus>(permissionStatus))
                binding.recyclerView.setAdapter(adapter)
            }
        }

        binding.rightButton.text = getString(R.string.kk)
        // The label set above holds only until this observer receives the current value after the
        // fragment starts and replaces it.
        permissionStatuses.observe(this) { permissionStatuses1: List<PermissionStatus> -> onStatusesChanged(permissionStatuses1) }
        binding.rightButton.setOnClickListener { view: View -> onGrantClick(view) }
        binding.leftButton.setOnClickListener { view: View -> onCancelClick(view) }
    }

    private fun onStatusesChanged(permissionStatuses1: List<PermissionStatus>) {
        // Assumes the adapter exposes its items as a mutable list; the contents are replaced in
        // place and every row is redrawn.
        val statuses = adapter?.items as MutableList<PermissionStatus>
        statuses.clear()
        statuses.addAll(permissionStatuses1)
        adapter?.notifyDataSetChanged()
        if (activity == null) {
            return
        }
        // The label reflects whether every permission in the groups is already held, which is the
        // same check that decides what onGrantClick does.
        if (EasyPermissions.hasPermissions(context!!, *PermissionGroups.ALL_PERMISSIONS)) {
            binding.rightButton.setText(R.string.e1)
        } else {
            binding.rightButton.setText(R.string.kg)
        }
    }

    private fun onGrantClick(view: View) {
        if (activity == null) {
            return
        }
        // With everything granted the button closes the dialog; otherwise it asks for all groups
        // at once, using request code 0 and an empty rationale.
        if (EasyPermissions.hasPermissions(context!!, *PermissionGroups.ALL_PERMISSIONS)) {
            dismissAllowingStateLoss()
        } else {
            EasyPermissions.requestPermissions(activity!!, "", 0, *PermissionGroups.ALL_PERMISSIONS)
        }
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun buildPermissionStatuses(): List<PermissionStatus> {
        val permissionStatuses = ArrayList<PermissionStatus>()
        // Each PermissionStatus checks its permission in its constructor, so rebuilding this list
        // is how fresh granted values are obtained.
        permissionStatuses.add(PermissionStatus(R.string.ki, R.drawable.q1, arrayOf("android.permission.CAMERA")))
        permissionStatuses.add(PermissionStatus(R.string.kj, R.drawable.sx, arrayOf("android.permission.READ_PHONE_STATE")))
        permissionStatuses.add(PermissionStatus(R.string.kh, R.drawable.s0, arrayOf("android.permission.RECORD_AUDIO")))
        return permissionStatuses
    }

    // Swallows the back key so the dialog stays open.
    private fun isBackKey(dialog: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        var requestUpdate = false
        // permissionModel is lateinit and is set by setupViews during onCreateView, which runs
        // before onResume.
        val permissionStatuses = permissionModel.permissionStatuses
        val statuses = permissionStatuses.value
        if (statuses != null && !statuses.isEmpty()) {
            // The loop stops at the first item whose stored state differs from a live check, then
            // the whole list is rebuilt, because new objects check every permission again.
            // Example: if only RECORD_AUDIO was just granted, the camera and phone items match,
            // the audio item differs, and the rebuilt list is posted so that the observer
            // refreshes the rows and the button.
            for (item in statuses) {
                val status = item.hasPermissions(AppState.appContext)
                if (status != item.granted) {
                    item.granted = status
                    requestUpdate = true
                }
                if (requestUpdate) {
                    break
                }
            }
            if (requestUpdate) {
                val updateStatuses = buildPermissionStatuses()
                permissionStatuses.value = updateStatuses
            }
        }
    }

    private inner class PermissionAdapter(context: Context?, items: List<PermissionStatus>) : BaseListAdapter<PermissionStatus>(context, items) {
        override fun createRenderer(viewType: Int): ItemViewCreator<PermissionStatus> {
            return PermissionViewHolder()
        }

        override fun resolveViewType(position: Int, data: PermissionStatus): Int {
            return 0
        }
    }

    inner class PermissionViewHolder : ItemViewCreator<PermissionStatus> {
        private var binding: ImageTextBinding? = null
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.dx, parent, false)
        }

        override fun onViewAction(view: View?, viewType: Int) {
            binding = ImageTextBinding.bind(view!!)
        }

        override fun bindData(viewType: Int, permissionStatus: PermissionStatus, modelType: Int) {
            // A granted row shows a fixed icon and hides and disables its request button; a denied
            // row shows its own icon and an enabled button.
            if (permissionStatus.granted) {
                binding!!.iconView.setImageResource(R.drawable.yj)
                binding!!.titleView.visibility = View.GONE
            } else {
                binding!!.iconView.setImageResource(permissionStatus.iconRes)
                binding!!.titleView.visibility = View.VISIBLE
            }
            binding!!.subtitleView.setText(permissionStatus.labelRes)
            binding!!.titleView.setOnClickListener { view -> onRequestClick(permissionStatus, view) }
            binding!!.titleView.isEnabled = !permissionStatus.granted
            binding!!.subtitleView.setTextColor(if (permissionStatus.granted) permissionStatus.grantedColor else permissionStatus.deniedColor)
        }

        private fun onRequestClick(permissionStatus: PermissionStatus, view: View?) {
            // Checks again before asking, so a permission granted since the last bind triggers no
            // prompt; context and activity belong to the enclosing fragment and are null once it
            // is detached.
            val context = context ?: return
            if (permissionStatus.hasPermissions(context)) {
                return
            }
            if (activity == null) {
                return
            }
            // Only this row's permissions are requested; the row updates when onResume notices the
            // change.
            EasyPermissions.requestPermissions(activity!!, "", 0, *permissionStatus.permissions)
        }
    }
}
