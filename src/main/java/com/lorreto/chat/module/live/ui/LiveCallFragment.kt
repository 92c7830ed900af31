/*
 * Shows the end-of-call summary. On view creation it makes the action button finish the activity,
 * shows a message dialog, fills the anchor's avatar, blurred backdrop and name from LiveManager,
 * and plays the lottie animation. It then observes LiveManager's call-end data. Each non-null bean
 * dismisses the dialog, fills in duration and coin figures, replays the animation and stores the
 * remaining coins as the account's gems balance.
 */
package com.lorreto.chat.module.live.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.model.call.CallEndBean
import com.lorreto.chat.databinding.ProfileDetailBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.TimeFormatter

class LiveCallFragment : BaseFragment<Presenter>() {
    /**
     * Assigned in onCreateView; being lateinit, any access before that throws.
     */
    private lateinit var fragmentEndCallConfirmBinding: ProfileDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.fragmentEndCallConfirmBinding = ProfileDetailBinding.inflate(inflater, container, false)
        return this.fragmentEndCallConfirmBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (fragmentEndCallConfirmBinding.actionButton).setOnClickListener {
            if (activity != null) {
                activity!!.finish()
            }
        }
        // The dialog stays up until the first call-end bean arrives and showCallSummary dismisses
        // it.
        showMessageDialog(ResourceUtils.getString(R.string.hr), false)
        this.onToggleClick()

        val liveData = LiveManager.getInstance().getCallEndLiveData()

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. LiveData also
        // replays its current value to a new observer, so a summary posted earlier shows at once.
        liveData.observe(
            viewLifecycleOwner
        ) { bean: CallEndBean? ->
            bean?.let { showCallSummary(it) }
        }
    }

    /**
     * Every LiveManager read here may be null: avatar and cover then fall back to empty strings,
     * and the name to null.
     */
    private fun onToggleClick() {
        val anchorInfo = LiveManager.getInstance().getAnchorInfo()

        val avatar = anchorInfo?.getAvatar() ?: ""

        val anchorInfo1 = LiveManager.getInstance().getAnchorInfo()

        val cover = anchorInfo1?.getCover() ?: ""

        fragmentEndCallConfirmBinding.backgroundImage.setImageURI(avatar)

        // The blurred backdrop prefers the cover; an empty cover falls back to the avatar.
        if (!TextUtils.isEmpty(cover)) {
            loadBlurredCover(cover)
        } else {
            loadBlurredCover(avatar)
        }

        val anchorInfo2 = LiveManager.getInstance().getAnchorInfo()

        fragmentEndCallConfirmBinding.tagText.setText(if (anchorInfo2 != null) anchorInfo2!!.getUserName() else null)

        fragmentEndCallConfirmBinding.lottieView.playAnimation()
    }

    private fun showCallSummary(endBean: CallEndBean) {
        dismissDialog()

        // Duration arrives in seconds: 125 becomes 125000 ms before formatting.
        val formatDuration = TimeFormatter.formatDuration((endBean.getTotalVideoChatDuration() * 1000).toLong())

        fragmentEndCallConfirmBinding.fansText.setText(formatDuration)
        fragmentEndCallConfirmBinding.levelText.setText(endBean.getTotalVideoChatPrice().toString())
        fragmentEndCallConfirmBinding.ageText.setText(endBean.getTotalGiftCoins().toString())
        // The remaining coins are shown here and also become the stored gems balance below.
        fragmentEndCallConfirmBinding.nameText.setText(endBean.getRemainCoins().toString())

        fragmentEndCallConfirmBinding.lottieView.playAnimation()
        updateGemsBalance(endBean.getRemainCoins().toLong())
    }

    private fun loadBlurredCover(image: String) {
        // Blur radius 25, applied in one iteration.
        val postprocessor: Postprocessor = BlurPostProcessor(25, AppState.appContext, 1)
        val request: ImageRequest? =
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(image)).setPostprocessor(postprocessor).build()

        // Passing the view's old controller lets the builder reuse it across loads.
        val controller: AbstractDraweeController<*, *>? = Fresco.newDraweeControllerBuilder().setImageRequest(request)
            .setOldController(fragmentEndCallConfirmBinding.avatarImage.getController()).build()

        fragmentEndCallConfirmBinding.avatarImage.setController(controller as PipelineDraweeController)
    }

    /**
     * Reads the current account, replaces its gems balance, then saves it back through
     * setUserAccount so the new value persists in UserCenter.
     */
    private fun updateGemsBalance(balance: Long) {
        val account = UserCenter.obtain().currentAccount
        account.setGemsBalance(balance)
        UserCenter.obtain().setUserAccount(account)
    }

    companion object {
        fun newInstance(): LiveCallFragment {
            return LiveCallFragment()
        }
    }
}
