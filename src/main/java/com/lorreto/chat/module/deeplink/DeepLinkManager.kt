package com.lorreto.chat.module.deeplink

import android.content.Context
import android.content.Intent
import com.lorreto.chat.activity.PitpatHomeActivity

object DeepLinkManager {
    @JvmField
    val SCHEME = "lorreto"

    const val URI_LOGIN = "lorreto://login"
    const val URI_LOGOUT = "lorreto://logout"
    const val URI_OPEN_APP = "lorreto://open"
    const val URI_CLOSE_APP = "lorreto://exit"
    const val URI_VIEW_ANCHOR_DETAIL = "lorreto://view_anchor_detail"
    const val URI_MESSAGE_CHAT = "lorreto://conversation"
    const val URI_TRANSFER = "lorreto://transfer"
    const val URI_SEARCH = "lorreto://search"
    const val URI_VIEW_DISCOVER = "lorreto://view_discover"
    const val URI_VIEW_MESSAGES = "lorreto://conversationlist"
    const val URI_MAKE_CALL = "lorreto://make_call"
    const val URI_AUTO_CALL = "lorreto://auto_call"
    const val URI_RECEIVE_CALL = "lorreto://receive_call"
    const val URI_RECEIVE_MOCK = "lorreto://receive_mock"
    const val URI_BROWSER = "lorreto://browser"
    const val URI_RECHARGE = "lorreto://recharge"
    const val URI_DIRECT_RECHARGE = "lorreto://direct_recharge"
    const val URI_CHECK_FOR_UPDATE = "lorreto://check_update"
    const val URI_SHARE = "lorreto://share"
    const val URI_FIRST_RECHARGE = "lorreto://first_recharge"
    const val URI_OPEN_THIRD_PART = "lorreto://open_third_part"
    const val URI_REWARD = "lorreto://reward"
    const val URI_SUBSCRIPTION = "lorreto://subscription"
    const val URI_CUSTOMER_SERVICE = "lorreto://customer_service"

    /**
     * Action strings form a separate namespace from the URI authorities and do not always share
     * their spelling: URI_CLOSE_APP ends in exit while ACTION_CLOSE_APP ends in close_app, and
     * URI_MESSAGE_CHAT uses conversation. Neither string can be derived from the other by name.
     */
    const val ACTION_LOGIN = "lorreto.deep_link.action.login"
    const val ACTION_LOGOUT = "lorreto.deep_link.action.logout"
    const val ACTION_OPEN_APP = "lorreto.deep_link.action.open_app"
    const val ACTION_CLOSE_APP = "lorreto.deep_link.action.close_app"
    const val ACTION_VIEW_ANCHOR_DETAIL = "lorreto.deep_link.action.view_anchor_detail"
    const val ACTION_MESSAGE_CHAT = "lorreto.deep_link.action.message_chat"
    const val ACTION_TRANSFER = "lorreto.deep_link.action.transfer"
    const val ACTION_SEARCH = "lorreto.deep_link.action.search"
    const val ACTION_VIEW_DISCOVER = "lorreto.deep_link.action.view_discover"
    const val ACTION_VIEW_MESSAGES = "lorreto.deep_link.action.view_messages"
    const val ACTION_RECEIVE_MOCK = "lorreto.deep_link.action.receive_mock"
    const val ACTION_MAKE_CALL = "lorreto.deep_link.action.make_call"
    const val ACTION_AUTO_CALL = "lorreto.deep_link.action.auto_call"
    const val ACTION_RECEIVE_CALL = "lorreto.deep_link.action.receive_call"
    const val ACTION_BROWSER = "lorreto.deep_link.action.browser"
    const val ACTION_RECHARGE = "lorreto.deep_link.action.recharge"
    const val ACTION_DIRECT_RECHARGE = "lorreto.deep_link.action.direct_recharge"
    const val ACTION_CHECK_UPDATE = "lorreto.deep_link.action.check_update"
    const val ACTION_SHARE = "lorreto.deep_link.action.share"
    const val ACTION_FIRST_RECHARGE = "lorreto.deep_link.action.first_recharge"
    const val ACTION_OPEN_THIRD_PART = "lorreto.deep_link.action.open_third_part"
    const val ACTION_REWARD = "lorreto.deep_link.action.reward"
    const val ACTION_SUBSCRIPTION = "lorreto.deep_link.action.subscription"
    const val ACTION_CUSTOMER_SERVICE = "lorreto.deep_link.action.customer_service"

    @JvmStatic
    fun share(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_SHARE)
    }

    @JvmStatic
    fun checkUpdate(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_CHECK_UPDATE)
    }

    @JvmStatic
    fun openApp(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_OPEN_APP)
    }

    @JvmStatic
    fun closeApp(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_CLOSE_APP)
    }

    /**
     * The method is named viewAnchorInfo but sets ACTION_VIEW_ANCHOR_DETAIL; trace it by the
     * action constant rather than the method name.
     */
    @JvmStatic
    fun viewAnchorInfo(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_VIEW_ANCHOR_DETAIL)
    }

    @JvmStatic
    fun messageChat(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_MESSAGE_CHAT)
    }

    @JvmStatic
    fun transfer(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_TRANSFER)
    }

    @JvmStatic
    fun search(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_SEARCH)
    }

    @JvmStatic
    fun viewDiscover(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_VIEW_DISCOVER)
    }

    @JvmStatic
    fun viewMessages(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_VIEW_MESSAGES)
    }

    @JvmStatic
    fun login(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_LOGIN)
    }

    /**
     * Building this Intent has no side effect; no user state is touched until the returned Intent
     * is delivered and handled.
     */
    @JvmStatic
    fun logout(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_LOGOUT)
    }


    @JvmStatic
    fun receiveMock(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_RECEIVE_MOCK)
    }

    @JvmStatic
    fun makeCall(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_MAKE_CALL)
    }

    @JvmStatic
    fun autoCall(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_AUTO_CALL)
    }

    @JvmStatic
    fun receiveCall(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_RECEIVE_CALL)
    }

    @JvmStatic
    fun openThirdPart(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_OPEN_THIRD_PART)
    }

    /**
     * Carries ACTION_BROWSER without any url, unlike the URI form, whose url and title query
     * parameters DeepLinkNavigator reads.
     */
    @JvmStatic
    fun openBrowser(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_BROWSER)
    }

    @JvmStatic
    fun openRecharge(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_RECHARGE)
    }

    /**
     * directRecharge and openRecharge differ only in their action; neither carries a product id,
     * whereas the URI forms pass one as productId.
     */
    @JvmStatic
    fun directRecharge(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_DIRECT_RECHARGE)
    }

    @JvmStatic
    fun openFirstRecharge(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_FIRST_RECHARGE)
    }

    @JvmStatic
    fun openReward(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_REWARD)
    }

    @JvmStatic
    fun openSubscription(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_SUBSCRIPTION)
    }

    @JvmStatic
    fun openCustomerService(context: Context): Intent {
        return Intent(context, PitpatHomeActivity::class.java).setAction(ACTION_CUSTOMER_SERVICE)
    }
}
