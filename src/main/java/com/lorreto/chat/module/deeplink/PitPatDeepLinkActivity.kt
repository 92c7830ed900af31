/*
 * Deep-link entry activity that finishes within onCreate. Without a stored token it forwards the
 * link's data to the splash screen as an ACTION_VIEW intent. Otherwise it hands itself to
 * DeepLinkDelegate backed by a new DeepLinkRegistry.
 */
package com.lorreto.chat.module.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorreto.chat.activity.PitpatSplashActivity
import com.lorreto.chat.app.user.UserCenter

class PitPatDeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(!UserCenter.hasToken()){
            val splashIntent = Intent(this, PitpatSplashActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .setData(intent.data)
            startActivity(splashIntent)
            finish()
        }else{
            DeepLinkDelegate(DeepLinkRegistry()).dispatchFrom(this)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        setVisible(true)
    }
}
