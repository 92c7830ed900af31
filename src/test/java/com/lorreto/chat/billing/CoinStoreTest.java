/*
 * Walks the coin purchase screens for a logged-in guest against the backend's pay routes. These
 * are the store opened from Me, the first-recharge offer's badge, screen and store card, the
 * top-up dialog in a call, and the spent and paid history in settings. No purchase completes: each
 * tap on a product waits for a showing dialog with a gz view, taken as Google Play's answer. It
 * then checks that no receipt was sent for verification and no coins were added. Views are reached
 * through their generated binding classes, and lists are laid out by hand so their item views
 * exist.
 */
package com.lorreto.chat.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.databinding.ChatItemBinding3;
import com.lorreto.chat.databinding.ItemListBinding;
import com.lorreto.chat.databinding.RecyclerListBinding;
import com.lorreto.chat.databinding.ShareCardBinding;
import com.lorreto.chat.module.base.BaseListAdapter;
import com.lorreto.chat.module.billing.bi.SkuItem;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment;
import com.lorreto.chat.module.helper.RewardCountdownManager;
import com.lorreto.chat.module.home.CountDownActivity;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.widget.CountDownView;

import java.util.ArrayList;
import java.util.List;

import backend.PayRoutes;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The coin store, its first-recharge offer, the in-call top-up and the billing history. */
public class CoinStoreTest extends PayHarness {

    @Test
    public void meOpensTheStoreAndGooglePlayAnswersAPurchaseUnpaid() {
        CoinStoreFragment store = openStore(launchLoggedIn());
        RecyclerListBinding view = binding(store.getDialog().getWindow().getDecorView(), RecyclerListBinding.class);
        RecyclerView list = view.recyclerView;
        // With no offer active the store lists six products; the first-recharge card makes seven
        // in a later test.
        assertEquals(6, list.getAdapter().getItemCount());
        // The title shows the coin balance, 0 for a new guest.
        assertEquals("0", view.titleView.getText().toString());

        tapProduct(list, "item_coins_2");
        waitUntil("Play's answer", this::playUnavailable);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.callsTo("/pay/iap/receipt/verify/googleplay").isEmpty());
        // The backend's record of the user still has no coins after the unpaid purchase.
        assertEquals(0, me.getJSONObject("accountinfo").getLongValue("remain_coins"));
    }

    @Test
    public void aNewUsersFirstRechargeOfferCountsDownOnHomeOnItsScreenAndInTheStore() {
        PitpatHomeActivity home = launchLoggedIn();
        // The home start's first reward request must carry rewardType 3.
        assertEquals("3", backend.callsTo("/reward").get(0).param("rewardType"));
        waitUntil("the offer", () -> RewardCountdownManager.getInstance().getReward() != null);
        advance(3000); // the countdown starts 3 s after the offer
        CountDownView badge = home.findViewById(R.id.ey);
        // The pattern accepts any seconds, so time spent in the test between checks does not
        // matter.
        waitUntil("the badge's countdown", () -> badge.getVisibility() == View.VISIBLE
                && badge.binding.titleText.getText().toString().matches("59:\\d\\d"));

        badge.performClick();
        CountDownActivity offer = (CountDownActivity) followNext();
        ChatItemBinding3 screen = binding(offer.getWindow().getDecorView(), ChatItemBinding3.class);
        // The offer screen must show the product text 600 and its own countdown. Its badge text is
        // string de formatted with 50.
        waitUntil("the offer's product and time", () -> "600".contentEquals(screen.timeText.getText())
                && screen.tvTime.getText().toString().matches("59:\\d\\d"));
        assertEquals(app.getString(R.string.de, 50), screen.badgeText.getText().toString());
        screen.subtitleText.performClick();
        waitUntil("Play's answer", this::playUnavailable);
        // Closes the Play answer through its gz view before the offer screen is finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.gz).performClick();
        offer.finish();

        RecyclerView list = binding(openStore(home).getDialog().getWindow().getDecorView(), RecyclerListBinding.class).recyclerView;
        // While the offer runs, the store gains a first row whose product id is
        // first_recharge_item.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("first_recharge_item", ((SkuItem) ((BaseListAdapter<?>) list.getAdapter()).getItems().get(0)).getProductId());
        // The list's item views exist only after measure and layout, which layOut does itself at
        // 1080 by 2400 pixels.
        layOut(list);
        ShareCardBinding card = binding(list.findViewHolderForAdapterPosition(0).itemView, ShareCardBinding.class);
        waitUntil("the card's countdown", () -> card.counter.getText().toString().matches("59:\\d\\d"));

        RewardCountdownManager.getInstance().stopCountDown(); // the offer ends
        // Stopping the countdown must remove the store card and hide the home badge.
        waitUntil("the card to go", () -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theOfferClosesWhenItsTimeRunsOutAndAUserWhoPaidGetsNone() {
        // A 3 second offer lets the test watch it end while the offer screen is open.
        backend.data.put("payFirstRechargeSeconds", 3);
        PitpatHomeActivity home = launchLoggedIn();
        waitUntil("the offer", () -> RewardCountdownManager.getInstance().getReward() != null);
        advance(3000);
        CountDownView badge = home.findViewById(R.id.ey);
        waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
        badge.performClick();
        CountDownActivity offer = (CountDownActivity) followNext();
        // The offer screen finishes by itself at zero, and the home badge is gone with it.
        waitUntil("the offer to close at zero", offer::isFinishing);
        assertEquals(View.GONE, badge.getVisibility());

        // accountNewUser is the template for the next guest, so the next launch makes a paid user.
        // The reward count staying at 1 means only the first start asked for the offer.
        backend.data.getJSONObject("accountNewUser").getJSONObject("accountinfo").put("is_paid", true);
        launchLoggedIn();
        assertEquals(1, backend.callsTo("/reward").size());
    }

    @Test
    public void aCallWithoutEnoughCoinsOffersThreePacksAndGooglePlayAnswersUnpaid() {
        // Calling 200001 as a guest with no coins opens the call screen, then the top-up dialog
        // inside it.
        PitpatLiveActivity.makeCall(launchLoggedIn(), "200001", null);
        waitUntil("the call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        PitpatLiveActivity live = (PitpatLiveActivity) followNext();
        waitUntil("the top-up", () -> topUp(live) != null && topUp(live).getDialog() != null);
        ItemListBinding view = binding(topUp(live).getDialog().getWindow().getDecorView(), ItemListBinding.class);
        RecyclerView list = view.recyclerView;
        waitUntil("the packs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The top-up offers exactly three packs.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.nu, "60"), view.textView.getText().toString()); // the anchor's price a minute

        tapProduct(list, "item_coins_1");
        waitUntil("Play's answer", this::playUnavailable);
        assertTrue(backend.callsTo("/pay/iap/receipt/verify/googleplay").isEmpty());
    }

    @Test
    public void settingsShowTheCoinsSpentAndTheRechargesPaid() {
        PitpatHomeActivity home = launchLoggedIn();
        // Records on the backend that this user spent 60 coins, which history must show as - 60.
        PayRoutes.spent(backend, me, 2, "200001", 60);
        // An order for WP1 with status 1 is put straight into payOrders, giving the history one
        // paid recharge at 4.99.
        JSONObject order = new JSONObject();
        order.put("trade_sn", "WP1");
        order.put("uid", me.getString("uid"));
        order.put("product_id", "item_coins_2");
        order.put("type", "inapp");
        order.put("price", "4.99");
        order.put("status", 1);
        order.put("time", System.currentTimeMillis() / 1000);
        backend.data.getJSONObject("payOrders").put("WP1", order);

        openMe(home).linearSecond.performClick();
        Activity settings = followNext();
        waitUntil("the settings rows", () -> settings.findViewById(R.id.e3) != null);
        RecyclerView rows = settings.findViewById(R.id.z1);
        layOut(rows);
        // Row 1 of the settings list opens the history with host_type 4. Both its pages must be
        // laid out before the - 60 and - $4.99 texts can be found.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity history = followNext();
        assertEquals(4, history.getIntent().getIntExtra("host_type", -1));
        waitUntil("both pages", () -> texts(history.getWindow().getDecorView()).contains("- 60")
                && texts(history.getWindow().getDecorView()).contains("- $4.99"));
    }

    /**
     * Play's answer is taken to be the latest dialog, still showing, that has a gz view.
     */
    private boolean playUnavailable() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gz) != null;
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 2400 pixels so that RecyclerView binds the
     * rows for that area.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
    }

    /** The texts of the views under root, each list laid out first. */
    private static List<String> texts(View root) {
        // Collects depth first, each view before the next sibling. A RecyclerView is laid out
        // before its children are read so that its rows exist.
        List<String> out = new ArrayList<>();
        if (root instanceof RecyclerView) {
            layOut((RecyclerView) root);
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The top-up dialog is looked up one level down, in the child fragment manager of each of the
     * activity's fragments, by its TAG. It returns null until one of them holds it.
     */
    private static LiveRechargeDialogFragment topUp(PitpatLiveActivity live) {
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentByTag(LiveRechargeDialogFragment.TAG);
            if (found != null) {
                return (LiveRechargeDialogFragment) found;
            }
        }
        return null;
    }
}
