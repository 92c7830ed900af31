/*
 * Shows match items as a stack of swipeable cards, holding at most two card views and keeping the
 * rest in a queue. addItems and each dismissal refill the stack, report empty and first-card
 * transitions to the callback, and ask for more matches when few remain. The one shared player is
 * bound to whichever card is on top, either at once or after a rating dialog closes. A paused flag
 * stops dismissals from rebinding or loading.
 */
package com.lorreto.chat.module.faceu.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.faceu.UserClickLikeResponse
import com.lorreto.chat.data.model.match.MatchAnchorItem
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity
import com.lorreto.chat.module.faceu.FaceFragment
import com.lorreto.chat.module.faceu.FaceuViewModel
import com.lorreto.chat.module.faceu.player.ShowVideoWrapPlayer
import com.lorreto.chat.module.ui.dialog.RatingDialog
import com.lorreto.chat.module.ui.dialog.VipFaceDialog
import com.lorreto.chat.widget.AutoSwipeLayout
import java.util.Calendar
import java.util.LinkedList
import java.util.Queue

/**
 * file: com.lorreto.chat.module.faceu.view.FaceLayout
 * desc:  人脸堆卡片
 */
class FaceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoSwipeLayout(context, attrs), FaceItemView.Callback {
    /**
     * Never reset, so every call to maybeShowRating from the 15th on checks whether to show the
     * rating dialog.
     */
    private var ratingCounter = 0
    var callback: FaceLayoutCallback? = null

    /**
     * Must be set before any card reaches the top, since binding dereferences it with !!.
     */
    var player: ShowVideoWrapPlayer? = null

    var faceViewModel: FaceuViewModel? = null
    private var vipDialog: VipFaceDialog? = null

    private var paused = false

    /**
     * Items waiting for a card view, moved in order by fillFromQueue.
     */
    private val pendingItems: Queue<MatchAnchorItem> = LinkedList()

    private var playedUrls: MutableSet<String> = LinkedHashSet()

    var inVideoChat = false

    /**
     * True from a VIP launch in onFaceClick until 1000 ms later.
     */
    var inBilling = false

    /**
     * While paused, only the removal happens: the new top card gets no player and no more matches
     * are requested.
     */
    override fun onDismiss() {
        callback?.onTopChanged()
        removeTopView()

        if (!paused) {
            maybeShowRating()
            requestMoreIfNeeded()
        }
    }

    override fun onFaceClick() {

        inBilling = true
        PitpatVipSubActivity.launch(context, "oncam", null)

        postDelayed(
            {
                inBilling = false
            },
            1000
        )
    }


    override fun onLiked(item: MatchAnchorItem?, response: UserClickLikeResponse?) {
        inVideoChat = true
        callback?.onItemLiked(item, response)
    }

    override fun onReset() {
        // Shows the VIP dialog at most once per day-of-year value; the day is saved before
        // showing, so a second reset that day, or one while the dialog is up, does nothing. Any
        // exception is printed and swallowed.
        if (vipDialog?.isShowing == true) return
        try {
            val faceShowDay =
                ConfigPreferences.getInstance().getInt("face_vip_dialog_show_day")

            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            val currentDay = cal[Calendar.DAY_OF_YEAR]
            if (currentDay != faceShowDay ) {
                ConfigPreferences.getInstance()
                    .setInt("face_vip_dialog_show_day", currentDay)

                dismissVipDialog()
                vipDialog = VipFaceDialog(context)
                vipDialog?.setClickListener {
                    onFaceClick()
                }
                vipDialog?.showFullScreen()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissVipDialog() {
        vipDialog?.dismissDialog()
        vipDialog = null
    }

    private fun requestMoreIfNeeded() {
        // One card plus one queued item gives 2, which triggers a load through the callback taken
        // as FaceFragment.
        val remainingMatches = childCount + pendingItems.size
        if (remainingMatches <= 2) {
            (callback as FaceFragment?)?.faceViewModel?.loadMatches()
        }
    }

    private fun maybeShowRating() {
        // When the rating dialog is shown, the player is bound only after the dialog is dismissed.
        ratingCounter++
        if (ratingCounter >= 15) {
            if (!ConfigPreferences.getInstance().getBoolean("rate_showed")) {
                val ratingDialog = RatingDialog()
                ratingDialog.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "RatingDialog"
                )

                ratingDialog.onDismissListener = DialogInterface.OnDismissListener {
                    bindTopViewPlayer()
                }
                return
            }
        }
        bindTopViewPlayer()
    }


    private fun bindTopViewPlayer() {
        (getTopView() as FaceItemView?)?.also {
            if (callback != null) {
                if (it.isVipMatch())
                    postDelayed({ callback?.onRefreshRequested() }, 300)
            }
            it.bindPlayer(player!!)
        }
    }

    private fun fillFromQueue() {
        // Five items added to an empty stack leave two card views and three queued items.
        while (childCount < 2 && pendingItems.isNotEmpty()) {
            addViewAtBottom(createItemView(pendingItems.remove()))
        }
    }

    private fun createItemView(item: MatchAnchorItem): View {
        return FaceItemView(context).apply {
            setMatchAnchorItem(item)
            setFaceViewModel(faceViewModel)
            setPlayedUrl(playedUrls)
            setCallback(this@FaceLayout)
        }
    }

    /**
     * Add items to display. If the card pile is currently empty,
     * begins to show the first item in the list
     */
    fun addItems(items: List<MatchAnchorItem>?) {
        // An empty stack with nothing to add reports an empty queue; otherwise items are queued,
        // and a previously empty stack also binds the player to its new top through the rating
        // check.
        val wasEmpty = childCount == 0
        if (wasEmpty && (items == null || items.isEmpty())) {
            // Let the callback know there are no items left
            callback?.onQueueEmpty()
            return
        }

        if (items != null) {
            pendingItems.addAll(items)
        }

        if (wasEmpty) {
            fillFromQueue()
            maybeShowRating()
        } else {
            fillFromQueue()
        }
    }

    override fun removeTopView() {
        // Tops up first, so one card with three queued items grows to two and removal leaves one;
        // the empty notice fires only on a change from some cards to none.
        fillFromQueue()
        val sizeBeforeRemove = childCount
        super.removeTopView()
        val sizeAfterRemove = childCount
        if (sizeBeforeRemove > 0 && sizeAfterRemove == 0) { // Let the callback know that the card pile is now empty
            callback?.onQueueEmpty()
        }
    }

    override fun addViewAtBottom(newBottomView: View?) {
        // onFirstViewAdded fires only when the stack goes from no cards to at least one.
        val sizeBeforeAdd = childCount
        super.addViewAtBottom(newBottomView)
        val sizeAfterAdd = childCount
        if (sizeBeforeAdd == 0 && sizeAfterAdd > 0) { // Let the callback know that a card is being displayed
            callback?.onFirstViewAdded()
        }
    }

    fun resume() {
        paused = false
        // Relies on every child being a FaceItemView, as createItemView produces.
        for (i in 0 until childCount) {
            val itemView = getChildAt(i) as FaceItemView
            itemView.resume()
        }
    }

    fun pause() {
        paused = true
        for (i in 0 until childCount) {
            val itemView = getChildAt(i) as FaceItemView
            itemView.pause()
        }

        dismissVipDialog()
    }

    fun resetVideoChat() {
        // Drops the top card and reruns the rating check, which binds the player to the new top
        // card.
        inVideoChat = false
        removeTopView()
        maybeShowRating()
    }

    override fun removeAllViews() {
        // The queue is cleared first so no queued item refills the stack; the empty notice follows
        // the same rule as removeTopView.
        pendingItems.clear()
        val sizeBeforeRemove = childCount
        super.removeAllViews()
        val sizeAfterRemove = childCount
        if (sizeBeforeRemove > 0 && sizeAfterRemove == 0) { // Let the callback know that the card pile is now empty
            callback?.onQueueEmpty()
        }
    }

    init {
        // Replaces the field's LinkedHashSet; this one set is then handed to every card view
        // created here.
        playedUrls = HashSet()
    }

    /**
     * The interface for handling card swipe events
     */
    interface FaceLayoutCallback {
        /**
         * Called when the top card is dismissed, before it is removed
         */
        fun onTopChanged()

        /**
         * Called when there are no cards left in the card pile
         */
        fun onQueueEmpty()

        /**
         * Called shortly after a VIP match has become the top card
         */
        fun onRefreshRequested()

        /**
         * Called when the first card is displayed on the card pile
         */
        fun onFirstViewAdded()

        /**
         * Called when an item has been liked
         * @param response the response to the like
         */
        fun onItemLiked(item: MatchAnchorItem?, response: UserClickLikeResponse?)
    }

    companion object {
    }
}
