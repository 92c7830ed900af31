/*
 * Holds the pending trumpet queue and, on any message, passes its head to the view, if it is still
 * referenced, for display.
 */
package com.lorreto.chat.widget.notify

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

class QueueHandler(trumpetQueueView: TrumpetQueueView) : Handler() {
    val queue: Queue<TrumpetInfo> = LinkedList()
    private val viewRef: WeakReference<TrumpetQueueView> = WeakReference(trumpetQueueView)

    override fun handleMessage(msg: Message) {
        viewRef.get()?.let {
            // Peek, not poll: the head stays queued while it is shown.
            queue.peek()?.let { trumpetInfo ->
                it.setGift(trumpetInfo)
            }
        }
    }
}
