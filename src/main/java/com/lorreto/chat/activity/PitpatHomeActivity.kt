package com.lorreto.chat.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorreto.chat.app.event.BadgeChangedEvent
import com.lorreto.chat.app.event.BadgeCounter
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.app.receiver.AlarmReceiver
import com.lorreto.chat.app.service.AIBService
import com.lorreto.chat.databinding.ActivityMainBinding
import com.lorreto.chat.module.billing.DirectPurchaseViewModel
import com.lorreto.chat.module.billing.bi.SkuPlacement
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.deeplink.DeepLinkRouter
import com.lorreto.chat.module.discover.DiscoveryFragment
import com.lorreto.chat.module.faceu.FaceFragment
import com.lorreto.chat.module.home.BottomBar
import com.lorreto.chat.module.home.HomePagerAdapter
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.module.message.ConversationsFragment
import com.lorreto.chat.module.message.conversation.UnreadCountLoader
import com.lorreto.chat.module.show.ShowFragment
import com.lorreto.chat.module.ui.dialog.NotifySettingDialog
import com.lorreto.chat.module.ui.dialog.PromptDialog
import com.lorreto.chat.module.user.MineFragment
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen: the five tab pages (discover, face match, show, messages, me) in a pager that
 * only the bottom bar turns. Deep-link intents built by DeepLinkManager arrive here and are handed
 * to DeepLinkRouter; the messages tab shows the unread badge.
 */
class PitpatHomeActivity : PitpatBaseActivity(), BottomBar.OnTabCheckedListener {

    companion object {
        const val TAG = "PitpatHomeActivity"
        const val TAB_DISCOVER = 0
        const val TAB_FACE = 1
        const val TAB_SHOW = 2
        const val TAB_MESSAGES = 3
        const val TAB_MINE = 4

        @JvmStatic
        fun launch(context: Context, uri: Uri?) {
            val intent = Intent(context, PitpatHomeActivity::class.java)
            if (uri != null) {
                intent.data = uri
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var deepLinkRouter: DeepLinkRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val billingViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(DirectPurchaseViewModel::class.java)
        billingViewModel.initBilling(this, supportFragmentManager, TAG)
        deepLinkRouter = DeepLinkRouter(this, billingViewModel)

        val fragments = listOf(
            DiscoveryFragment.newInstance(),
            FaceFragment.newInstance(),
            ShowFragment.getInstance(),
            ConversationsFragment.newInstance(),
            MineFragment.newInstance(MineFragment.defaultArguments())
        )
        binding.viewPager.adapter = HomePagerAdapter(this, fragments)
        binding.viewPager.isUserInputEnabled = false
        binding.bottomBar.setupTabs(this)
        binding.bottomBar.selectTab(TAB_DISCOVER)

        EventBusHelper.register(this)
        onBadgeChanged(BadgeChangedEvent())
        V2TIMManager.getMessageManager().addAdvancedMsgListener(unreadListener)
        // Logged in from here on: the heartbeat and the auto-call loop (AIBService) run.
        AlarmReceiver.start(this)
        bindService(Intent(this, AIBService::class.java), aibConnection, Context.BIND_AUTO_CREATE)
        // Each anchor's price per minute, which the lists and the call screens show.
        UserCenter.obtain().loadUnitPrices()
        // A user who has not paid yet gets the first-recharge offer and its countdown.
        if (!AccountManager.instance.isPaid) {
            RewardCountdownManager.getInstance().loadReward(SkuPlacement.FIRST_RECHARGE.value)
        }
        deepLinkRouter.handleDeepLink(intent)
        NotifySettingDialog.showIfNotificationDisabled(this)
        // The server's notice in main info: once per version, a blocking one at every start.
        UserCenter.obtain().currentMainInfo.promptConfig?.let { PromptDialog(this, it).showIfNewVersion() }
    }

    /** Counts each message received into the messages badge, whichever tab shows. */
    private val unreadListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            UnreadCountLoader().run()
        }
    }

    /** Hands each anchor the auto-call loop picks to an auto call; the loop goes on at each resume. */
    private var aibService: AIBService? = null
    private val aibConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = (binder as? AIBService.AIBBinder)?.getService() ?: return
            service.onAnchorCallback = { anchor -> PitpatLiveActivity.autoCall(this@PitpatHomeActivity, anchor) }
            aibService = service
            service.scheduleAutoCall()
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onResume() {
        super.onResume()
        aibService?.scheduleAutoCall()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        deepLinkRouter.handleDeepLink(intent)
    }

    override fun onTabChecked(index: Int) {
        binding.viewPager.setCurrentItem(index, false)
    }

    fun selectMessageTab(smoothScroll: Boolean) {
        binding.bottomBar.selectTabSilently(TAB_MESSAGES)
        binding.viewPager.setCurrentItem(TAB_MESSAGES, smoothScroll)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBadgeChanged(event: BadgeChangedEvent) {
        binding.bottomBar.setBadgeShow(TAB_MESSAGES, BadgeCounter.sharedInstance.total)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(unreadListener)
        unbindService(aibConnection)
        super.onDestroy()
    }

    override fun getCurrentPage(): String? = TAG
}
