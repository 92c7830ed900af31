package com.lorreto.chat.module.upgrade

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.lorreto.chat.R
import com.lorreto.chat.data.local.ConfigPreferences

class PitpatUpgradeDialogActivity : Activity() {

    private var dialog: AlertDialog? = null

    private var downloadUrl: String? = null
    private var description: String? = null
    private var forceUpgrade = false
    private var versionCode = 0

    companion object {

        fun start(context: Context, forceUpgrade: Boolean, description: String?, downloadUrl: String?, versionCode: Int) {
            val intent = Intent(context, PitpatUpgradeDialogActivity::class.java)
            // NEW_TASK lets a non-Activity context, such as an Application, start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("update_info_isforceupgrade", forceUpgrade)
            intent.putExtra("update_info_description", description)
            intent.putExtra("update_info_down_url", downloadUrl)
            intent.putExtra("update_info_version_code", versionCode)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        forceUpgrade = intent.getBooleanExtra("update_info_isforceupgrade", false)
        description = intent.getStringExtra("update_info_description")
        downloadUrl = intent.getStringExtra("update_info_down_url")
        // A missing version code reads as -1.
        versionCode = intent.getIntExtra("update_info_version_code", -1)
    }

    override fun onResume() {
        super.onResume()
        // The dialog is built only once per instance, and a resume while it is showing does
        // nothing.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        if (dialog == null) {
            //custom layout, shows the description in a TextView
            val layout = LayoutInflater.from(this).inflate(R.layout.i5, null)
            val tv = layout.findViewById<TextView>(R.id.a3y)
            tv!!.text = description
            // A forced upgrade offers only the download action, and that action does not finish
            // the activity.
            if (forceUpgrade) {
                val builder = AlertDialog.Builder(this)
                builder.setView(layout).setCancelable(false).setPositiveButton(R.string.no) { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                dialog = builder.show()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setView(layout).setCancelable(false).setPositiveButton(R.string.no) { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }.setNegativeButton(R.string.b7) { dialog, _ ->
                    var set: MutableSet<String>? = ConfigPreferences.getInstance().getStringSet("versions_never_remind")?.toMutableSet()
                    if (set == null) {
                        set = HashSet()
                    }
                    set.add(versionCode.toString())
                    ConfigPreferences.getInstance().setStringSet("versions_never_remind", set)
                    dialog.dismiss()
                    finish()
                }.setOnCancelListener { finish() }
                dialog = builder.show()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations closes the activity without an exit transition.
        overridePendingTransition(0, 0)
    }
}
