/*
 * Builds the discovery screen: a tab list from TabConfigManager picks which DiscoverListFragment
 * fills the list container, and a banner carousel appears only for the first tab. The fragment is
 * registered on the event bus from onAttach to onDetach, so account events can arrive before or
 * after the view exists. loggedIn keeps the last isVip value so tabs reload only when it changes.
 * Banner clicks go through DeepLinkNavigator with a DirectPurchaseViewModel, whose results are
 * tracked and shown as toasts. loadBanners reads viewbinding, so it must only be called after
 * createMainView.
 */
package com.lorreto.chat.module.discover

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.easy.tracker.util.EventTracker
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatBaseActivity
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.MainInfoEvent
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.discover.FontConfig
import com.lorreto.chat.data.model.other.BannerEntity
import com.lorreto.chat.databinding.FragmentHomeBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.billing.DirectPurchaseViewModel
import com.lorreto.chat.module.billing.PurchaseResult
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.deeplink.DeepLinkNavigator
import com.lorreto.chat.module.discover.tab.HomeTabLayout
import com.lorreto.chat.module.discover.tab.TabConfigManager
import com.lorreto.chat.module.discover.tab.item.TabItem
import com.lorreto.chat.module.discover.view.DiscoverBannerAdapter
import com.lorreto.chat.module.discover.view.RTLCircleIndicator
import com.lorreto.chat.module.search.SearchFragment
import com.lorreto.chat.util.CustomToast
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.AppLog
import com.youth.banner.listener.OnBannerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoveryFragment : BaseFragment<Presenter>(), HomeTabLayout.OnHomeTabListener {

    /**
     * Last isVip value seen, set at view creation and after each reload in onAccountChanged.
     */
    private var loggedIn: Boolean = false
    /**
     * Set in createMainView; onAccountChanged checks isInitialized, but onResume and loadBanners
     * assume it is already set.
     */
    private lateinit var viewbinding: FragmentHomeBinding
    /**
     * Current list child, replaced on each tab selection; null until the first one, so refresh
     * does nothing before then.
     */
    private var fragment: DiscoverListFragment? = null

    override fun getCurrentPage(): String {
        return "DiscoveryFragment";
    }

    companion object {
        fun newInstance(): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration starts before any view exists, which is why onAccountChanged guards
        // viewbinding.
        EventBusHelper.register(this)
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewbinding = FragmentHomeBinding.inflate(inflater, container, false)
        return viewbinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Snapshot that onAccountChanged compares against.
        loggedIn = AccountManager.instance.isVip

        UiUtils.applyStatusBarPadding(viewbinding.bottomSpace)

        // loadTabs runs before TabConfigManager.tabs is read here and in onAccountChanged.
        TabConfigManager.loadTabs()
        // This font setup is used only for the first setTabsWithConfig call; the reload in
        // onAccountChanged uses setTabs without it.
        val fontConfig = FontConfig()
        fontConfig.mediumTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
        fontConfig.boldTypeface = Typeface.create("sans-serif", Typeface.BOLD)
        fontConfig.minLines = 2
        fontConfig.maxLines = 4
        // The listener is registered before the tabs are set, so onLanguageSelected is already
        // wired when the layout holds tabs.
        viewbinding.tabLayout.setHomeTabInterface(this)

        val tabs = TabConfigManager.tabs
        tabs?.let {
            viewbinding.tabLayout.setTabsWithConfig(it, fontConfig)
            // The title defaults to the first tab; a null or empty list leaves it unchanged.
            if (it.isNotEmpty()) {
                viewbinding.titleText.text = it[0].title
            }
        }

        // Toggles the tab list and hides the language tip for good
        viewbinding.titleText.setOnClickListener { v ->
            if (viewbinding.tabLayout.visibility == View.VISIBLE) {
                viewbinding.tabLayout.visibility = View.GONE
            } else {
                viewbinding.tabLayout.visibility = View.VISIBLE
            }
            // The flag persists, and onResume reads it, so the tip stays hidden on later resumes
            // too.
            ConfigPreferences.getInstance().setBoolean("have_click_language_tip", true)
            viewbinding.moreText.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChanged(event: MainInfoEvent) {
        // This compares against the last recorded isVip value, so the tabs are
        // reloaded only when that status differs.
        if (!::viewbinding.isInitialized) return
        // With isVip false at creation, an event after it turns true reloads once; a second event
        // with the same status does nothing.
        if (loggedIn != AccountManager.instance.isVip) {
            loggedIn = AccountManager.instance.isVip
            TabConfigManager.loadTabs()
            val tabs = TabConfigManager.tabs
            if (tabs != null) {
                // The title text is not updated here, so it may still name a tab from before the
                // reload.
                viewbinding.tabLayout.setTabs(tabs)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the tip comes back until the title has been clicked once.
        if (ConfigPreferences.getInstance()
                .getBoolean("have_click_language_tip")
        ) {
            viewbinding.moreText.visibility = View.GONE
        } else {
            viewbinding.moreText.visibility = View.VISIBLE
        }
    }

    override fun onLanguageSelected(item: TabItem?) {
        viewbinding.titleText.text = item?.title
        // A null item gives a null title and a null key to the new list.
        fragment = DiscoverListFragment.newInstance(item?.key)
        val ft = childFragmentManager.beginTransaction()
        // replace removes whatever child the container held, so only one list is shown.
        ft.replace(R.id.list_container, fragment!!)
        ft.commit()
    }


    override fun onHeightChanged(height: Int) {
    }

    override fun onToggleClick() {
        // Opens the search screen inside PitpatHostActivity with arguments from
        // SearchFragment.createArguments(null).
        PitpatHostActivity.launchActivity(
            requireContext(),
            11,
            SearchFragment.createArguments(null)
        )
    }

    fun refresh() {
        // Forwards to the current list child only.
        fragment?.requestRefresh()
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    // Banners are loaded once and only for the first tab
    fun loadBanners(key: String?) {
        // The adapter is set only after a non-empty response, so a null or empty response lets a
        // later call fetch again.
        if (viewbinding.banner.adapter != null) return

        val tabs = TabConfigManager.tabs
        // firstKey stays null when tabs is null, and then only a null key passes the check.
        var firstKey: String? = null
        if (tabs != null) {
            val firstTab = tabs.get(0)
            if (firstTab != null) {
                firstKey = firstTab.key
            }
        }
        // With tab keys a and b, a call with b returns here and a call with a fetches banners.
        if (firstKey != key) return

        RemoteApiCalls.fetchBanners(object : ResponseCallback<List<BannerEntity>?> {
            override fun onResponse(banners: List<BannerEntity>?) {
                // The response can arrive after the activity or the fragment's view is gone, so it
                // is dropped before any view is touched.
                if (!UiUtils.isActivityAlive(activity) || view == null) return

                if (banners == null || banners.isEmpty()) {
                    viewbinding.banner.visibility = View.GONE
                    return
                }

                // Scoped to this fragment, so repeated responses reuse the same view model.
                val viewModel = ViewModelProvider(
                    this@DiscoveryFragment,
                    ViewModelProvider.NewInstanceFactory()
                )[DirectPurchaseViewModel::class.java]
                viewModel.initBilling(
                    activity as PitpatBaseActivity,
                    childFragmentManager,
                    "DiscoveryFragment"
                )
                // Bound to the view lifecycle, so results stop arriving once the view is
                // destroyed.
                viewModel.purchaseResult.observe(
                    viewLifecycleOwner
                ) { result: PurchaseResult ->
                    handlePurchaseResult(
                        result
                    )
                }

                val launchHandler = DeepLinkNavigator(
                    activity as PitpatBaseActivity,
                    "DiscoveryFragment", viewModel
                )

                viewbinding.banner.visibility = View.VISIBLE
                viewbinding.banner.setScrollTime(1000)
                // Setting the adapter makes the check at the top of loadBanners return on every
                // later call.
                viewbinding.banner.setAdapter(DiscoverBannerAdapter(banners))
                    .addBannerLifecycleObserver(viewLifecycleOwner)
                    .setIndicator(RTLCircleIndicator(requireContext()))
                viewbinding.banner.setOnBannerListener(object : OnBannerListener<BannerEntity> {
                    override fun OnBannerClick(data: BannerEntity?, position: Int) {
                        // trackNode is shared with handlePurchaseResult; the id and uri are set
                        // before tracking, so both the click event and handleUri carry them.
                        trackNode.set("id", data?.id)
                        trackNode.set("uri", data?.uri)
                        EventTracker.track(this@DiscoveryFragment, "click_banner")
                        launchHandler.handleUri(data?.uri, trackNode.trackParams)
                    }
                })
            }
        })
    }

    private fun handlePurchaseResult(result: PurchaseResult) {
        // Channel googleplay maps to yes; any other channel, including null, maps to no.
        trackNode.set(
            "google_pay",
            if (result.channel == "googleplay") "yes" else "no"
        )
        trackNode.set("pay_result", if (result.success) "yes" else "no")
        EventTracker.track(this, "purchase_coin")

        AppLog.d("DiscoveryFragment", "handlePurchaseResult")
        // The toast depends only on success; the channel affects tracking alone.
        if (result.success) {
            CustomToast.makeToast(
                activity,
                R.string.buy_coin_success_part,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            CustomToast.makeToast(
                activity,
                R.string.buy_coin_failure,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
