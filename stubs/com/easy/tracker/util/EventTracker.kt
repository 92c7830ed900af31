/*
 * Stand-in for com.easy.tracker (no public artifact): tracking from a screen part. The
 * parameters of an activity, fragment or view are gathered from the outside in: the activity
 * (its referrer's keys, renamed by the page, then its own), each enclosing fragment, then the part
 * itself.
 */
package com.easy.tracker.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.easy.tracker.core.EasyTracker
import com.easy.tracker.core.IPageTrackNode
import com.easy.tracker.core.ITrackNode
import com.easy.tracker.core.TrackModel
import com.easy.tracker.core.TrackParams
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object EventTracker {
    private val models = WeakHashMap<Any, TrackModel>()

    /** The owner's TrackModel, made on first use. */
    @JvmStatic
    fun delegate(owner: Any): ReadOnlyProperty<Any?, TrackModel> = object : ReadOnlyProperty<Any?, TrackModel> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): TrackModel = modelOf(owner)
    }

    private fun modelOf(owner: Any): TrackModel = synchronized(models) {
        models.getOrPut(owner) { TrackModel(owner) }
    }

    @JvmStatic
    @JvmOverloads
    fun track(owner: Any?, eventName: String, params: TrackParams? = null) {
        val all = paramsOf(owner)
        all.merge(params)
        EasyTracker.trackEvent(eventName, all)
    }

    @JvmStatic
    fun trackEvent(owner: Any?, eventName: String) = track(owner, eventName)

    /** Every parameter that applies to owner (an activity, fragment or view). */
    @JvmStatic
    fun paramsOf(owner: Any?): TrackParams {
        val result = TrackParams()
        fill(owner, result)
        return result
    }

    @JvmStatic
    fun pageParams(owner: Any?): TrackParams = paramsOf(owner)

    @JvmStatic
    fun getTrackParams(owner: Any?): TrackParams = paramsOf(owner)

    @JvmStatic
    fun createTrackParams(owner: Any?): TrackParams = paramsOf(owner)

    @JvmStatic
    fun getSource(owner: Any?): TrackParams = paramsOf(owner)

    private fun fill(owner: Any?, result: TrackParams) {
        when (owner) {
            null -> return
            is View -> {
                val fragment = try {
                    FragmentManager.findFragment<Fragment>(owner)
                } catch (e: IllegalStateException) {
                    null
                }
                fill(fragment ?: activityOf(owner.context), result)
            }
            is Fragment -> {
                fill(owner.parentFragment ?: owner.activity, result)
                fillNode(owner, result)
            }
            is Activity -> fillNode(owner, result)
            else -> fillNode(owner, result)
        }
    }

    private fun fillNode(node: Any, result: TrackParams) {
        if (node is IPageTrackNode) {
            // The page's referrer node holds the referrer's parameters already renamed for it.
            node.referrerTrackNode()?.fillTrackParams(result)
        }
        if (node is ITrackNode) {
            node.fillTrackParams(result)
        }
        val model = synchronized(models) { models[node] }
        if (model != null) {
            result.merge(model.ownParams)
        }
    }

    private fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }
}

/** Tracks eventName with every parameter that applies to this fragment. */
fun Fragment.track(eventName: String, params: TrackParams? = null) {
    EventTracker.track(this, eventName, params)
}
