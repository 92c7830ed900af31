/*
 * Drives the coin store's Google Play path end to end against the PlayStore test account and the
 * test backend. Each test connects PlayStore to a BillingHelper, makes or taps a purchase, and
 * then polls with waitUntil for the app's asynchronous steps: the verify call, consumption in Play
 * and a paid, tracked Order row. The cases are a purchase signed with the registered key, one
 * signed with the unregistered key, and a paid purchase left unverified that Me's first row
 * restores. Play must be connected before the product is tapped, because connect swaps the
 * helper's billing client.
 */
package com.lorreto.chat.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.data.local.db.Order;
import com.lorreto.chat.databinding.RecyclerListBinding;
import com.lorreto.chat.module.base.BaseListAdapter;
import com.lorreto.chat.module.billing.bi.SkuItem;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.billing.coin.SpecialOfferViewModel;

import backend.Backend;
import org.junit.Test;

/** The paid path, reached in tests alone: Play is the test's account, which pays and signs with the test's key. */
public class PaidPurchaseTest extends PayHarness {

    @Test
    public void aPaidPurchaseIsVerifiedCreditedConsumedAndRecorded() {
        CoinStoreFragment store = openStore(launchLoggedIn());
        RecyclerView list = storeWithPlay(store);

        // The tap reaches PlayStore's Client.launchBillingFlow, which buys at once and posts
        // onPurchasesUpdated to the main looper.
        tapProduct(list, "item_coins_2");
        waitUntil("the store to close on success", () -> store.getDialog() == null);
        // The first verify call's purchaseToken is what ties the backend record, the consumption
        // and the order row together in the checks below.
        Backend.Call verify = backend.callsTo("/pay/iap/receipt/verify/googleplay").get(0);
        assertEquals("inapp", verify.param("type"));
        assertEquals("item_coins_2", verify.param("sku"));
        String token = verify.param("purchaseToken");
        // PlayStore.buy stored Google's record under this same token, so the app sent Play's own
        // token rather than one of its own.
        assertTrue(backend.data.getJSONObject("payPlayPurchases").containsKey(token));
        assertEquals(330, me.getJSONObject("accountinfo").getLongValue("remain_coins"));
        assertEquals(330, AccountManager.getInstance().getGemsBalance());
        // Consumption is answered through a posted callback, so it is polled rather than asserted
        // right after the credit.
        waitUntil("the purchase consumed", () -> play.consumed.contains(token));
        String orderId = backend.data.getJSONObject("payPlayPurchases").getJSONObject(token).getString("orderId");
        waitUntil("the order recorded as paid", () -> {
            Order order = order(orderId);
            return order != null && order.status == 1 && order.tracked;
        });
    }

    @Test
    public void aPurchaseWithABadSignatureIsRefused() {
        CoinStoreFragment store = openStore(launchLoggedIn());
        RecyclerView list = storeWithPlay(store);
        // From here on, buy signs with STRANGER while the helper holds only KEYS' public half, so
        // the signature check cannot pass.
        play.forge = true;

        tapProduct(list, "item_coins_2");
        // A refusal has no event to wait on, so the test waits for Play's purchase to exist and
        // then gives the app 1000 ms to act on it before checking that nothing happened.
        waitUntil("Play's purchase", () -> !play.owned.isEmpty());
        advance(1000);
        // Only one purchase was made, so the first value of the insertion-ordered map is that
        // purchase.
        Purchase forged = play.owned.values().iterator().next();
        assertTrue(backend.callsTo("/pay/iap/receipt/verify/googleplay").isEmpty());
        assertFalse(play.consumed.contains(forged.getPurchaseToken()));
        assertNull(order(forged.getOrderId()));
        assertEquals(0, AccountManager.getInstance().getGemsBalance());
    }

    @Test
    public void mesRestoreRowVerifiesAndConsumesAPaidPurchaseLeftUnfinished() {
        PitpatHomeActivity home = launchLoggedIn();
        // The restore's helper, read from BillingRestore by reflection, is connected here instead
        // of a store's, since no store is opened in this test.
        play.connect(restoreHelper());
        // buy posts no onPurchasesUpdated, so the app can only find this purchase by querying
        // Play's owned purchases.
        Purchase left = play.buy("item_coins_2"); // paid, but the app stopped before verifying it
        assertTrue(backend.callsTo("/pay/iap/receipt/verify/googleplay").isEmpty());

        openMe(home).linearFirst.performClick();
        waitUntil("the purchase consumed", () -> play.consumed.contains(left.getPurchaseToken()));
        assertEquals(left.getPurchaseToken(), backend.callsTo("/pay/iap/receipt/verify/googleplay").get(0).param("purchaseToken"));
        assertEquals(330, me.getJSONObject("accountinfo").getLongValue("remain_coins"));
        waitUntil("the order recorded as paid", () -> {
            Order order = order(left.getOrderId());
            return order != null && order.status == 1 && order.tracked;
        });
        // The app's cached balance is polled because it can update after the server's account data
        // already shows 330.
        waitUntil("the balance", () -> AccountManager.getInstance().getGemsBalance() == 330);
    }

    /** Puts the test's Play account into the store's billing and waits for Play's product details. */
    private RecyclerView storeWithPlay(CoinStoreFragment store) {
        // With the store as owner, the provider returns the SpecialOfferViewModel already kept in
        // the store's ViewModelStore, if there is one, so the helper connected here is the one the
        // store buys through.
        SpecialOfferViewModel model = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(SpecialOfferViewModel.class);
        play.connect(model.getBillingManager().getBillingHelper());
        RecyclerView list = binding(store.getDialog().getWindow().getDecorView(), RecyclerListBinding.class).recyclerView;
        // Client.querySkuDetailsAsync answers through the main looper, so the first row's
        // skuDetails is polled until that answer has reached the list.
        waitUntil("Play's product details", () -> ((SkuItem) ((BaseListAdapter<?>) list.getAdapter()).getItems().get(0)).skuDetails != null);
        return list;
    }
}
