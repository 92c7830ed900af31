/*
 * Coordinates Google Play in-app purchases and subscriptions with alternative payment channels,
 * and keeps a catalogue of SkuItem objects grouped by placement for the UI to render. Catalogue
 * entries come from the iab skus in the current MainInfoResponse. They are first seeded from a
 * byte cache or a bundled asset, then merged with store details from BillingHelper, and the whole
 * catalogue is re-cached as JSON after each details result. Callers invoke startBilling first, and
 * from then on the listeners installed in init drive the flow. A successful connection triggers a
 * details query and a purchase restore; purchases are then stored, written as orders and verified
 * with the server, and verified in-app items are consumed. The purchases map and
 * skuItemsByPlacement are shared by these callbacks, and catalogue changes here end in
 * dispatchSkuList, which filters and sorts the catalogue before it reaches the listener.
 */
package com.lorreto.chat.module.billing.bi

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.PurchaseHistoryRecord
import com.lorreto.chat.R
import com.lorreto.chat.app.AppContext
import com.lorreto.chat.app.sdks.AdjustSdk
import com.lorreto.chat.app.sdks.PurchaseEventLogger
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.data.local.db.Order
import com.lorreto.chat.data.model.billing.iab.IABVerifyResponse
import com.lorreto.chat.data.model.billing.iab.IabSku
import com.lorreto.chat.data.model.user.MainInfoResponse
import com.lorreto.chat.module.analysis.AnalyticsTracker
import com.lorreto.chat.module.billing.bi.iab.callback.InAppDetailsListener
import com.lorreto.chat.module.billing.bi.iab.callback.ProductDetailsListener
import com.lorreto.chat.module.billing.bi.iab.callback.PurchaseCallback
import com.lorreto.chat.module.billing.bi.iab.callback.SubsDetailsListener
import com.lorreto.chat.module.billing.bi.iab.callback.TokenCallback
import com.lorreto.chat.module.billing.bi.iab.model.Outcome
import com.lorreto.chat.module.billing.bi.iab.model.SkuType
import com.lorreto.chat.module.billing.channel.pre.PayChannelPresenter
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.AssetFileUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.StringUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.cache.Cache
import com.lorreto.chat.widget.dialog.LoadingDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * In-app billing and subscription facade.
 *
 * <p>Hosts a single [BillingHelper] connection, a [PayChannelPresenter] for third-party
 * channels, and a SKU-placement cache built from the iab skus of MainInfoResponse + Google Play SKU details.
 * UI code calls [startBilling] to begin, then listens to [billingView] callbacks.</p>
 */
class BillingPresenter(private val context: Context, val billingView: BillingListener) {
    /**
     * Handler on the main looper; OrderVerifyCallback posts the loading dialog dismissal through
     * it.
     */
    val mainHandler: Handler
    /**
     * RxJava subscriptions from the cache load and from receipt verifications; release disposes
     * all of them through ChatUtils.disposeAll.
     */
    private val disposables: HashSet<Disposable>
    /**
     * Known store purchases, filled by mergePurchases from BillingHelper results. dispatchSkuList
     * looks entries up by productId, and a successful consume removes every entry whose
     * purchaseToken matches the consumed token.
     */
    val purchases: HashMap<String, Purchase>

    /**
     * Set once dispatchSkuList has requested the subscription history, so repeated dispatches
     * while the history is awaited do not issue the query again; nothing in this class resets it.
     */
    private val subsQueried: AtomicBoolean

    /**
     * Created lazily by startPurchase from the first non-null activity and reused afterwards. It
     * is dismissed when a flow fails to start, after purchases are handled or verified, and
     * cancelled by release.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    /**
     * Item the user last chose in purchase or startPurchase. OrderVerifyCallback takes saved
     * orders from this item, not from the verified purchase's own catalogue entry.
     */
    var selectedSku: SkuItem? = null
        private set

    // SKU 会被归类：先按 placement 分桶（SkuPlacement），再在每个桶里按 productId 索引 SkuItem。
    // dispatchSkuList 先过滤无效/未购买项，再排序给 UI。
    val skuItemsByPlacement: HashMap<Int, MutableMap<String, SkuItem>>

    /**
     * Presenter for the alternative payment channels; it is given this presenter so it can call
     * back into it.
     */
    val thirdPartyPayment: PayChannelPresenter

    // Placement whose probation skus are checked in dispatchSkuList.
    private var currentPlacement: Int = 0

    /**
     * Single Google Play connection wrapper. Store queries, purchase flows and consumes in this
     * class all go through it, and its listeners are installed in init.
     */
    val billingHelper: BillingHelper

    /**
     * Every collection is built before the listeners that read it are installed.
     */
    init {
        val key = ResourceUtils.getString(R.string.am)
        this.billingHelper = BillingHelper(this.context, key)
        this.disposables = HashSet()
        this.purchases = HashMap()
        this.skuItemsByPlacement = HashMap()
        this.mainHandler = Handler(Looper.getMainLooper())
        this.subsQueried = AtomicBoolean(false)
        this.thirdPartyPayment = PayChannelPresenter(this.context, this)

        // --- Google Play Billing 的回调监听 ---
        // connectionListener：连接成功后查询 SkuDetails，并恢复已有购买。
        // purchaseListener：购买结果，0 → handlePurchases 走服务端核验；7 → 重跑 restorePurchases。
        // consumeListener：消费成功后从 purchases 中移除对应 token 的购买。
        this.billingHelper.connectionListener = object : PurchaseCallback {
            override fun onStart() {
                AppLog.Logger.log("BillingPresent", "onBillingServiceDisconnected")
            }

            public override fun onResult(billingResult: Outcome<*>?) {
                AppLog.Logger.log("BillingPresent", "onBillingSetupFinished")
                // Only a successful setup starts the SKU details query and a restore with
                // isRestore true, so verification results from this restore are reported as
                // restores.
                if (billingResult!!.isSuccess()) {
                    queryPurchases()
                    restorePurchases(true)
                }
                billingView.onPurchaseFailed(billingResult)
            }
        }

        this.billingHelper.purchaseListener = object : ProductDetailsListener {
            public override fun onDetailsResult(billingResult: Outcome<Map<String, Purchase>>?) {
                billingView.onPurchasesLoaded(billingResult!!)
                // Dispatches on the result code. Code 0 stores and verifies the returned purchases
                // as a new purchase (isRestore false), code 7 re-reads owned purchases from the
                // store instead, and any other code only closes the loading dialog.
                when (billingResult.code) {
                    0 -> handlePurchases(billingResult.data, false)
                    7 -> restorePurchases(false)
                    else -> loadingDialog?.dismiss()
                }
            }
        }

        this.billingHelper.consumeListener = object : TokenCallback {
            public override fun onTokenResult(billingResult: Outcome<String>?) {
                if (billingResult!!.isSuccess()) {
                    AppLog.Logger.log("BillingPresent", "ConsumeToken")
                    // An explicit iterator lets matching entries be removed while walking the map.
                    // Every entry carrying the consumed token is dropped, not only the first.
                    val iterator = purchases.entries.iterator()
                    while (iterator.hasNext()) {
                        val purchase = iterator.next().value
                        if (TextUtils.equals(purchase.purchaseToken, billingResult.data)) {
                            iterator.remove()
                        }
                    }
                }
                // The listener is told about every consume result, whether or not it succeeded.
                billingView.onConsumeResult(billingResult)
            }
        }

        // skuDetailsListener：SkuDetails（含价格）回来后合并到 skuItemsByPlacement，并写入缓存
        // purchaseHistoryListener：订阅历史加载完成后记到 BillingRestore，再重新分发 SKU 列表
        this.billingHelper.skuDetailsListener = object : InAppDetailsListener {
            public override fun onDetailsResult(billingResult: Outcome<Map<String, SkuDetails>>?) {
                var skuDetailsMap: Map<String, SkuDetails?>? = null
                // A failed result leaves skuDetailsMap null. That skips the merge and the currency
                // update, but the current catalogue is still dispatched and re-cached below.
                if (billingResult!!.isSuccess()) {
                    skuDetailsMap = billingResult.data
                }
                if (skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
                    val iabSkuMap: Map<SkuPlacement, MutableMap<String, IabSku>> = getIabSkuMap()
                    for (p in iabSkuMap.keys) {
                        val stringITabSkuMap = iabSkuMap.get(p)
                        if (stringITabSkuMap != null && !stringITabSkuMap.isEmpty()) {
                            for (sku in stringITabSkuMap.keys) {
                                // Only products that Play returned details for are rebuilt. A
                                // product without details keeps whatever SkuItem its placement
                                // already held.
                                if (skuDetailsMap.get(sku) != null) {
                                    val map = skuItemsByPlacement.get(p.value)
                                        ?: HashMap<String, SkuItem>()
                                    // Each merge starts from a fresh parse of the server IabSku,
                                    // so the stored object for that productId is replaced by
                                    // current main info plus store details.
                                    val item = SkuItem.parse(stringITabSkuMap.get(sku))
                                        .mergeStoreSku(skuDetailsMap.get(sku))
                                    map.put(sku, item)
                                    skuItemsByPlacement.put(p.value, map)
                                }
                            }
                        }
                    }

                    // The currency comes from whichever entry the map iterates first, and the
                    // preference is written only when it differs. For example, a stored "EUR" is
                    // replaced when that first detail reports "USD".
                    val skuDetail = skuDetailsMap.entries.iterator().next().value
                    if (skuDetail != null && !TextUtils.isEmpty(skuDetail.priceCurrencyCode)) {
                        if (!TextUtils.equals(
                                ConfigPreferences.getInstance().getString("gp_currency"),
                                skuDetail.priceCurrencyCode
                            )
                        ) {
                            ConfigPreferences.getInstance().setString(
                                "gp_currency",
                                skuDetail.priceCurrencyCode
                            )
                        }
                    }
                }

                dispatchSkuList()
                // The whole placement tree is serialised to UTF-8 JSON under the key readSkuCache
                // reads, so the next startBilling can show prices before Play answers.
                Cache.getInstance().put(
                    "cache_key_bsi",
                    JSON.toJSON(skuItemsByPlacement).toString().toByteArray(Charsets.UTF_8)
                )
            }
        }

        this.billingHelper.purchaseHistoryListener = object : SubsDetailsListener {
            public override fun onDetailsResult(pitpatBillingResult: Outcome<Map<String, PurchaseHistoryRecord>>?) {
                // Storing the history map lets the next dispatchSkuList pass its null check and
                // emit the list instead of waiting again.
                BillingRestore.instance.skuDetails = pitpatBillingResult!!.data
                dispatchSkuList()
            }
        }
    }

    /**
     * Without third-party payment this connects to Play and seeds the catalogue from cache at
     * once. With third-party payment it first initialises the channels and decides in the
     * callback: Play is used when googlePayEnable is false or the channel presenter ranks Play
     * first. Otherwise the selected strategy's SKU groups go straight to the view and no Play
     * connection is made.
     */
    fun startBilling() {
        if (!UserCenter.obtain().currentMainInfo.isThirdPartyPayment) {
            billingHelper.startConnection()
            loadSkuCache()
        } else {
            thirdPartyPayment.callback = object : PayChannelPresenter.PayResultListener {
                override fun onResult(googlePayEnable: Boolean) {
                    if (!googlePayEnable ||
                        thirdPartyPayment.isGooglePlayFirst()
                    ) {
                        billingHelper.startConnection()
                        loadSkuCache()
                    } else {
                        // The strategy's groups are cast unchecked to the shape dispatchSkuList
                        // produces, and they bypass its filtering and sorting.
                        @Suppress("UNCHECKED_CAST")
                        billingView.onSkuListLoaded(
                            thirdPartyPayment.selectedStrategy?.getSkuGroups() as Map<Int, List<SkuItem>>?
                        )
                    }
                }
            }
            thirdPartyPayment.initChannels()
        }
    }

    /**
     * Builds a map from placement to a filtered, priority-sorted list and hands it to
     * onSkuListLoaded. Dispatch can be held back: if any item in currentPlacement is a probation
     * item with no known purchase while no subscription history is stored, the history is queried
     * once and nothing is sent. purchaseHistoryListener calls this method again when the history
     * arrives.
     */
    private fun dispatchSkuList() {
        // 当前 placement 中有试用（probation）SKU 且既无购买也无订阅历史时，先查询订阅历史，
        // 等历史回调后再分发列表。
        val items = skuItemsByPlacement.get(currentPlacement)
        var waitHistory = false
        if (items != null && !items.isEmpty()) {
            for (item in items.values) {
                if (item.isProbation &&
                    purchases.get(item.productId) == null &&
                    BillingRestore.instance.skuDetails == null
                ) {
                    if (!this.subsQueried.get()) {
                        billingHelper.queryPurchaseHistory("subs")
                        this.subsQueried.set(true)
                    }
                    waitHistory = true
                }
            }
        }

        // waitHistory stays false when currentPlacement has no items, so an empty placement never
        // delays dispatch.
        if (!waitHistory) {
            val dispatchedItems =
                HashMap<Int, List<SkuItem>>()
            val placements = skuItemsByPlacement.keys
            for (key in placements) {
                val skuItemList: MutableList<SkuItem> = ArrayList<SkuItem>()
                val skus: MutableMap<String, SkuItem>? =
                    skuItemsByPlacement.get(key)
                if (skus != null) {
                    // 只保留已激活或已购买的 SKU，并把已知的 purchase 回填到 SkuItem
                    for (item in skus.values) {
                        // An item with isActive false is still listed when purchases holds its
                        // productId, so an owned but retired product stays visible; an item that
                        // is both inactive and unowned is dropped.
                        if (item.isActive || purchases.get(item.productId) != null) {
                            // This assignment also clears a stale purchase on a listed item,
                            // because a productId missing from purchases sets the field to null.
                            item.purchase = purchases.get(item.productId)
                            // skuPlacement is rewritten from the bucket key on each dispatch, so
                            // an item always reports the placement it was listed under.
                            item.skuPlacement = key
                            skuItemList.add(item)
                        }
                    }
                }
                if (!skuItemList.isEmpty()) {
                    skuItemList.sortWith(Comparator { first: SkuItem, second: SkuItem ->
                        this.comparePriority(first, second)
                    })
                }
                // Placements whose items were all filtered out still appear, with an empty list.
                dispatchedItems.put(key, skuItemList)
            }
            billingView.onSkuListLoaded(dispatchedItems)
        }
    }

    /**
     * Sorts ascending by priority. Priorities 1 and 3 give 1 - 3 = -2, so the item with priority 1
     * comes first.
     */
    private fun comparePriority(o1: SkuItem, o2: SkuItem): Int {
        return (o1.priority - o2.priority)
    }

    // 按 SkuType 分组 productId，向 Google Play 查询 SkuDetails
    private fun queryPurchases() {
        // Queries SKU details rather than purchase state. For each SkuType it collects the
        // productIds of main-info iab skus whose lowercased type equals that type's key, then
        // issues one querySkuDetails per type. Nothing is requested while the billing client is
        // not ready.
        if (billingHelper.isBillingClientReady) {
            for (iabType in SkuType.values()) {
                val iabSkuList = flattenIabSkus()
                val purchaseIds: MutableList<String> =
                    ArrayList<String>()
                if (!iabSkuList.isEmpty()) {
                    for (iabSku in iabSkuList.values) {
                        // The type is lowercased first, so a type written in upper case still
                        // matches a lowercase key.
                        if (TextUtils.equals(
                                iabSku.type.lowercase(Locale.US),
                                iabType.key
                            )
                        ) {
                            purchaseIds.add(iabSku.productId)
                        }
                    }
                }

                // The query is issued even when purchaseIds is empty for that type.
                billingHelper.querySkuDetails(purchaseIds, iabType)
            }
        }
    }

    // Reads sku information from cache (falling back to assets). If the user has no iab skus
    // yet, main info is requested first.
    private fun loadSkuCache() {
        // The cache is read and parsed on an IO thread and applied on the main thread; an empty
        // result leaves the current catalogue untouched. If main info has no iab skus yet,
        // rebuildSkuCache dispatches the cached items as they are.
        disposables.add(
            ChatUtils.subscribeIoThenMain(
                Observable.just("cache_key_bsi")
                    .map { key: String -> readSkuCache() },
                { map: MutableMap<Int, MutableMap<String, SkuItem>> ->
                    if (!map.isEmpty()) {
                        skuItemsByPlacement.clear()
                        skuItemsByPlacement.putAll(map)
                        // The cached skus may be outdated; rebuild them from the latest
                        // iab skus in MainInfoResponse.
                        rebuildSkuCache()
                    }
                },
                { throwable: Throwable ->
                    throwable.printStackTrace()
                }
            ))

        val iabSkus = getIabSkuMap()
        // This check runs right after subscribing, so it sees main info as it is now and does not
        // wait for the cache result. Only a status of 1 leads to the rebuild and details query.
        if (iabSkus.isEmpty()) {
            UserCenter.obtain().getMainInfo(object : ResponseCallback<MainInfoResponse> {
                public override fun onResponse(response: MainInfoResponse?) {
                    if (response!!.status == 1) {
                        rebuildSkuCache()
                        queryPurchases()
                    }
                }
            })
        }
    }

    /**
     * Replaces the catalogue with one built from main info. Each IabSku becomes a new SkuItem
     * merged with the old item of the same productId from any placement, and products missing from
     * main info are dropped. With no iab skus in main info the existing catalogue is dispatched
     * unchanged.
     */
    private fun rebuildSkuCache() {
        val placedSkuMap = getIabSkuMap()
        if (placedSkuMap.isEmpty()) {
            dispatchSkuList()
        } else { /* update SkuItem */
            // The catalogue is flattened before the maps are cleared, so old items stay reachable
            // by productId during the rebuild. If a productId sat in several placements, only one
            // old item survives the flattening.
            val skuDetailsMap = flattenSkuItems()
            val skuMap =
                LinkedHashMap<Int, MutableMap<String, SkuItem>>()
            val placements = placedSkuMap.keys
            for (placement in placements) {
                val newSkuMap: MutableMap<String, SkuItem> =
                    LinkedHashMap<String, SkuItem>()

                val iabSkuEntry = placedSkuMap.get(placement)
                val iabSkus = if (iabSkuEntry == null) null else iabSkuEntry.values
                if (iabSkus == null) {
                    continue
                }
                for (iabSku in iabSkus) {
                    val skuItem = SkuItem.parse(iabSku)
                    val oldSku = skuDetailsMap.get(iabSku.productId)
                    newSkuMap.put(iabSku.productId, skuItem.mergeCacheSku(oldSku))
                }
                skuMap.put(placement.value, newSkuMap)
            }
            // The new tree is swapped in only after it is fully built.
            skuItemsByPlacement.clear()
            skuItemsByPlacement.putAll(skuMap)
            dispatchSkuList()
        }
    }

    /**
     * Ignores a null item or one with an empty productId. Third-party payment routes to the
     * channel presenter; otherwise the Play flow starts.
     */
    fun purchase(activity: Activity, item: SkuItem?) {
        if (item != null && !TextUtils.isEmpty(item.productId)) {
            if (UserCenter.obtain().currentMainInfo.isThirdPartyPayment) {
                selectedSku = item
                thirdPartyPayment.startPay(activity, item)
            } else {
                startPurchase(activity, item)
            }
        }
    }

    /**
     * Google Play purchase path. The item's stored SkuDetails are used when present. Otherwise
     * details for this one productId are fetched first, and the flow launches only when the
     * response code is 0 and at least one detail came back, using the first one.
     */
    fun startPurchase(activity: Activity?, skuItem: SkuItem?) {
        this.selectedSku = skuItem
        if (skuItem == null || TextUtils.isEmpty(skuItem.productId)) {
            // A missing item or productId is reported through onPurchasesLoaded with an Outcome of
            // code 6.
            billingView.onPurchasesLoaded(Outcome<Map<String, Purchase>>(6))
            return
        }
        // When the client is not connected, the item is handed back through onSkuItemUpdated and
        // no dialog is shown.
        if (!billingHelper.isBillingClientReady) { // billing client not connected
            billingView.onSkuItemUpdated(skuItem)
            return
        }

        if (loadingDialog == null) {
            // Without an activity no dialog is created, and the null-aware calls below then do
            // nothing.
            loadingDialog = if (activity == null) null else LoadingDialog(activity)
        }
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
        val skuType = skuItem.type
        if (skuItem.skuDetails != null) {
            launchPurchaseFlow(skuItem, skuType)
        } else {
            billingHelper.querySkuDetails(
                mutableListOf(skuItem.productId),
                skuType
            ) { result, skuDetailsList ->
                // receive details result
                if (result != null && result.responseCode == 0 &&
                    skuDetailsList != null && !skuDetailsList.isEmpty()
                ) {
                    // The fetched details are kept on the item, so a later attempt with the same
                    // SkuItem skips this query.
                    skuItem.skuDetails = skuDetailsList.get(0)
                    launchPurchaseFlow(skuItem, skuType)
                } else {
                    ToastUtils.showLong(
                        activity,
                        ResourceUtils.getString(R.string.sku_details_unavailable)
                    )
                    // The dialog is closed here because no flow was launched.
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    /**
     * INAPP uses the one-time purchase flow and SUBS the subscription flow; any other type
     * launches nothing.
     */
    private fun launchPurchaseFlow(skuItem: SkuItem, iabType: SkuType) {
        if (iabType === SkuType.INAPP) {
            billingHelper.launchPurchaseFlow(context, skuItem.skuDetails)
        } else if (iabType === SkuType.SUBS) {
            billingHelper.launchSubscriptionFlow(context, skuItem.skuDetails)
        }
    }

    /**
     * Re-reads owned purchases from the store. In-app purchases always go through handlePurchases.
     * Subscriptions are verified only for a non-VIP account; for a VIP they are merged into
     * purchases and the dialog is closed.
     */
    private fun restorePurchases(isRestore: Boolean) {
        // query inapp purchase first
        handlePurchases(billingHelper.queryPurchases("inapp"), isRestore)
        if (AccountManager.instance.isVip) {
            // subscription purchases are only merged, not verified
            loadingDialog?.dismiss()
            mergePurchases(billingHelper.queryPurchases("subs"))
        } else {
            handlePurchases(billingHelper.queryPurchases("subs"), isRestore)
        }
    }

    // Stores local purchases and orders, then verifies the purchases with the server.
    private fun handlePurchases(result: Map<String, Purchase>?, isRestore: Boolean) {
        if (result != null && !result.isEmpty()) {
            // timeUnknown becomes true once any purchase has matched a known IabSku, and only then
            // is onRestoreStateChanged sent.
            var timeUnknown = false
            val skuItemList = flattenIabSkus()
            val pitpatPurchases: Collection<Purchase> = result.values
            // Merging first lets dispatchSkuList show the purchases before the server answers.
            mergePurchases(result)
            createOrders(result)
            for (purchase in pitpatPurchases) {
                // Only the first product of a purchase is considered, so a purchase with several
                // products is matched by skus[0] alone.
                val iabSku = skuItemList.get(purchase.skus[0])
                if (iabSku != null) {
                    timeUnknown = true
                    disposables.add(
                        ChatUtils.verifyIabReceipt(
                            purchase.skus[0],
                            purchase.purchaseToken,
                            iabSku.type,
                            OrderVerifyCallback(
                                iabSku,
                                purchase,
                                pitpatPurchases,
                                isRestore,
                                flattenSkuItems().get(iabSku.productId)
                            )
                        )
                    )
                }
            }

            if (timeUnknown) billingView.onRestoreStateChanged(isRestore)

            // These run right after the requests are sent, not after the server answers;
            // OrderVerifyCallback repeats them when the batch holds a single purchase.
            billingView.onConnectionChanged(isRestore)
            loadingDialog?.dismiss()
        }
    }

    /**
     * Writes a local order for each purchase whose first sku matches an item in the current
     * catalogue; purchases for unknown products are skipped.
     */
    private fun createOrders(purchases: Map<String, Purchase>?) {
        if (purchases != null && !purchases.isEmpty()) {
            val skuItemList: Map<String, SkuItem> = flattenSkuItems()
            for (purchase in purchases.values) {
                val skuItem = skuItemList.get(purchase.skus[0])
                if (skuItem == null) continue

                val order =
                    ChatUtils.createRecordFromPurchase(purchase, skuItem)
                DbHelper.getInstance().createOrder(order)
            }
        }
    }

    /**
     * Adds or overwrites purchases by key, and re-dispatches only when a catalogue is already
     * loaded.
     */
    private fun mergePurchases(newPurchases: Map<String, Purchase>) {
        if (!newPurchases.isEmpty()) {
            purchases.putAll(newPurchases)
            if (!skuItemsByPlacement.isEmpty()) {
                dispatchSkuList()
            }
        }
    }

    /**
     * Releases billing resources and clears the cached purchases and skus.
     */
    fun release() {
        selectedSku = null
        billingHelper.destroy()
        thirdPartyPayment.release()

        if (loadingDialog != null) {
            loadingDialog!!.cancel()
        }
        ChatUtils.disposeAll(disposables)
        purchases.clear()
        skuItemsByPlacement.clear()
    }

    // 把按 placement 分桶的树展平成单层 Map，方便按 productId 反查 SkuItem
    private fun flattenSkuItems(): Map<String, SkuItem> {
        val skuItemList: MutableMap<String, SkuItem> =
            HashMap<String, SkuItem>()
        for (cachedSkuItemList in skuItemsByPlacement.values) {
            skuItemList.putAll(cachedSkuItemList)
        }
        return skuItemList
    }

    /**
     * Flattens the main-info IabSkus the same way, keyed by productId, and rebuilds them from main
     * info on every call.
     */
    private fun flattenIabSkus(): Map<String, IabSku> {
        val iabSkuList: MutableMap<String, IabSku> =
            HashMap<String, IabSku>()
        val iabSkuAdConfigs = getIabSkuMap()
        if (!iabSkuAdConfigs.isEmpty()) {
            for (adConfig in iabSkuAdConfigs.values) {
                iabSkuList.putAll(adConfig)
            }
        }
        return iabSkuList
    }

    /**
     * Groups the current main info's iab skus into placement buckets keyed by productId. Main info
     * is read fresh on each call, so the result follows whatever UserCenter holds now; an empty
     * list gives an empty map.
     */
    private fun getIabSkuMap(): Map<SkuPlacement, MutableMap<String, IabSku>> {
        val iabSkuAdConfigs =
            HashMap<SkuPlacement, MutableMap<String, IabSku>>()
        val mainInfoResponse = UserCenter.obtain().currentMainInfo
        val infoIabSkus = mainInfoResponse.iabSkus
        if (infoIabSkus.isEmpty()) {
            return iabSkuAdConfigs
        }

        // group iab skus by placement; skus with an unknown placement are skipped.
        mainInfoResponse.iabSkus.forEach { iabSku ->
            val aps = SkuPlacement.map.get(iabSku.placement)
            if (aps != null) {
                var apsIabSkuMap = iabSkuAdConfigs.get(aps)
                apsIabSkuMap = if (apsIabSkuMap == null) {
                    HashMap<String, IabSku>()
                } else apsIabSkuMap
                // Two entries with the same productId and placement keep the later one.
                apsIabSkuMap.put(iabSku.productId, iabSku)
                iabSkuAdConfigs.put(aps, apsIabSkuMap)
            }
        }
        return iabSkuAdConfigs
    }

    /**
     * Handles one receipt verification. purchases is the whole batch this purchase came from. Only
     * a batch of exactly one makes this callback notify the view and close the dialog, so a
     * restore of several purchases reports through handlePurchases alone.
     */
    inner class OrderVerifyCallback(
        private val iabSku: IabSku,
        val purchase: Purchase,
        private val purchases: Collection<Purchase>,
        private val isRestore: Boolean,
        private val skuItem: SkuItem?
    ) : ResponseCallback<IABVerifyResponse?> {
        public override fun onResponse(response: IABVerifyResponse?) {
            // On success the account from the response replaces the current one and main info is
            // fetched again. In-app purchases are consumed so they can be bought again, while
            // subscriptions are left alone.
            if (response != null && response.isSuccess) {
                UserCenter.obtain().setUserAccount(response.userAccount)
                UserCenter.obtain().fetchMainInfo(null)

                // only in-app products are consumed
                if (TextUtils.equals(iabSku.type.lowercase(Locale.US), SkuType.INAPP.key)) {
                    billingHelper.consumePurchase(purchase)
                }
                // Orders are saved only while a SKU is selected, with status 1 on success and 0
                // otherwise.
                if (selectedSku != null) {
                    saveOrder(purchase, selectedSku!!, true)
                }
                RewardCountdownManager.getInstance().stopCountDown()
            } else if (selectedSku != null) {
                saveOrder(purchase, selectedSku!!, false)
            }

            if (purchases.size == 1) {
                billingView.onPurchaseVerified(
                    response,
                    isRestore,
                    SkuType.valueOf(iabSku.type.uppercase(Locale.US)),
                    purchase
                )
                billingView.onConnectionChanged(isRestore)
                // Dismissal is posted to the main looper so the dialog is touched on the main
                // thread, whichever thread delivers this response.
                mainHandler.post {
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                }
            }
        }

        /**
         * Loads the order by orderId, creating and inserting one from the purchase if none exists.
         * It then counts this check, sets status and timestamp, and writes the order back. Revenue
         * is reported only for a successful check of an order not yet tracked, and only when
         * markFirstSeen returns true for its orderId; tracked is then set so later checks report
         * nothing.
         */
        private fun saveOrder(purchase: Purchase, skuItem: SkuItem, isSuccessful: Boolean) {
            DbHelper.getInstance().getOrder(
                purchase.orderId,
                object : ResponseCallback<Order?> {
                    public override fun onResponse(order: Order?) {
                        var newOrder = order
                        if (newOrder == null) {
                            newOrder = ChatUtils.createRecordFromPurchase(purchase, skuItem)

                            DbHelper.getInstance().createOrder(newOrder)
                        }

                        // checkCount grows with every verification response that reaches here. A
                        // purchase checked once when bought and again during a restore reaches 2.
                        newOrder.checkCount++
                        newOrder.status = if (isSuccessful) 1 else 0
                        newOrder.lastModifyTimestamp = System.currentTimeMillis()
                        if (isSuccessful && !newOrder.tracked && DbHelper.getInstance().markFirstSeen(newOrder.orderId)) {
                            PurchaseEventLogger.logPurchase(
                                newOrder.channelName,
                                newOrder.productId,
                                newOrder.productType,
                                StringUtils.parseFloatOrZero(newOrder.price),
                                newOrder.region,
                                UserCenter.currentLoginUser()?.country
                            )
                            AdjustSdk.trackRevenue(
                                StringUtils.parseFloatOrZero(newOrder.price).toDouble(),
                                newOrder.region,
                                newOrder.orderId
                            )
                            ConfigPreferences.getInstance().setString(
                                "last_pay_choice_channel",
                                newOrder.channelName
                            )
                            AnalyticsTracker.trackPurchase(
                                newOrder.orderId,
                                newOrder.channelName,
                                newOrder.productId,
                                newOrder.productType,
                                newOrder.region
                            )
                            newOrder.tracked = true
                        }

                        // updateOrder also runs after a fresh createOrder, persisting the counters
                        // set above.
                        DbHelper.getInstance().updateOrder(newOrder)
                    }
                })
        }
    }

    companion object {
        // Reads the cached sku map, falling back to bi_default.json from the assets.
        fun readSkuCache(): MutableMap<Int, MutableMap<String, SkuItem>> {
            try {
                val cacheData: ByteArray? = Cache.getInstance().get("cache_key_bsi")
                val jsonString: String
                if (cacheData == null || cacheData.size <= 2) {
                    jsonString = AssetFileUtils.readAssetText(
                        AppContext.getContext(),
                        "bi_default.json"
                    )
                } else {
                    jsonString = String(cacheData, Charsets.UTF_8)
                }

                if (!TextUtils.isEmpty(jsonString) && jsonString.length > 1) {
                    val skuMap = JSON.parseObject(
                        jsonString,
                        object : TypeReference<MutableMap<Int, MutableMap<String, SkuItem>>>() {
                        })
                    return skuMap
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return HashMap<Int, MutableMap<String, SkuItem>>()
        }
    }
}
