/*
 * Shows one anchor video as a pager page, using the serialized AnchorVideoInfo argument to decide
 * whether to play it at once or cover it with a blurred locked overlay. The overlay is inflated
 * into frameLayout and wired to two click paths: paying with gems, or going through VIP. When the
 * purchase request runs, both paths send a non-empty returned URL to playVideo. playVideo builds a
 * looping player on videoView and shows a progress bar until onPrepared hides it along with the
 * cover image. From onViewCreated until onDestroy the fragment also listens to HelperManager
 * messages so it can show a reward countdown.
 */
package com.lorreto.chat.module.user

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lorreto.chat.R
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.anchor.AnchorVideoInfo
import com.lorreto.chat.databinding.FragmentVideoBinding
import com.lorreto.chat.databinding.GalleryItemBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.billing.coin.CoinStoreFragment
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.util.AnimationHelper
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.CustomToast
import com.lorreto.chat.widget.player.VideoPlayer

class AnchorVideoFragment : BaseFragment<Presenter>(), HelperManager.MessageListener,
    VideoPlayer.OnPreparedListener, VideoPlayer.OnCompletionListener {

    private lateinit var fragmentAnchorVideoBinding: FragmentVideoBinding
    /**
     * Overlay binding, inflated once in onViewCreated; setLockedVisible re-adds this same root
     * rather than inflating a new one.
     */
    private lateinit var layoutAnchorVideoLockedBinding: GalleryItemBinding
    /**
     * Stays null when no "anchorVideoInfo" argument was given; then the lock check fails and
     * playVideo receives a null URL.
     */
    private var videoInfo: AnchorVideoInfo? = null

    override fun getCurrentPage(): String {
        return "VideoFragment"
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentAnchorVideoBinding = FragmentVideoBinding.inflate(inflater, container, false)

        return fragmentAnchorVideoBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with removeListener in onDestroy, so onMessage can be called at any point between
        // the two.
        HelperManager.getSingleton().addListener(this)

        // Passing true attaches the overlay to frameLayout straight away; setLockedVisible(true)
        // later clears frameLayout and re-adds this root, so only one copy is ever a child.
        layoutAnchorVideoLockedBinding = GalleryItemBinding.inflate(
            LayoutInflater.from(context),
            fragmentAnchorVideoBinding.frameLayout,
            true
        )
        layoutAnchorVideoLockedBinding.container.setOnClickListener {
            unlockVideo(it)
        }
        layoutAnchorVideoLockedBinding.bottomBar.setOnClickListener {
            onVipButtonClick(it)
        }

        // getSerializable yields null when the key is absent; the nullable cast lets that null
        // flow into the checks below.
        videoInfo = arguments?.getSerializable("anchorVideoInfo") as AnchorVideoInfo?
        // Locked videos play directly only for VIP users; others see the locked overlay
        if (videoInfo?.locked == 1) {
            if (AccountManager.instance.isVip) {
                setLockedVisible(false)
                playVideo(videoInfo?.url)
            } else {
                setLockedVisible(true)
            }
        } else {
            // Reached when locked is anything but 1, including when videoInfo is null.
            setLockedVisible(false)
            playVideo(videoInfo?.url)
        }

        // The blurred thumbnail is loaded whatever the lock state, so the overlay already has its
        // image if it is shown.
        ChatUtils.loadBlurredImage(
            layoutAnchorVideoLockedBinding.image,
            videoInfo?.thumbnail,
            25,
            5
        )
    }

    /**
     * Compares the user's gems with videoInfo.coins, passing 0 when the price is missing. Users
     * who are short get the coin store as a child dialog; everyone else triggers the purchase
     * request.
     */
    private fun unlockVideo(view: View) {
        if (!AccountManager.instance.hasEnoughGems(videoInfo?.coins ?: 0)) {
            val coinStoreFragment = CoinStoreFragment.newInstance(
                "",
                trackNode.trackParams
            )
            coinStoreFragment.show(childFragmentManager)
        } else {
            // The request is tracked in the base fragment's disposables rather than left unowned.
            disposables.add(RemoteApiCalls.purchaseVideo2(
                videoInfo?.uid,
                videoInfo?.ID,
                object : ResponseCallback<String?> {
                    // The returned string is used directly as the playable URL; a null or empty
                    // result shows unlock_fail and plays nothing.
                    override fun onResponse(data: String?) {
                        val url = data as String?
                        if (!TextUtils.isEmpty(url)) {
                            CustomToast.makeToast(activity, R.string.unlock_ok, Toast.LENGTH_SHORT)
                                .show()
                            playVideo(url)
                        } else {
                            CustomToast.makeToast(activity, R.string.unlock_fail, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                })
            )
        }
    }

    /**
     * Non-VIP users are sent to the subscription screen with source "video". VIP users make the
     * same purchase request as unlockVideo, without any gem check.
     */
    private fun onVipButtonClick(view: View) {
        if (!AccountManager.instance.isVip) {
            PitpatVipSubActivity.launch(
                requireContext(),
                "video",
                trackNode.trackParams
            )
        } else {
            disposables.add(RemoteApiCalls.purchaseVideo2(
                videoInfo?.uid,
                videoInfo?.ID,
                object : ResponseCallback<String?> {
                    override fun onResponse(data: String?) {
                        val url = data as String?
                        if (!TextUtils.isEmpty(url)) {
                            CustomToast.makeToast(activity, R.string.unlock_ok, Toast.LENGTH_SHORT)
                                .show()
                            playVideo(url)
                        } else {
                            CustomToast.makeToast(activity, R.string.unlock_fail, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                })
            )
        }
    }

    /**
     * Each call creates a player and registers this fragment as its prepared and completion
     * listener, then starts looping playback. The progress bar stays visible until onPrepared
     * fades it out.
     */
    fun playVideo(url: String?) {
        fragmentAnchorVideoBinding.videoView.createPlayer()
        fragmentAnchorVideoBinding.videoView.setOnPreparedListener(this)
        fragmentAnchorVideoBinding.videoView.setOnCompletionListener(this)
        fragmentAnchorVideoBinding.videoView.setLooping(true)
        fragmentAnchorVideoBinding.videoView.setVideoPath(url)
        fragmentAnchorVideoBinding.videoView.play()
        AnimationHelper.fadeVisibility(fragmentAnchorVideoBinding.progressBar, true)
    }

    /**
     * Fires once the player is ready; the spinner and the static cover are hidden together so the
     * video shows through.
     */
    override fun onPrepared(mediaPlayer: VideoPlayer) {
        AnimationHelper.fadeVisibility(fragmentAnchorVideoBinding.progressBar, false)
        AnimationHelper.fadeVisibility(fragmentAnchorVideoBinding.coverImage, false)
    }

    override fun onCompletion(mediaPlayer: VideoPlayer) {

    }

    /**
     * Showing clears frameLayout, re-adds the overlay and then fades it in. Hiding only fades
     * frameLayout out and leaves the overlay attached for later reuse.
     */
    private fun setLockedVisible(visible: Boolean) {
        if (visible) {
            fragmentAnchorVideoBinding.frameLayout.removeAllViews()
            fragmentAnchorVideoBinding.frameLayout.addView(layoutAnchorVideoLockedBinding.root)
            AnimationHelper.fadeVisibility(fragmentAnchorVideoBinding.frameLayout, true)
        } else {
            AnimationHelper.fadeVisibility(fragmentAnchorVideoBinding.frameLayout, false)
        }
    }

    /**
     * Releases the player before clearing its listeners, then stops receiving HelperManager
     * messages.
     */
    override fun onDestroy() {
        super.onDestroy()

        fragmentAnchorVideoBinding.videoView.release()
        fragmentAnchorVideoBinding.videoView.setOnPreparedListener(null)
        fragmentAnchorVideoBinding.videoView.setOnCompletionListener(null)
        HelperManager.getSingleton().removeListener(this)
    }

    /**
     * The message content is ignored. A countdown is shown only when HelperManager reports ready
     * and the fragment still has an activity.
     */
    override fun onMessage(data: String?) {
        if (HelperManager.getSingleton().isReady()) {
            activity?.let {
                RewardCountdownManager.getInstance().showCountDown(
                    it,
                    trackNode.trackParams
                )
            }
        }
    }

    companion object Factory {
        /**
         * Stores the info under "anchorVideoInfo", the key onViewCreated reads back; a null info
         * is stored as null.
         */
        fun newInstance(anchorVideoInfo: AnchorVideoInfo?): Fragment = AnchorVideoFragment().apply {
            arguments = Bundle().apply {
                putSerializable("anchorVideoInfo", anchorVideoInfo)
            }
        }
    }
}
