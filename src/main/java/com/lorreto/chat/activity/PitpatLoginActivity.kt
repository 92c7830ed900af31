/*
 * Opens the account login screen, forwarding an optional deep-link Uri as intent data and the
 * caller's bundle as extras to AccountLoginFragment. Unless the "from" extra names the splash
 * screen, the launch also clears the existing task.
 */
package com.lorreto.chat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorreto.chat.module.user.account.AccountLoginFragment

class PitpatLoginActivity : PitpatBaseActivity() {
    companion object {
        @JvmStatic
        fun launch(context: Context, uri: Uri?, args: Bundle) {
            launchActivity(context, uri, args)
        }

        fun launchActivity(context: Context, uri: Uri?, bundle: Bundle) {
            val intent = Intent(context.applicationContext, PitpatLoginActivity::class.java)
            if (uri != null) {
                intent.data = uri
            }
            intent.putExtras(bundle)
            // Unless opened from the splash screen, start in a fresh task
            if (bundle.getString("from") != "SplashActivity") {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Left empty so the base class status bar colouring is never applied on this screen.
     */
    override fun setStatusBarColor() {

    }


    override fun createFragment(): Fragment? {
        return AccountLoginFragment.newInstance(this.intent.extras ?: Bundle())
    }
}
