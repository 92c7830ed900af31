package com.lorreto.chat.billing;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.data.local.db.DbHelper;
import com.lorreto.chat.data.local.db.Order;
import com.lorreto.chat.databinding.PageBinding;
import com.lorreto.chat.databinding.RecyclerListBinding;
import com.lorreto.chat.module.base.BaseListAdapter;
import com.lorreto.chat.module.billing.bi.BillingHelper;
import com.lorreto.chat.module.billing.bi.BillingRestore;
import com.lorreto.chat.module.billing.bi.SkuItem;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.user.MineFragment;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** Starts of the pay screens from the logged-in home, and a Google Play account for the paid path. */
abstract class PayHarness extends AppHarness {

    protected PlayStore play;

    @Before
    public void newPlayAccount() {
        play = new PlayStore(backend);
    }

    /** The Me tab's views, the tab opened from the bottom bar. */
    protected PageBinding openMe(PitpatHomeActivity home) {
        ((ViewGroup) home.findViewById(R.id.n4)).getChildAt(4).performClick();
        waitUntil("the Me tab", () -> fragment(home.getSupportFragmentManager(), MineFragment.class) != null
                && binding(fragment(home.getSupportFragmentManager(), MineFragment.class).getView(), PageBinding.class) != null);
        return binding(fragment(home.getSupportFragmentManager(), MineFragment.class).getView(), PageBinding.class);
    }

    /** The coin store as Me's coins row opens it, with its products listed. */
    protected CoinStoreFragment openStore(PitpatHomeActivity home) {
        openMe(home).contentLayout.performClick();
        MineFragment mine = fragment(home.getSupportFragmentManager(), MineFragment.class);
        waitUntil("the coin store", () -> mine.getChildFragmentManager().findFragmentByTag(CoinStoreFragment.TAG) != null);
        CoinStoreFragment store = (CoinStoreFragment) mine.getChildFragmentManager().findFragmentByTag(CoinStoreFragment.TAG);
        RecyclerView list = binding(store.getDialog().getWindow().getDecorView(), RecyclerListBinding.class).recyclerView;
        waitUntil("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return store;
    }

    /** Taps the list's row of the product (laid out on a phone-sized screen first). */
    protected static void tapProduct(RecyclerView list, String productId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        List<?> items = ((BaseListAdapter<?>) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((SkuItem) items.get(i)).getProductId().equals(productId)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + productId);
    }

    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The binding of the given type on the view or a view inside it. */
    protected static <T extends ViewDataBinding> T binding(View view, Class<T> type) {
        View bound = first(view, View.class, v -> type.isInstance(DataBindingUtil.getBinding(v)));
        return bound == null ? null : type.cast(DataBindingUtil.getBinding(bound));
    }

    /** The app's order record of the id, null when there is none. */
    protected static Order order(String id) {
        return DbHelper.Companion.getInstance().getDatabase().getOrderDao().getByOrderId(id).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The billing helper of the app's restore (BillingRestore), which the application starts. */
    protected static BillingHelper restoreHelper() {
        try {
            Field f = BillingRestore.class.getDeclaredField("billingHelper");
            f.setAccessible(true);
            return (BillingHelper) f.get(BillingRestore.Companion.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast the app showed (CustomToast's view), or null. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(R.id.a4p)).getText().toString();
    }
}
