/*
 * Robolectric tests of the VIP subscription screen opened from the Me tab's panel, run against
 * PayHarness's backend and its test Play account. Each test taps the panel, starts the activity
 * that was asked for with followNext, and reads the screen through view bindings. The two purchase
 * tests first let the restore billing read Play's purchase history, then connect the screen's own
 * billing helper to the same account. play.connect can only follow the activity's creation,
 * because the helper comes from that activity's view model.
 */
package com.lorreto.chat.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.databinding.CardListBinding;
import com.lorreto.chat.databinding.HomeBinding;
import com.lorreto.chat.databinding.QuadTextBinding;
import com.lorreto.chat.databinding.SimpleLabelBinding;
import com.lorreto.chat.module.billing.bi.BillingRestore;
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity;
import com.lorreto.chat.module.billing.vip.VipSubscribeViewModel;
import com.lorreto.chat.module.billing.vip.VipSubscribedDialog;
import com.lorreto.chat.module.billing.vip.plans.SkuDisplayItem;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VipTest extends PayHarness {

    /**
     * With no Play account connected to the screen's billing, the purchase tap ends in a dialog,
     * and leaving the screen needs a confirmation.
     */
    @Test
    public void meOpensTheVipPlansGooglePlayAnswersUnpaidAndLeavingAsksFirst() {
        openMe(launchLoggedIn()).panelLayout.performClick();
        PitpatVipSubActivity vip = (PitpatVipSubActivity) followNext();
        HomeBinding view = binding(vip.getWindow().getDecorView(), HomeBinding.class);
        // Five privilege pages; the pager opens on the page for the "logo" source rather than on
        // page 0.
        assertEquals(5, view.viewPager.getAdapter().getCount());
        assertEquals(2, view.viewPager.getCurrentItem()); // the privilege of its source, "logo"
        // The plans load after the screen starts, so the test polls until all three cards are
        // bound.
        waitUntil("the plans", () -> view.listView.getAdapter().getItemCount() == 3);

        // Until Play answers, the latest dialog may be null or may lack view gz, so both are
        // checked before the click.
        view.secondaryButton.performClick();
        waitUntil("Play's answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.gz) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.gz).performClick();

        // Back does not finish the activity at once; it shows an AlertDialog, and only its second
        // text finishes the screen.
        vip.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(vip.isFinishing());
        binding(exit.getWindow().getDecorView(), QuadTextBinding.class).secondText.performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void aPaidSubscriptionWithItsTrialShowsTheSubscribedDialogAndMakesVip() {
        HomeBinding view = vipWithPlay(launchLoggedInWithPlayHistory());
        CardListBinding plan = card(view.listView, 1); // subscribe_item_2: preselected, with a trial
        // The preselected plan with a trial shows its bottom bar, and its status text is
        // R.string.dg formatted with 3.
        assertEquals(View.VISIBLE, plan.bottomBar.getVisibility());
        assertEquals(app.getString(R.string.dg, 3), plan.statusText.getText().toString());
        // The title is only checked after the clock is moved on by 300, so delayed work can show
        // it first.
        advance(300);
        assertTrue(view.titleText.isShown());

        view.secondaryButton.performClick();
        PitpatVipSubActivity vip = (PitpatVipSubActivity) view.getRoot().getContext();
        waitUntil("the subscribed dialog", () -> vip.getSupportFragmentManager().findFragmentByTag("VipSubscribedDialog") != null);
        // The receipt goes to the backend as a subscription, "subs", on the first verify call.
        assertEquals("subs", backend.callsTo("/pay/iap/receipt/verify/googleplay").get(0).param("type"));
        // VIP is checked on both sides: the backend's account record and the app's AccountManager.
        assertTrue(me.getJSONObject("accountinfo").getBooleanValue("is_vip"));
        assertTrue(AccountManager.getInstance().isVip());
        VipSubscribedDialog done = (VipSubscribedDialog) vip.getSupportFragmentManager().findFragmentByTag("VipSubscribedDialog");
        // Tapping the dialog's subtitle view closes the VIP screen, which may happen after the tap
        // returns, hence the wait.
        binding(done.getDialog().getWindow().getDecorView(), SimpleLabelBinding.class).subtitleView.performClick();
        waitUntil("the VIP screen to close", vip::isFinishing);
    }

    @Test
    public void aPlanSubscribedBeforeOffersNoTrial() {
        // The plan is marked before the history is read, so the restore already sees it and item 1
        // offers no trial.
        play.subscribedBefore("subscribe_item_2");
        HomeBinding view = vipWithPlay(launchLoggedInWithPlayHistory());
        assertEquals(View.GONE, card(view.listView, 1).bottomBar.getVisibility());
        advance(300);
        assertFalse(view.titleText.isShown());
    }

    /** Starts logged in; the restore's billing (which reads Play's purchase history) is on the test's Play account. */
    private PitpatHomeActivity launchLoggedInWithPlayHistory() {
        PitpatHomeActivity home = launchLoggedIn();
        // Clearing the details first means the wait below can only end once the restore has
        // reloaded from the connected account, not from a value an earlier test left.
        BillingRestore.Companion.getInstance().setSkuDetails(null);
        play.connect(restoreHelper());
        waitUntil("Play's purchase history", () -> BillingRestore.Companion.getInstance().getSkuDetails() != null);
        return home;
    }

    /** The VIP screen from the Me tab, its billing on the test's Play account, with Play's plan details. */
    private HomeBinding vipWithPlay(PitpatHomeActivity home) {
        openMe(home).panelLayout.performClick();
        PitpatVipSubActivity vip = (PitpatVipSubActivity) followNext();
        // With the activity as owner, the provider returns the view model instance the screen
        // already holds; the factory is used only when none exists.
        VipSubscribeViewModel model = new ViewModelProvider(vip, new ViewModelProvider.NewInstanceFactory()).get(VipSubscribeViewModel.class);
        play.connect(model.getBillingManager().getBillingHelper());
        HomeBinding view = binding(vip.getWindow().getDecorView(), HomeBinding.class);
        // Waiting for the count alone is not enough: the card at position 1 also needs Play's
        // skuDetails before its trial state is meaningful.
        waitUntil("Play's plan details", () -> view.listView.getAdapter().getItemCount() == 3
                && ((SkuDisplayItem) ((MultiTypeAdapter) view.listView.getAdapter()).getItems().get(1)).getSkuItem().skuDetails != null);
        return view;
    }

    private static CardListBinding card(RecyclerView list, int position) {
        // Holders exist only after measure and layout at a fixed 1080 by 2400 size; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return binding(list.findViewHolderForAdapterPosition(position).itemView, CardListBinding.class);
    }
}
