package com.lorreto.chat.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.R;
import com.lorreto.chat.databinding.RecyclerListBinding;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoinStoreTest extends PayHarness {

    @Test
    public void meOpensTheStoreAndGooglePlayAnswersAPurchaseUnpaid() {
        CoinStoreFragment store = openStore(launchLoggedIn());
        RecyclerListBinding view = binding(store.getDialog().getWindow().getDecorView(), RecyclerListBinding.class);
        RecyclerView list = view.recyclerView;
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("0", view.titleView.getText().toString());

        tapProduct(list, "item_coins_2");
        waitUntil("Play's answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.gz) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.callsTo("/pay/iap/receipt/verify/googleplay").isEmpty());
        assertEquals(0, me.getJSONObject("accountinfo").getLongValue("remain_coins"));
    }
}
