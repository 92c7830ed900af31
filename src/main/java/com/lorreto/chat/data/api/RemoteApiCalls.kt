/*
 * Wraps the app's remote HTTP calls in one stateless object, so a screen can start a request and
 * get exactly one callback. Most public methods build a Retrofit service from ApiClient, run the
 * request on the RxJava io scheduler and deliver on the Android main thread. They then pass the
 * ApiResponse to ApiResponseHandler.handle: a false result forwards the payload, and a true result
 * is reported like a transport error, as null, false or an empty status. Two payment checks chain
 * a second request with flatMap and fetch the account balance only after the first step succeeds.
 * getReward2 differs and returns the raw Observable. Where a Disposable is returned, the caller
 * keeps it and disposes it to drop a pending callback.
 */
package com.lorreto.chat.data.api

import com.google.android.gms.common.util.CollectionUtils
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.account.UserAccount
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.billing.PayChannelsResponse
import com.lorreto.chat.data.model.billing.QueryOrderStatus
import com.lorreto.chat.data.model.billing.RewardResponse
import com.lorreto.chat.data.model.billing.UserPayStatus
import com.lorreto.chat.data.model.billing.WebPayCreateOrderResponse
import com.lorreto.chat.data.model.billing.iab.IABVerifyResponse
import com.lorreto.chat.data.model.chat.UnitPrice
import com.lorreto.chat.data.model.match.MatchAnchorItem
import com.lorreto.chat.data.model.other.BannerEntity
import com.lorreto.chat.data.model.user.MainInfoResponse
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object RemoteApiCalls {

    /**
     * subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread) means
     * the listener runs on the main thread and may update views directly; the same pair is used by
     * every subscribing method below.
     */
    fun fetchMainInfo(listener: ResponseCallback<MainInfoResponse>): Disposable {
        return ApiClient.retrofit.create(UserApi::class.java)
                .mainInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<MainInfoResponse> ->
                    onMainInfoResponse(listener, response)
                }, { e: Throwable ->
                    onMainInfoError(listener, e)
                })
    }

    private fun onMainInfoResponse(listener: ResponseCallback<MainInfoResponse>, apiResponse: ApiResponse<MainInfoResponse>) {
        // A true return from handle is treated throughout this object as a call that delivered
        // nothing, so only a false return lets the data through to the listener.
        val handled = ApiResponseHandler.handle(apiResponse)
        if (!handled) {
            listener.onResponse(apiResponse.data)
        } else {
            listener.onResponse(null)
        }
    }

    /**
     * The throwable is dropped, so callers see the same null for a network failure as for a
     * claimed response and cannot tell the two apart.
     */
    private fun onMainInfoError(listener: ResponseCallback<MainInfoResponse>, throwable: Throwable) {
        listener.onResponse(null)
    }

    @JvmStatic
    fun verifyIabPurchase(productId: String?, purchaseToken: String?, orderId: String?, listener: ResponseCallback<IABVerifyResponse>): Disposable {
        // Two requests run in sequence: the receipt is verified with productId, purchaseToken and
        // orderId, and only if that response is not an error is the account balance fetched; the
        // listener gets an IABVerifyResponse wrapping the balance, or null if either step fails.
        return ApiClient.retrofit.create(PayApi::class.java)
                .verifyGooglePlayReceipt(productId, purchaseToken, orderId)
                .flatMap { response: ApiResponse<String> -> fetchUserAccountIfOk(response) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<UserAccount> -> onIabVerifyResponse(listener, response) }, { e: Throwable -> onIabVerifyError(listener, e) })
    }

    /**
     * Returning an error Observable instead of a request makes flatMap end the chain in
     * onIabVerifyError, so the balance is never fetched for a receipt the server reports as an
     * error.
     */
    private fun fetchUserAccountIfOk(response: ApiResponse<*>): ObservableSource<ApiResponse<UserAccount>> {
        return if (!response.isError) {
            ApiClient.retrofit.create(UserApi::class.java).userAccountBalance
        } else Observable.error(IllegalArgumentException("get error"))
    }

    private fun onIabVerifyResponse(listener: ResponseCallback<IABVerifyResponse>, apiResponse: ApiResponse<UserAccount>) {
        val handled = ApiResponseHandler.handle(apiResponse)
        if (!handled) {
            val response = IABVerifyResponse()
            response.userAccount = apiResponse.data
            // Status 1 is set on every successful path; failures deliver null rather than a
            // response carrying another status, so callers test for null first.
            response.status = 1
            listener.onResponse(response)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onIabVerifyError(listener: ResponseCallback<IABVerifyResponse>, throwable: Throwable) {
        listener.onResponse(null)
    }

    @JvmStatic
    fun purchaseVideo2(anchorId: String?, videoId: String?, listener: ResponseCallback<String>): Disposable {
        // Sends anchorId and videoId to purchaseVideo and passes back the response's String data,
        // or null on a claimed response or error.
        return ApiClient.retrofit.create(AnchorApi::class.java)
                .purchaseVideo(anchorId, videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onPurchaseVideoResponse(listener, response) }, { e: Throwable -> onPurchaseVideoError(listener, e) })
    }

    private fun onPurchaseVideoResponse(listener: ResponseCallback<String>, apiResponse: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(apiResponse)
        if (!handled) {
            listener.onResponse(apiResponse.data)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onPurchaseVideoError(listener: ResponseCallback<String>, throwable: Throwable) {
        listener.onResponse(null)
    }

    @JvmStatic
    fun consumeGift2(anchorId: String?, giftId: String?, listener: ResponseCallback<Boolean>): Disposable {
        // consumeGift receives giftId before anchorId, the reverse of this method's parameter
        // order; keep that mapping if either signature changes.
        return ApiClient.retrofit.create(FollowApi::class.java)
                .consumeGift(giftId, anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onConsumeGiftResponse(listener, response) }, { e: Throwable -> onConsumeGiftError(listener, e) })
    }

    private fun onConsumeGiftResponse(listener: ResponseCallback<Boolean>, response: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            // Starts a main-info refresh through UserCenter with no callback and does not wait for
            // it, so the listener gets true before that refresh has finished.
            UserCenter.obtain().fetchMainInfo(null)
            listener.onResponse(true)
        } else {
            listener.onResponse(false)
        }
    }

    private fun onConsumeGiftError(listener: ResponseCallback<Boolean>, throwable: Throwable) {
        // Failures report false rather than null, so Boolean listeners always get a definite
        // answer.
        listener.onResponse(false)
    }

    @JvmStatic
    fun consumeGiftInChannel(anchorId: String?, giftId: String?, roomId: String?, listener: ResponseCallback<Boolean>): Disposable {
        // Arguments go to consumeGiftInChannel as roomId, giftId, anchorId, which differs from
        // this method's parameter order.
        return ApiClient.retrofit.create(FollowApi::class.java)
                .consumeGiftInChannel(roomId, giftId, anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onConsumeGiftInChannelResponse(listener, response) },
                        { e: Throwable -> onConsumeGiftInChannelError(listener, e) })
    }

    private fun onConsumeGiftInChannelResponse(listener: ResponseCallback<Boolean>, response: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            // Same fire-and-forget main-info refresh as after consumeGift2, issued only when the
            // gift request succeeded.
            UserCenter.obtain().fetchMainInfo(null)
            listener.onResponse(true)
        } else {
            listener.onResponse(false)
        }
    }

    private fun onConsumeGiftInChannelError(listener: ResponseCallback<Boolean>, throwable: Throwable) {
        listener.onResponse(false)
    }

    @JvmStatic
    fun consumeMessageCount2(secMessageId: String?, listener: ResponseCallback<Boolean>?): Disposable {
        // listener may be null here; every callback path uses ?. so a null listener simply
        // discards the result while the request and the main-info refresh still happen.
        return ApiClient.retrofit.create(FollowApi::class.java)
                .sendMessageReply(secMessageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onConsumeMessageCountResponse(listener, response) }, { e: Throwable -> onConsumeMessageCountError(listener, e) })
    }

    private fun onConsumeMessageCountResponse(listener: ResponseCallback<Boolean>?, response: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            UserCenter.obtain().fetchMainInfo(null)
            listener?.onResponse(true)
        } else {
            listener?.onResponse(false)
        }
    }

    private fun onConsumeMessageCountError(listener: ResponseCallback<Boolean>?, throwable: Throwable) {
        listener?.onResponse(false)
    }

    @JvmStatic
    fun getAnchorInfo2(anchorId: String?, listener: ResponseCallback<AnchorInfo>): Disposable {
        // Loads the anchor's info for anchorId and delivers the AnchorInfo data, or null on a
        // claimed response or error.
        return ApiClient.retrofit.create(AnchorApi::class.java)
                .getAnchorInfo(anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<AnchorInfo> -> onAnchorInfoResponse(listener, response) }
                ) { e: Throwable -> onAnchorInfoError(listener, e) }
    }

    private fun onAnchorInfoResponse(listener: ResponseCallback<AnchorInfo>, apiResponse: ApiResponse<AnchorInfo>) {
        val handled = ApiResponseHandler.handle(apiResponse)
        if (!handled) {
            listener.onResponse(apiResponse.data)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onAnchorInfoError(listener: ResponseCallback<AnchorInfo>, throwable: Throwable) {
        listener.onResponse(null)
    }

    fun getPayChannels(amount: String?, listener: ResponseCallback<PayChannelsResponse>): Disposable {
        // The second argument is fixed at "0" for every call, while amount is passed through as
        // given.
        return ApiClient.retrofit.create(PayApi::class.java)
                .getPayChannels(amount, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<PayChannelsResponse> -> onPayChannelsResponse(listener, response) }
                ) { e: Throwable -> onPayChannelsError(listener, e) }
    }

    private fun onPayChannelsResponse(listener: ResponseCallback<PayChannelsResponse>, response: ApiResponse<PayChannelsResponse>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            listener.onResponse(response.data)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onPayChannelsError(listener: ResponseCallback<PayChannelsResponse>, throwable: Throwable) {
        listener.onResponse(null)
    }

    fun createWebPayOrder2(orderParams: Map<String?, Any?>?, listener: ResponseCallback<WebPayCreateOrderResponse>): Disposable {
        // orderParams goes unchanged to prepareWebPay; the created order comes back as
        // WebPayCreateOrderResponse, or null on failure.
        return ApiClient.retrofit.create(PayApi::class.java)
                .prepareWebPay(orderParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<WebPayCreateOrderResponse> -> onCreateWebPayOrderResponse(listener, response) },
                        { e: Throwable -> onCreateWebPayOrderError(listener, e) })
    }

    private fun onCreateWebPayOrderResponse(listener: ResponseCallback<WebPayCreateOrderResponse>, apiResponse: ApiResponse<WebPayCreateOrderResponse>) {
        val handled = ApiResponseHandler.handle(apiResponse)
        if (!handled) {
            listener.onResponse(apiResponse.data)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onCreateWebPayOrderError(listener: ResponseCallback<WebPayCreateOrderResponse>, throwable: Throwable) {
        listener.onResponse(null)
    }

    fun verifyWebPayOrder(orderId: String?, listener: ResponseCallback<UserPayStatus>): Disposable {
        // Queries the order's status list, then fetches the account balance only when the first
        // entry has status 1. The listener always receives a UserPayStatus, built from the account
        // on success and with the no-argument constructor on any failure, so it never gets null.
        return ApiClient.retrofit.create(PayApi::class.java)
                .queryOrderStatus(orderId)
                .flatMap { response: ApiResponse<ArrayList<QueryOrderStatus>> -> fetchAccountIfOrderPaid(response) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<UserAccount> -> onVerifyWebPayResponse(listener, response) }
                ) { e: Throwable -> onVerifyWebPayError(listener, e) }
    }

    private fun fetchAccountIfOrderPaid(response: ApiResponse<ArrayList<QueryOrderStatus>>): ObservableSource<ApiResponse<UserAccount>> {
        var observable: Observable<ApiResponse<UserAccount>>
        // Only the first element is inspected. Example: data [status 1, status 0] fetches the
        // balance; [status 0] or an empty list yields an error Observable that reaches
        // onVerifyWebPayError.
        observable = if (!response.isError && !CollectionUtils.isEmpty(response.data)) {
            val payOrderStatus = response.data[0]
            // If the first element is null, the !! throws inside flatMap; RxJava routes that
            // exception to onError, so it also ends as an empty UserPayStatus.
            if (payOrderStatus!!.status == 1) ApiClient.retrofit.create(UserApi::class.java).userAccountBalance else Observable.error(IllegalArgumentException("query order error"))
        } else {
            Observable.error(IllegalArgumentException("query order error"))
        }
        return observable
    }

    private fun onVerifyWebPayResponse(listener: ResponseCallback<UserPayStatus>, apiResponse: ApiResponse<UserAccount>) {
        val handled = ApiResponseHandler.handle(apiResponse)
        if (!handled) {
            val userAccount = apiResponse.data
            val webPayVerifyOrderResponse = UserPayStatus(userAccount)
            listener.onResponse(webPayVerifyOrderResponse)
        } else {
            // A claimed balance response produces the same no-argument UserPayStatus as a failed
            // query, so null cannot be used here to detect failure.
            listener.onResponse(UserPayStatus())
        }
    }

    private fun onVerifyWebPayError(listener: ResponseCallback<UserPayStatus>, throwable: Throwable) {
        listener.onResponse(UserPayStatus())
    }

    fun queryWebPayOrder2(orderId: String?, resultCallback: ResponseCallback<QueryOrderStatus>?): Disposable {
        // Unlike verifyWebPayOrder, this makes no balance request and does not look at status; it
        // returns the first QueryOrderStatus as the server sent it.
        return ApiClient.retrofit.create(PayApi::class.java)
                .queryOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<ArrayList<QueryOrderStatus>> -> onQueryWebPayOrderResponse(resultCallback, response) }
                ) { e: Throwable -> onQueryWebPayOrderError(resultCallback, e) }
    }

    private fun onQueryWebPayOrderResponse(resultCallback: ResponseCallback<QueryOrderStatus>?, response: ApiResponse<ArrayList<QueryOrderStatus>>) {
        // status starts as null, so an empty or null list and a claimed response all fall through
        // to onResponse(null). Example: a list of two entries delivers only the first.
        var status: QueryOrderStatus? = null
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            val statuses = response.data
            if (!statuses.isNullOrEmpty()) {
                status = statuses[0]
            }
        }
        resultCallback?.onResponse(status)
    }

    private fun onQueryWebPayOrderError(resultCallback: ResponseCallback<QueryOrderStatus>?, throwable: Throwable) {
        resultCallback?.onResponse(null)
    }

    // Sends an order query with an empty order id; the outcome is ignored.
    @JvmStatic
    fun probeWebPayOrder(): Disposable {
        return ApiClient.retrofit.create(PayApi::class.java)
                .queryOrderStatus("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<ArrayList<QueryOrderStatus>> -> ignoreResponse(response) }
                ) { throwable: Throwable -> ignoreError(throwable) }
    }

    /**
     * These no-op consumers give the subscription an error handler; without one, RxJava 3 passes
     * errors to the RxJavaPlugins global handler, which by default crashes the app.
     */
    private fun ignoreResponse(response: ApiResponse<ArrayList<QueryOrderStatus>>) {}
    private fun ignoreError(throwable: Throwable) {}

    @JvmStatic
    fun postComplaints2(reason: Int, content: String?, listener: ResponseCallback<String>): Disposable {
        // reason and content are forwarded unchanged to flagInappropriate; the callback gets the
        // response's String data, or null.
        return ApiClient.retrofit.create(UserApi::class.java)
                .flagInappropriate(reason, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onPostComplaintsResponse(listener, response) }
                ) { e: Throwable -> onPostComplaintsError(listener, e) }
    }

    private fun onPostComplaintsResponse(listener: ResponseCallback<String>, response: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            listener.onResponse(response.data)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onPostComplaintsError(listener: ResponseCallback<String>, throwable: Throwable) {
        listener.onResponse(null)
    }

    fun getUnitPrices(listener: ResponseCallback<ListItemData<UnitPrice>>): Disposable {
        // Loads the anchor price list. Unlike getOnShowList2 and fetchBanners, the ListItemData
        // wrapper itself is delivered, not its items.
        return ApiClient.retrofit.create(AnchorApi::class.java)
                .anchorPrices
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<ListItemData<UnitPrice>> -> onUnitPricesResponse(listener, response) }
                ) { e: Throwable -> onUnitPricesError(listener, e) }
    }

    private fun onUnitPricesResponse(listener: ResponseCallback<ListItemData<UnitPrice>>, response: ApiResponse<ListItemData<UnitPrice>>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            listener.onResponse(response.data)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onUnitPricesError(listener: ResponseCallback<ListItemData<UnitPrice>>, throwable: Throwable) {
        listener.onResponse(null)
    }

    @JvmStatic
    fun postPushMessageToken2(token: String?, listener: ResponseCallback<Boolean>): Disposable {
        // Uploads the push token. The listener gets true only for a response the handler does not
        // claim, and false for a claimed response or a transport error.
        return ApiClient.retrofit.create(UserApi::class.java)
                .uploadDeviceToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onPushTokenResponse(listener, response) }
                ) { e: Throwable -> onPushTokenError(listener, e) }
    }

    private fun onPushTokenResponse(listener: ResponseCallback<Boolean>, response: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            listener.onResponse(true)
        } else {
            listener.onResponse(false)
        }
    }

    private fun onPushTokenError(listener: ResponseCallback<Boolean>, throwable: Throwable) {
        listener.onResponse(false)
    }

    @JvmStatic
    fun getOnShowList2(sizePage: Int, resultCallback: ResponseCallback<List<MatchAnchorItem>>?): Disposable {
        // The first argument to getShowAnchors is always 1, so repeated calls send the same
        // request unless sizePage changes.
        return ApiClient.retrofit.create(AnchorApi::class.java)
                .getShowAnchors(1, sizePage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<ListItemData<MatchAnchorItem>> -> onOnShowListResponse(resultCallback, response) }
                ) { e: Throwable -> onOnShowListError(resultCallback, e) }
    }

    /**
     * When the handler claims the response, the callback receives null, as it does on the
     * transport-error path.
     */
    private fun onOnShowListResponse(resultCallback: ResponseCallback<List<MatchAnchorItem>>?, listItemDataApiResponse: ApiResponse<ListItemData<MatchAnchorItem>>) {
        val handled = ApiResponseHandler.handle(listItemDataApiResponse)
        if (!handled) {
            // The wrapper is unwrapped to its items list before delivery, so callers receive a
            // plain List.
            val items = listItemDataApiResponse.data
            resultCallback?.onResponse(items.items)
        } else {
            resultCallback?.onResponse(null)
        }
    }

    private fun onOnShowListError(resultCallback: ResponseCallback<List<MatchAnchorItem>>?, throwable: Throwable) {
        resultCallback?.onResponse(null)
    }

    @JvmStatic
    fun submitFeedback(uid: String, showVideo: Int, input: String, listener: ResponseCallback<Boolean>) {
        // No Disposable is returned, so the caller cannot cancel this request, and the listener is
        // still called after the caller no longer needs the result.
        ApiClient.retrofit.create(AnchorApi::class.java)
                .reportUser(uid, showVideo, input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onSubmitFeedbackResponse(listener, response) }
                ) { e: Throwable -> onSubmitFeedbackError(listener, e) }
    }

    private fun onSubmitFeedbackResponse(listener: ResponseCallback<Boolean>, response: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            listener.onResponse(true)
        } else {
            listener.onResponse(false)
        }
    }

    private fun onSubmitFeedbackError(listener: ResponseCallback<Boolean>, throwable: Throwable) {
        listener.onResponse(false)
    }

    @JvmStatic
    fun setAnchorFlag(uid: String, listener: ResponseCallback<Boolean>) {
        // Sends blockUser for uid and reports true or false; like submitFeedback, it returns
        // nothing to dispose.
        ApiClient.retrofit.create(AnchorApi::class.java)
                .blockUser(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<String> -> onSetAnchorFlagResponse(listener, response) }
                ) { e: Throwable -> onSetAnchorFlagError(listener, e) }
    }

    private fun onSetAnchorFlagResponse(listener: ResponseCallback<Boolean>, apiResponse: ApiResponse<String>) {
        val handled = ApiResponseHandler.handle(apiResponse)
        if (!handled) {
            listener.onResponse(true)
        } else {
            listener.onResponse(false)
        }
    }

    private fun onSetAnchorFlagError(listener: ResponseCallback<Boolean>, throwable: Throwable) {
        listener.onResponse(false)
    }

    @JvmStatic
    fun getReward2(rewardType: Int): Observable<ApiResponse<RewardResponse>> {
        // Returns the request untouched, with no schedulers and no ApiResponseHandler step. The
        // caller must choose threads, subscribe and check the response itself, and nothing is sent
        // until it subscribes.
        return ApiClient.accountApi.claimReward(rewardType)
    }

    fun setDoNotDisturb(doNotDisturb: Boolean, listener: ResponseCallback<Boolean>): Disposable {
        // The flag is sent as the string ON or OFF. Example: passing true sends ON, and the
        // listener later gets true if the response is not claimed.
        val onOffString = if (doNotDisturb) "ON" else "OFF"
        return ApiClient.accountApi.setDoNotDisturb(onOffString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<*>? -> onDoNotDisturbResponse(listener, response) }
                ) { e: Throwable -> onDoNotDisturbError(listener, e) }
    }

    private fun onDoNotDisturbResponse(listener: ResponseCallback<Boolean>, response: ApiResponse<*>?) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            listener.onResponse(true)
        } else {
            listener.onResponse(false)
        }
    }

    private fun onDoNotDisturbError(listener: ResponseCallback<Boolean>, throwable: Throwable) {
        listener.onResponse(false)
    }

    fun fetchBanners(listener: ResponseCallback<List<BannerEntity>?>) {
        // The banner placement is fixed to "home"; as with submitFeedback, no Disposable is
        // returned.
        ApiClient.accountApi
                .getBannerAds("home")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ApiResponse<ListItemData<BannerEntity>> -> onBannersResponse(listener, response) }
                ) { e: Throwable -> onBannersError(listener, e) }
    }

    private fun onBannersResponse(listener: ResponseCallback<List<BannerEntity>?>, response: ApiResponse<ListItemData<BannerEntity>>) {
        val handled = ApiResponseHandler.handle(response)
        if (!handled) {
            // Delivers the items list from the ListItemData wrapper, not the wrapper, matching the
            // List type of the listener.
            listener.onResponse(response.data.items)
        } else {
            listener.onResponse(null)
        }
    }

    private fun onBannersError(listener: ResponseCallback<List<BannerEntity>?>, throwable: Throwable) {
        listener.onResponse(null)
    }
}
