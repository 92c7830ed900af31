/*
 * Picks the call-screen fragment to show from a launch Intent. The "live_type" string in the
 * Intent's extras selects one of six tags. A fragment already registered in the given
 * FragmentManager under that tag is reused, so a recreated screen keeps its existing instance;
 * otherwise a new one is built. For all but one branch, the same extras bundle becomes the new
 * fragment's arguments.
 */
package com.lorreto.chat.module.live.factory

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lorreto.chat.module.live.ui.AutoCallFragment
import com.lorreto.chat.module.live.ui.CallFragment
import com.lorreto.chat.module.live.ui.FaceLiveFragment
import com.lorreto.chat.module.live.ui.LiveCallFragment
import com.lorreto.chat.module.live.ui.MockLiveFragment
import com.lorreto.chat.module.live.ui.RingFragment

class FragmentFactory(private val fragmentManager: FragmentManager) {

    /**
     * 通话fragment创建工厂
     */
    fun createFragment(intent: Intent?): Fragment? {
        // With no intent or no extras there is nothing to select from, so null is returned before
        // any lookup.
        val bundle = intent?.extras ?: return null
        // A missing key yields "", which matches no branch and falls through to else, returning
        // null.
        val liveType = bundle.getString("live_type", "")

        return when (liveType) {
            "CallFragment" -> {
                fragmentManager.findFragmentByTag("CallFragment")
                    ?: CallFragment.newInstance(bundle)
            }
            "AutoCallFragment" -> {
                fragmentManager.findFragmentByTag("AutoCallFragment")
                    ?: AutoCallFragment.newInstance(bundle)
            }
            "RingFragment" -> {
                fragmentManager.findFragmentByTag("RingFragment")
                    ?: RingFragment.newInstance(bundle)
            }
            "MockLiveFragment" -> {
                fragmentManager.findFragmentByTag("MockLiveFragment")
                    ?: MockLiveFragment.newInstance(bundle)
            }
            "EndCallFragment" -> {
                // This tag maps to LiveCallFragment, and the bundle is not passed to it, so it
                // starts without these extras.
                fragmentManager.findFragmentByTag("EndCallFragment")
                    ?: LiveCallFragment.newInstance()
            }
            "FaceLiveFragment" -> {
                fragmentManager.findFragmentByTag("FaceLiveFragment")
                    ?: FaceLiveFragment.newInstance(bundle)
            }
            else -> null
        }
    }

}
