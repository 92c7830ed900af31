/*
 * Stand-in for com.easy.tracker (no public artifact): the track-node contracts the app implements.
 */
package com.easy.tracker.core

/** Something that adds its own parameters to an event's. */
interface ITrackNode {
    fun fillTrackParams(trackParams: TrackParams)
}

/**
 * A page (activity or dialog). Its referrer node (the parameters of the page that opened it, as
 * the page renames them through referrerKeyMap) fills first; then the page fills its own.
 */
interface IPageTrackNode : ITrackNode {
    fun referrerTrackNode(): ITrackNode? = null

    fun referrerKeyMap(): Map<String, String>? = null
}

/** A node with fixed parameters (null: none) and no parent. */
class NoParentTrackNodeImpl(private val params: TrackParams?) : ITrackNode {
    override fun fillTrackParams(trackParams: TrackParams) {
        trackParams.merge(params)
    }
}

object TrackConfig {
    /** The key renaming applied to a referrer's parameters: EasyTracker's key mapping. */
    @JvmStatic
    val defaultReferrerKeyMap: Map<String, String>
        get() = EasyTracker.getKeyMapping()
}
