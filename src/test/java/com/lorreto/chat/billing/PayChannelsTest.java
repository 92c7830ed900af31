/*
 * Covers the third-party payment path, where a product tap opens a sheet of pay channels before
 * any payment. The @Before step flips the backend's main info flag; each test then opens the
 * store, picks a channel by its label and checks the /pay/prepare and /pay/queryorder calls the
 * app makes, the coins on the backend account and the local Order row. A payment is made by
 * setting status 1 on the backend's payOrders entry for the trade number, and the app learns of it
 * in one of three ways: the web page's finishPayment, the return dialog after the browser, or a
 * fresh start through startAgain, which reruns the BillingRestore check.
 */
package com.lorreto.chat.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.data.local.db.DbHelper;
import com.lorreto.chat.data.local.db.Order;
import com.lorreto.chat.databinding.AvatarTextBinding;
import com.lorreto.chat.databinding.RecyclerListBinding;
import com.lorreto.chat.databinding.RecyclerListBinding2;
import com.lorreto.chat.databinding.ThreeTextBinding;
import com.lorreto.chat.module.billing.bi.BillingRestore;
import com.lorreto.chat.module.billing.channel.PayChannelsFragment;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.billing.web.PaymentWebFragment;
import com.lorreto.chat.module.billing.web.WebPaymentActivity;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.schedulers.Schedulers;

import backend.Backend;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Main info says third-party payment: a purchase first picks its pay channel. */
public class PayChannelsTest extends PayHarness {

    @Before
    public void thirdPartyPayment() {
        // Put into the backend data before any test body runs, so the app's main info reports
        // third-party payment from the first launch on.
        backend.data.put("maininfo_thirdpartypayment", true);
    }

    @Test
    public void aCardPaymentInTheWebPageIsCheckedWithTheServerAndCredited() {
        CoinStoreFragment store = openStore(launchLoggedIn());
        RecyclerView channels = channelsFor(store, "item_coins_2");
        // Rows are counted through the adapter, not the laid-out children, so this holds even for
        // rows off screen.
        assertEquals(3, channels.getAdapter().getItemCount()); // Google Play, Card, Pay later

        tapChannel(channels, "Card");
        waitUntil("the order", () -> !backend.callsTo("/pay/prepare").isEmpty());
        Backend.Call prepare = backend.callsTo("/pay/prepare").get(0);
        // The order is prepared with the product's pid and the channel picked on the sheet.
        assertEquals("2", prepare.param("pid"));
        assertEquals("card", prepare.param("channel"));
        // The trade number the backend is expected to give the first order of a test; the last
        // test sets payNextOrder to 2001 and so gets WP2001 instead.
        String sn = "WP1001";
        waitUntil("the pay page", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The pay page is started from the intent Robolectric recorded, since nothing starts
        // queued activities by itself in this test.
        WebPaymentActivity page = (WebPaymentActivity) followNext();
        // The status must be paid before finishPayment, because finishing the page makes the app
        // query the order and credit only a paid one.
        backend.data.getJSONObject("payOrders").getJSONObject(sn).put("status", 1); // the card was paid
        ((PaymentWebFragment) page.getSupportFragmentManager().findFragmentByTag("WebPaymentActivity")).finishPayment();
        advance(600);

        waitUntil("the page to close", page::isFinishing);
        // The check sends the trade number as trade_sn, the key the backend's payOrders entry is
        // stored under.
        assertEquals(sn, backend.callsTo("/pay/queryorder").get(0).param("trade_sn"));
        assertEquals(330, me.getJSONObject("accountinfo").getLongValue("remain_coins"));
        assertEquals(330, AccountManager.getInstance().getGemsBalance());
        waitUntil("the store to close on success", () -> store.getDialog() == null);
        waitUntil("the order recorded as paid", () -> {
            Order order = order(sn);
            return order != null && order.status == 1;
        });
    }

    @Test
    public void aChannelPaidInTheBrowserIsCheckedWhenTheUserComesBack() {
        CoinStoreFragment store = openStore(launchLoggedIn());
        tapChannel(channelsFor(store, "item_coins_2"), "Pay later");
        waitUntil("the browser", () -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, unlike the peek used while
        // waiting.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/pay/web/WP1001"));
        // For this channel the prepare call carries the choice as bank rather than channel.
        assertEquals("paylater", backend.callsTo("/pay/prepare").get(0).param("bank"));

        // After sending the user to the browser the app shows a dialog; its title text is clicked
        // as a user coming back would, which starts the order check.
        ThreeTextBinding back = binding(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ThreeTextBinding.class);
        back.titleText.performClick();
        waitUntil("the check", () -> !backend.callsTo("/pay/queryorder").isEmpty());
        // The order is still unpaid on the backend, so the expected outcome is this toast with the
        // store left open and no coins added.
        waitUntil("the unpaid result", () -> app.getString(R.string.kv).equals(toastText()));
        assertNotNull(store.getDialog());
        assertEquals(0, me.getJSONObject("accountinfo").getLongValue("remain_coins"));
    }

    @Test
    public void aWebOrderLeftUnpaidIsCheckedAgainAtTheNextStarts() {
        backend.data.put("payNextOrder", 2001); // an order number no other test of this JVM's database used
        CoinStoreFragment store = openStore(launchLoggedIn());
        tapChannel(channelsFor(store, "item_coins_2"), "Card");
        waitUntil("the pay page", () -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity(); // the app stops before the page opens
        // The order is written to the local database even though the page never opened, which is
        // what the later starts find and check.
        waitUntil("the order saved", () -> order("WP2001") != null);

        startAgain(); // the server has no payment yet
        // The first restart checks the order once and leaves it unpaid, since the backend still
        // has status 0 for it.
        waitUntil("the order checked", () -> order("WP2001").checkCount == 1);
        assertEquals(0, order("WP2001").status);
        assertTrue(backend.callsTo("/pay/queryorder").stream().anyMatch(c -> "WP2001".equals(c.param("trade_sn"))));

        Order checked = order("WP2001");
        checked.lastModifyTimestamp -= 3 * 60 * 1000; // three minutes pass
        // The backdated row is written back through the DAO on the io scheduler, and blockingGet
        // waits so the next start reads the new timestamp.
        DbHelper.Companion.getInstance().getDatabase().getOrderDao().update(checked).subscribeOn(Schedulers.io()).blockingGet();
        backend.data.getJSONObject("payOrders").getJSONObject("WP2001").put("status", 1); // the card was paid late
        startAgain();
        // The second check is expected only once the order's last change is old enough, which the
        // backdating above provides.
        waitUntil("the order recorded as paid", () -> order("WP2001").status == 1 && order("WP2001").tracked);
        // A count of 2 shows that each start checked the order exactly once.
        assertEquals(2, order("WP2001").checkCount);
        assertEquals(330, me.getJSONObject("accountinfo").getLongValue("remain_coins"));
    }

    /** The app starts again in a new process, logged in as before: the restore is fresh. */
    private void startAgain() {
        // BillingRestore is a singleton that outlives the restarted activities in this JVM, so its
        // private restoring flag is cleared by reflection; without that the next start would find
        // a restore already marked as running, which a new process would not.
        try {
            Field f = BillingRestore.class.getDeclaredField("restoring");
            f.setAccessible(true);
            ((AtomicBoolean) f.get(BillingRestore.Companion.getInstance())).set(false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The splash activity hands on to the next screen, and followNext starts it so the restore
        // runs as in a real start.
        Activity splash = launch();
        waitUntil("the splash screen to hand on", splash::isFinishing);
        followNext();
    }

    /** Taps the product in the store and answers the pay channels the sheet lists for it. */
    private RecyclerView channelsFor(CoinStoreFragment store, String productId) {
        tapProduct(binding(store.getDialog().getWindow().getDecorView(), RecyclerListBinding.class).recyclerView, productId);
        waitUntil("the channel sheet", () -> store.getChildFragmentManager().findFragmentByTag("PayChannelsFragment") != null);
        PayChannelsFragment sheet = (PayChannelsFragment) store.getChildFragmentManager().findFragmentByTag("PayChannelsFragment");
        RecyclerView list = binding(sheet.getDialog().getWindow().getDecorView(), RecyclerListBinding2.class).recyclerView;
        // Measuring and laying out the list creates its rows as child views, which is all
        // tapChannel searches.
        list.measure(1080, 2400);
        list.layout(0, 0, 1080, 2400);
        return list;
    }

    /**
     * Matches the label shown in each row's timeView and clicks that row; only rows laid out as
     * children are searched, and a missing label fails the test.
     */
    private static void tapChannel(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            AvatarTextBinding row = binding(list.getChildAt(i), AvatarTextBinding.class);
            if (name.contentEquals(row.timeView.getText())) {
                row.getRoot().performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }
}
