package com.lorreto.chat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.lorreto.chat.R
import com.lorreto.chat.databinding.FragmentFrameBinding
import com.lorreto.chat.module.chat.ChatFragment
import com.lorreto.chat.module.permission.PermissionSettingsDialog
import com.lorreto.chat.module.user.avatar.AvatarPicker
import com.lorreto.chat.util.Logger
import pub.devrel.easypermissions.EasyPermissions

class PitpatConversationActivity : PitpatBaseActivity(), EasyPermissions.PermissionCallbacks {
    private var activityMessageChatBinding: FragmentFrameBinding? = null

    private var selectPicHandler: AvatarPicker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate builds nothing here because createFragment returns null, so the
        // content view set next is the only one.
        super.onCreate(savedInstanceState)
        activityMessageChatBinding = FragmentFrameBinding.inflate(LayoutInflater.from(this))
        setContentView(activityMessageChatBinding!!.root)

        // This is created in onCreate, before any activity result can arrive, which the non-null
        // assertion in onActivityResult relies on.
        selectPicHandler = AvatarPicker(this, false)
        addChatFragment()
        com.tencent.qcloud.tim.uikit.utils.u3039.ぁ(applicationContext)
    }

    private fun addChatFragment() {
        val fragment = ChatFragment.newInstance()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.lu, fragment)
            commit()
        }
        // This applies the same status bar colouring the base class uses after placing a fragment.
        setStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        com.tencent.qcloud.tim.uikit.u3041_2.ぁ().`〩`()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Logger.d("MessageChatActivity", "onPermissionsGranted:$perms")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger.d("MessageChatActivity", "onPermissionsDenied:$perms")
        // If permissions are denied permanently, show the settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val dialog =
                PermissionSettingsDialog.newInstance("", java.util.ArrayList(perms))
            try {
                dialog.show(supportFragmentManager, PermissionSettingsDialog::class.java.name)
            } catch (e: java.lang.Exception) {
                // do nothing
            }
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handing the result to EasyPermissions is what triggers the PermissionCallbacks methods
        // above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        selectPicHandler!!.handleActivityResult(requestCode, resultCode, data)
    }

    fun getSelectPicHandler(): AvatarPicker? {
        return selectPicHandler
    }

    public override fun onBackPressed() {
        // The result is set before super, so a caller that used launchForResult receives RESULT_OK
        // on back.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun getCurrentPage(): String? {
        return "MessageChatActivity"
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, uri: Uri?) {
            val starter = Intent(context, PitpatConversationActivity::class.java)
            starter.data = uri
            context.startActivity(starter)
        }

        @JvmStatic
        fun launchForResult(fragment: Fragment, requestCode: Int, uri: Uri?) {
            val conversationComponent = Intent(fragment.context, PitpatConversationActivity::class.java)
            conversationComponent.data = uri
            fragment.startActivityForResult(conversationComponent, requestCode)
        }

        @JvmStatic
        fun buildUri(targetId: String?, title: String?, greet: String?): Uri {
            val builder = with(Uri.parse("lorreto://conversation")) {
                buildUpon()
            }
            if (targetId != null) {
                builder.appendQueryParameter("targetId", targetId)
            }
            if (title != null) {
                builder.appendQueryParameter("title", title)
            }
            if (greet != null) {
                builder.appendQueryParameter("greet", greet)
            }
            return builder.build()
        }
    }
}
