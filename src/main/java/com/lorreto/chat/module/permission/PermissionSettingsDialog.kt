/*
 * Shows a dialog that cannot be cancelled and lists runtime permissions, each as a row with an
 * icon and a label. It also offers to open the app's system settings page or to close. Callers
 * create it through newInstance, which packs a source string and the permission names into the
 * arguments. setUpViews reads them back, turns the known permissions into PermissionStatus rows
 * and stores that list in a PermissionModel held by this fragment. An observer on the model's list
 * copies each new list into the adapter and redraws it, and onResume rechecks grant state and
 * republishes the list when something changed.
 */
package com.lorreto.chat.module.permission

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.databinding.DialogBinding
import com.lorreto.chat.databinding.ImageTextBinding
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.util.ResourceUtils

class PermissionSettingsDialog : DialogFragment() {

    private lateinit var binding: DialogBinding
    /**
     * Scoped to this fragment; its permissionStatuses LiveData holds the list that the adapter
     * shows and onResume refreshes.
     */
    private lateinit var permissionModel: PermissionModel
    private var adapter: PermissionAdapter? = null
    private var source: String? = null
    /**
     * Filled from the arguments in setUpViews; buildPermissionStatuses builds rows from it in this
     * order.
     */
    private val permissions: MutableList<String> = ArrayList()

    companion object Factory {

        // Both values may be null; with a null list no names are added in setUpViews, so
        // buildPermissionStatuses returns an empty list.
        fun newInstance(
                source: String?,
                permissions: ArrayList<String>?,
        ): PermissionSettingsDialog {
            return PermissionSettingsDialog().apply {
                arguments =
                        Bundle().apply {
                            putStringArrayList("permissions", permissions)
                            putString("source", source)
                        }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 30dp of padding on the decor view keeps the full-width window inset from the
                // screen edges.
                val padding = ResourceUtils.dpToPx(30f)
                it.decorView.setPadding(padding, padding, padding, padding)
                it.attributes.let { layoutParams ->
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                    it.attributes = layoutParams
                }
                it.setWindowAnimations(R.style.ye)
            }
            // Cancel calls and taps outside the window do not close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Swallow the back key so the dialog can only be closed through its buttons.
            setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK })
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = DialogBinding.inflate(inflater, container, false)
        setUpViews()
        return binding.root
    }

    private fun setUpViews() {
        // NewInstanceFactory creates PermissionModel through its no-argument constructor, and
        // passing this ties the model to this fragment's lifetime.
        permissionModel =
                ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PermissionModel::class.java)
        arguments?.let {
            source = it.getString("source")
            it.getStringArrayList("permissions")?.let(permissions::addAll)
        }
        permissionModel.permissionStatuses.value = buildPermissionStatuses()
        if (permissionModel.permissionStatuses.value == null) {
            dismissAllowingStateLoss()
        } else {
            binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The adapter is given a copy, so the model's list and the adapter's list are separate
            // objects.
            adapter = PermissionAdapter(context, ArrayList(permissionModel.permissionStatuses.value!!))
            binding.itemList.adapter = adapter
        }
        binding.negativeButton.text = getString(R.string.kk)
        // Replaces the adapter's items in place with each newly published list and redraws every
        // row. LiveData also delivers the value already set above once the fragment starts, so
        // this runs at least once.
        permissionModel.permissionStatuses.observe(this) { statuses ->
            val adapterItems = adapter?.items as MutableList<PermissionStatus>
            adapterItems.clear()
            adapterItems.addAll(statuses!!)
            adapter?.notifyDataSetChanged()
            // After this runs, the negative button shows R.string.km instead of the kk text set
            // above.
            if (activity != null) {
                binding.negativeButton.setText(R.string.km)
            }
        }
        // The negative button leads to system settings; the positive button only closes the
        // dialog.
        binding.negativeButton.setOnClickListener(this::openAppSettings)
        binding.positiveButton.setOnClickListener(this::dismissDialog)
    }

    private fun dismissDialog(view: View) {
        dismissAllowingStateLoss()
    }

    private fun openAppSettings(view: View) {
        // Returns when the fragment is no longer attached to an activity.
        activity ?: return
        // Opens the details page for the com.lorreto.chat package in system settings, where
        // permissions can be changed, then closes the dialog.
        activity?.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", "com.lorreto.chat", null)))
        dismissAllowingStateLoss()
    }

    private fun buildPermissionStatuses(): List<PermissionStatus> {
        // Each known permission becomes one row with its own string, icon and single-permission
        // array, and unknown names are skipped. For example, [RECORD_AUDIO, CAMERA, any other
        // name] yields two rows, microphone then camera. An empty input yields an empty list,
        // never null.
        val statuses: MutableList<PermissionStatus> = ArrayList()
        for (permission in permissions) {
            when (permission) {
                Manifest.permission.CAMERA ->
                        PermissionStatus(
                                R.string.ki,
                                R.drawable.q1,
                                arrayOf<String>(Manifest.permission.CAMERA)
                        ).run (statuses::add)
                Manifest.permission.RECORD_AUDIO ->
                        PermissionStatus(
                                R.string.kh,
                                R.drawable.s0,
                                arrayOf<String>(Manifest.permission.RECORD_AUDIO)
                        ).run (statuses::add)
                Manifest.permission.READ_PHONE_STATE ->
                        PermissionStatus(
                                R.string.kj,
                                R.drawable.sx,
                                arrayOf<String>(Manifest.permission.READ_PHONE_STATE)
                        ).run (statuses::add)
                else -> {}
            }
        }
        return statuses
    }

    override fun onResume() {
        super.onResume()

        // This also runs when the user comes back from the settings page, so grant changes made
        // there are picked up.
        permissionModel.permissionStatuses.value?.let { statuses ->
            if (statuses.isNotEmpty()) {
                var anyGranted = false

                // Compares each row's live grant check with its stored flag and stops at the first
                // mismatch; anyGranted becomes true for a change in either direction. For example,
                // camera stored as false and now granted: the flag is set to true and the loop
                // ends.
                for (status in statuses) {
                    val granted = status.hasPermissions(AppState.appContext)
                    if (granted != status.granted) {
                        status.granted = granted
                        anyGranted = true
                    }
                    if (anyGranted) break
                }

                if (anyGranted) {
                    // Publishing a rebuilt list triggers the observer in setUpViews, which redraws
                    // the rows.
                    permissionModel.permissionStatuses.value = buildPermissionStatuses()
                }
            }
        }
    }

    private inner class PermissionAdapter(context: Context?, data: List<PermissionStatus>) :
            BaseListAdapter<PermissionStatus>(context, data) {

        /**
         * Every row uses view type 0, so one renderer kind serves all rows.
         */
        override fun resolveViewType(position: Int, item: PermissionStatus): Int {
            return 0
        }

        override fun createRenderer(viewType: Int): ItemViewCreator<PermissionStatus> {
            return PermissionViewHolder()
        }
    }

    inner class PermissionViewHolder : ItemViewCreator<PermissionStatus> {

        private lateinit var binding: ImageTextBinding

        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.dx, parent, false)
        }

        override fun onViewAction(viewContainer: View?, viewType: Int) {
            // The item binding is created once per view here, and bindData reuses it for each
            // bound row.
            binding = ImageTextBinding.bind(viewContainer!!)
        }

        /**
         * Only rows that are not yet granted get an enabled title. INVISIBLE hides the title but
         * keeps its space in the layout.
         */
        override fun bindData(position: Int, model: PermissionStatus, viewType: Int) {
            binding.iconView.setImageResource(model.iconRes)
            binding.subtitleView.setText(model.labelRes)
            binding.subtitleView.setTextColor(model.deniedColor)
            binding.titleView.isEnabled = !model.granted
            binding.titleView.visibility = View.INVISIBLE
        }
    }
}
