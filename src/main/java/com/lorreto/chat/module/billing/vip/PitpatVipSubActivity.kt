/*
 * Shows a VIP subscription screen with a paged privilege carousel, a row of page dots, a
 * three-column grid of plans and a button that starts a purchase through VipSubscribeViewModel.
 * onCreate binds the layout and calls initViewModel. initViewModel starts billing, observes the
 * plan list and the purchase result, then requests a refresh, so plans arrive later through
 * updateSkuItems. The chosen plan lives in mSelectedSkuItem, which updateSkuItems, onItemClick,
 * updatePriceHint and startSubscribe all read or replace. A successful purchase shows a dialog
 * whose dismissal finishes the activity, and both the back key and the close button go through an
 * exit dialog.
 */
package com.lorreto.chat.module.billing.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.easy.tracker.core.TrackParams
import com.easy.tracker.util.EventTracker
import com.easy.tracker.util.TrackUtils
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.databinding.HomeBinding
import com.lorreto.chat.databinding.QuadTextBinding
import com.lorreto.chat.module.billing.PurchaseResult
import com.lorreto.chat.module.billing.vip.plans.SkuDisplayItem
import com.lorreto.chat.module.billing.vip.privilege.VipPrivilegeAdapter
import com.lorreto.chat.module.billing.vip.privilege.VipTopPagerAdapter
import com.lorreto.chat.module.callback.OnItemClickListener
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.ui.dialog.ActionPairDialog
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.CustomToast
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import me.drakeet.multitype.MultiTypeAdapter

class PitpatVipSubActivity : PitpatBaseActivity(), OnItemClickListener<SkuDisplayItem> {
    lateinit var vipSubViewModel: VipSubscribeViewModel
    private lateinit var binding: HomeBinding
    private lateinit var multiTypeAdapter: MultiTypeAdapter
    /**
     * Plan the user has chosen. It stays null until a list arrives with a selected item or the
     * user taps a plan, and startSubscribe does nothing while it is null.
     */
    var mSelectedSkuItem: SkuDisplayItem? = null

    override fun getCurrentPage(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiUtils.applyStatusBarPadding(binding.spacerEnd)

        // Must run after binding is assigned, because initViewModel writes to binding's views.
        initViewModel()

        HelperManager.getSingleton().setState(258)
        // Turned off again in onDestroy, so the flag is on only while this screen exists.
        AppState.setAdjustEnabled(true)
        EventTracker.track(this, "vip_show")
    }

    private fun initViewModel() {
        vipSubViewModel = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(VipSubscribeViewModel::class.java)
        // Billing gets this activity's fragment manager before any refresh or purchase is
        // requested.
        vipSubViewModel.initBilling(this, supportFragmentManager, TAG)
        // Observers are bound to this activity's lifecycle. Every new list goes through
        // updateSkuItems, which carries the current selection over to the new items.
        vipSubViewModel.privilegesLiveData.observe(this) { t: List<SkuDisplayItem> ->
            updateSkuItems(t)
        }
        vipSubViewModel.purchaseResult.observe(this) { result: PurchaseResult ->
            handlePurchaseResult(result)
        }
        // The plan list comes back through privilegesLiveData, not as a return value.
        vipSubViewModel.refresh(false)

        // The carousel is built from getPrivileges() directly and is independent of the plan
        // LiveData.
        setupPager()

        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(SkuDisplayItem::class.java, VipPrivilegeAdapter(this, vipSubViewModel))
        binding.listView.setLayoutManager(GridLayoutManager(this, 3))
        binding.listView.setAdapter(multiTypeAdapter)

        // The loading animation stays until updateSkuItems receives a non-empty list.
        binding.lottieView.setVisibilityWithFade(View.VISIBLE)
        binding.avatarImage.setImageURI(UserCenter.currentLoginUser()?.avatar)
        binding.counterText.text = UserCenter.currentLoginUser()?.userName
        // vipExpired is treated as seconds. Multiplying by 1000L gives the milliseconds that
        // formatMillis takes.
        if (AccountManager.instance.isVip) {
            val l = AccountManager.instance.account.vipExpired
            val str = getString(R.string.o5)
            binding.hintText.text = String.format(str, DateUtils.formatMillis(l * 1000L, null))
        } else {
            binding.hintText.text = ResourceUtils.getString(R.string.aj)
        }
        // primaryButton only asks whether to leave. secondaryButton starts the purchase flow.
        binding.primaryButton.setOnClickListener { view -> showExitDialog() }
        binding.secondaryButton.setOnClickListener { view -> startSubscribe() }
    }

    private fun setupPager() {
        // Clearing first keeps exactly one dot per privilege in the container.
        binding.containerLayout.removeAllViews()
        val lightViews = ArrayList<TextView>()
        for (i in vipSubViewModel.getPrivileges().indices) {
            val view = TextView(this)
            // The first dot starts highlighted to match page 0.
            view.setBackgroundResource(if (i == 0) R.drawable.a0y else R.drawable.a0z)
            val layoutParams = LinearLayout.LayoutParams(ResourceUtils.dpToPx(6f), ResourceUtils.dpToPx(6f))
            layoutParams.setMargins(ResourceUtils.dpToPx(3f), 0, ResourceUtils.dpToPx(3f), 0)
            view.layoutParams = layoutParams
            binding.containerLayout.addView(view)
            lightViews.add(view)
        }
        val pager = binding.viewPager
        pager.setAdapter(VipTopPagerAdapter(this, vipSubViewModel.getPrivileges()))
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                for (index in lightViews.indices) {
                    // The modulo maps any page index onto a dot. With 5 dots, page 7 lights dot 2.
                    if (i % lightViews.size == index) {
                        lightViews[index].setBackgroundResource(R.drawable.a0y)
                    } else {
                        lightViews[index].setBackgroundResource(R.drawable.a0z)
                    }
                }
            }
        })

        val extras = getIntent().getExtras()
        val currentTag = extras?.getString("source")
        // indexOf gives -1 when the source extra is missing or not in pageTags, and ViewPager
        // clamps a negative index to the first page.
        binding.viewPager.setCurrentItem(vipSubViewModel.pageTags.indexOf(currentTag))
    }

    private fun updateSkuItems(t: List<SkuDisplayItem>) {
        // An empty list is ignored, so the loading animation stays visible.
        if (t.isNotEmpty()) {
            // New lists hold new objects, so the previous selection is found again by productId
            // and its selected flag is copied onto the matching new item.
            for (skuItem in t) {
                val selectedItem = mSelectedSkuItem
                if (selectedItem != null && TextUtils.equals(selectedItem.skuItem.productId, skuItem.skuItem.productId)) {
                    mSelectedSkuItem = skuItem
                    skuItem.selected = selectedItem.selected
                }
            }
            // Without a previous match, the item the list itself flags as selected is used. If
            // several are flagged, the last one wins.
            if (mSelectedSkuItem == null) {
                for (skuItem in t) {
                    if (skuItem.selected) {
                        mSelectedSkuItem = skuItem
                    }
                }
            }
            // The hint is computed before the grid is refreshed, using the item just chosen.
            updatePriceHint()
            multiTypeAdapter.setItems(t)
            multiTypeAdapter.notifyDataSetChanged()
            binding.lottieView.setVisibilityWithFade(View.GONE)
            // Plays the animated avatar that belongs to the selected plan's product.
            if (mSelectedSkuItem?.skuItem?.productId != null) {
                ChatUtils.playSvgaAsset(binding.svgaImage, ChatUtils.getVipAvatarFile(
                    mSelectedSkuItem!!.skuItem.productId), false)
            }
        }
    }

    private fun handlePurchaseResult(result: PurchaseResult) {
        // Only the channel string "googleplay" counts as a Google payment in the tracked
        // parameters.
        trackParams.set("google_pay", if (result.channel == "googleplay") "yes" else "no")
        trackParams.set("pay_result", if (result.success) "yes" else "no")
        EventTracker.track(this, "purchase_vip")
        if (result.success) {
            val dialog = VipSubscribedDialog()
            // The activity closes only after the success dialog is dismissed, not when it is
            // shown.
            dialog.setOnDismissListener {
                HelperManager.getSingleton().setState(257)
                finish()
                overridePendingTransition(R.anim.a9, R.anim.al)
            }
            dialog.show(supportFragmentManager, "VipSubscribedDialog")
        } else {
            CustomToast.makeToast(this, R.string.kv, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onItemClick(item: SkuDisplayItem) {
        // Identity check: tapping the plan that is already selected changes nothing.
        if (mSelectedSkuItem !== item) {

            // The cast holds because SkuDisplayItem is the only type registered on this adapter.
            // Every flag is cleared so that exactly one item ends up selected.
            for (skuItem in multiTypeAdapter.getItems() as List<SkuDisplayItem>) {
                skuItem.selected = false
            }
            item.selected = true
            mSelectedSkuItem = item
            updatePriceHint()
            multiTypeAdapter.notifyDataSetChanged()

            ChatUtils.playSvgaAsset(binding.svgaImage, ChatUtils.getVipAvatarFile(
                item.skuItem.productId), false)
        }
    }

    private fun startSubscribe() {
        if (mSelectedSkuItem != null) {
            // Users who are already VIP go through a confirmation dialog instead of buying
            // directly.
            if (AccountManager.instance.isVip) {
                showConfirmDialog()
            } else {
                vipSubViewModel.startPurchase(this, mSelectedSkuItem?.skuItem, trackParams)
            }
        }
    }

    private fun showConfirmDialog() {
        val dialog = ActionPairDialog(this)
        dialog.listener = object : ActionPairDialog.ActionPairListener {
            override fun onConfirm(view: View) {
                dialog.dismissDialog()
            }

            // The purchase proceeds from onCancel, while onConfirm only closes the dialog.
            override fun onCancel(view: View) {
                dialog.dismissDialog()
                vipSubViewModel.startPurchase(this@PitpatVipSubActivity, mSelectedSkuItem?.skuItem, trackParams)
            }
        }
        dialog.showFullScreen()
    }

    private fun updatePriceHint() {
        val selectedItem = mSelectedSkuItem
        // The per-week price hint appears only for plans that are eligible for a trial, and it
        // becomes visible 200 ms after this call.
        if (selectedItem?.skuItem != null && vipSubViewModel.isTrialEligible(selectedItem.skuItem)) {
            binding.scrollView.postDelayed({ showPriceHint() }, 200)
            if (mSelectedSkuItem?.skuItem != null) {
                val skuItem = mSelectedSkuItem!!.skuItem
                val price = ChatUtils.microsToAmount(skuItem.priceMicros)
                // Plan length in weeks, from days when set, otherwise from months
                val weeks = (if (skuItem.days > 0) skuItem.days / 7 else skuItem.months * 4).coerceAtLeast(1)
                binding.titleText.text = ResourceUtils.formatString(R.string.a8,
                    ChatUtils.formatAmount(skuItem.currency, price / weeks))
            }
        } else {
            binding.titleText.visibility = View.GONE
        }
    }

    private fun showPriceHint() {
        binding.titleText.visibility = View.VISIBLE
    }

    /**
     * Because the dialog is not cancelable, only its two text views close it. The second one also
     * finishes the activity.
     */
    private fun showExitDialog(): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val content = DataBindingUtil.inflate<QuadTextBinding>(
            this.layoutInflater, R.layout.c2, null, false)
        alertDialogBuilder.setView(content.getRoot())
        val alertDialog = alertDialogBuilder.create()
        alertDialog.getWindow()?.setBackgroundDrawableResource(R.drawable.a01)
        content.firstText.setOnClickListener { alertDialog.dismiss() }
        content.secondText.setOnClickListener {
            alertDialog.dismiss()
            finish()
            overridePendingTransition(R.anim.a9, R.anim.al)
        }
        alertDialog.setCancelable(false)
        alertDialog.show()
        return alertDialog
    }

    /**
     * Back never closes the screen directly and always asks through the exit dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onDestroy() {
        // Notifies HelperManager with this screen's tag when it is torn down.
        HelperManager.getSingleton().broadcast(TAG)
        AppState.setAdjustEnabled(false)
        super.onDestroy()
    }

    override fun referrerKeyMap(): Map<String, String> {
        return mapOf("user_id" to "user_id", "user_type" to "user_type")
    }

    companion object {
        /**
         * This tag serves as the page name, the billing tag and the broadcast value, and it
         * differs from the class name.
         */
        const val TAG = "NewVipSubActivity"
        const val FROM_VIDEO = "video"
        const val FROM_MESSAGE = "message"
        const val FROM_CAM = "oncam"
        const val FROM_SHOW = "onshow"
        const val FROM_LOGO = "logo"

        @JvmStatic
        fun launch(context: Context, source: String?, params: TrackParams? = null) {
            val freeSub = Intent(context, PitpatVipSubActivity::class.java)
            freeSub.putExtra("source", source)
            TrackUtils.attachParams(freeSub, params)
            context.startActivity(freeSub)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.aj, R.anim.a_)
            }
        }
    }
}
