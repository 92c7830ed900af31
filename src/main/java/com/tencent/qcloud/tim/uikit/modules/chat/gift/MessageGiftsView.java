/*
 * Gift picker panel for a chat. It shows the user's balance, one tab per prop category, and pages
 * of props that can be sent to the peer held in targetJid. Setting a fragment manager loads the
 * active categories into a new GiftPagerAdapter, whose page fragments report taps back through
 * onItemClick. A tapped prop becomes a GiftMessage: it goes to the GiftSelectListener when the
 * user can afford it, and otherwise the coin store opens. While attached, the view listens on the
 * event bus for account changes and animates the displayed balance to the new value.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorreto.chat.R;
import com.lorreto.chat.app.event.AccountEvent;
import com.lorreto.chat.app.event.EventBusHelper;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.chat.PropCategory;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.databinding.TabPagerBaseBinding;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.callback.OnItemClickListener;
import com.lorreto.chat.module.helper.HelperManager;
import com.lorreto.chat.module.live.view.AbsWidgetView;
import com.lorreto.chat.util.AnimationHelper;
import com.lorreto.chat.util.ChatUtils;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.util.UiUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.pager.GiftPagerAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.easy.tracker.util.EventTracker;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageGiftsView extends AbsWidgetView<VPBProp, TabPagerBaseBinding> implements View.OnClickListener, OnItemClickListener {
    /**
     * Receives gifts the user can afford; when it is null, notifyListener simply returns and the
     * gift goes nowhere.
     */
    public GiftSelectListener listener;
    public GiftPagerAdapter pagerAdapter;
    /**
     * Receiver id copied into every GiftMessage and passed to the coin store, so set it through
     * setTargetJid before gifts are sent.
     */
    public String targetJid;
    /**
     * The running balance count animation, kept so it can be cancelled when a new one starts or
     * the view detaches.
     */
    public Animator balanceAnimator;


    @Override
    public void onItemClick(Object response) {
        // Reached from the page grids because setCategories installs this view as the adapter's
        // propsListener; the item is cast to VPBProp.
        sendGift((VPBProp) response);
    }

    public MessageGiftsView(Context context) {
        super(context);
    }

    public MessageGiftsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MessageGiftsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public interface GiftSelectListener {
        void onGiftSelected(GiftMessage gift);
    }

    private void notifyListener(GiftMessage gift) {
        if (listener != null) {
            listener.onGiftSelected(gift);
        }
    }

    @Override
    public void initViews() {
        binding.emptyText.setVisibility(VISIBLE);
        binding.emptyText.setOnClickListener(this);
        Drawable wallet = ResourceUtils.getDrawable(R.drawable.gr);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set
        // explicitly, here to an 18dp square.
        wallet.setBounds(0, 0, ResourceUtils.dpToPx(18.0F), ResourceUtils.dpToPx(18.0F));
        binding.titleText.setCompoundDrawables(wallet, null, null, null);
        // Shows the account's current balance, counting up or down from whatever the title text
        // holds.
        setBalance(AccountManager.getInstance().getGemsBalance(), true);
        showRechargeDialog(null, false, null);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so account events arrive only while
        // the view is in a window.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(AccountEvent event) {
        // Any non-null account event triggers a fresh read of the balance from AccountManager; the
        // event's own contents are not used. Delivery on the main thread lets it touch the text
        // view.
        if (event != null) {
            setBalance(AccountManager.getInstance().getGemsBalance(), true);
            HelperManager.getSingleton().setState(257);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.e4) {
            showRechargeDialog(null, false, null);
        } else if (vid == R.id.e8) {
            // The e8 click is the one that passes show as true, so it is the path that can
            // actually open the store; a6o hides the panel.
            showRechargeDialog(null, true, "chatroom_recharge");
        } else if (vid == R.id.a6o) {
            hide();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
        // Cancelling stops a running count from writing to the text after detach, and nulling lets
        // the next setBalance start clean.
        if (balanceAnimator != null) {
            balanceAnimator.cancel();
            balanceAnimator = null;
        }
    }

    public void setCategories(List<PropCategory> categories) {
        // A new adapter is built on every call, using the fragment manager already stored on the
        // view.
        pagerAdapter = new GiftPagerAdapter(getContext(), fragmentManager);
        // isVideoView decides, through the page "source" argument, which placeholder and default
        // drawables the grids use.
        pagerAdapter.fromSource = isVideoView();
        pagerAdapter.propsListener = this;
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with taps on the tabs.
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With null categories the adapter keeps its empty list, so getCount is 0 and the tab
        // strip is hidden below.
        if (categories != null) {
            pagerAdapter.categories.clear();
            pagerAdapter.categories.addAll(categories);
            // Goes through the adapter's override, which bumps its version so fresh page fragments
            // are built for the new categories.
            pagerAdapter.notifyDataSetChanged();
        }
        // Tabs appear only with two or more categories; with a single category its one page needs
        // no tab.
        binding.tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? VISIBLE : GONE);
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        // super runs first so the manager is stored before setCategories builds the adapter with
        // it.
        super.setFragmentManager(fragmentManager);
        setCategories(ChatUtils.getActivePropCategories(UserCenter.obtain().getCurrentMainInfo()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.eh;
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            showRechargeDialog(null, false, null);
        }
    }

    /**
     * Opens the coin store only when show is true, a fragment manager is set and the context is a
     * FragmentActivity; otherwise it returns without action. The store is shown on the activity's
     * support fragment manager with targetJid and this view's tracking source.
     */
    public void showRechargeDialog(GiftMessage giftMessage, boolean show, String sid) {
        if (fragmentManager != null) {
            if (show && getContext() instanceof FragmentActivity) {
                CoinStoreFragment.newInstance(targetJid, EventTracker.getSource(this))
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager());
            }
        }
    }

    /**
     * Returns early when there is no binding yet or the title already shows this balance, so
     * repeated events don't restart the animation. When animating, the earlier animator is
     * cancelled first so two never write the text at once, then the number counts over 300 ms from
     * the displayed value; for example, text 120 and balance 150 runs from 120 to 150.
     */
    public void setBalance(long balance, boolean useAnimate) {
        if (binding == null) {
            return;
        }
        if (UiUtils.getTextAsLong(binding.titleText) == balance) {
            return;
        }
        if (useAnimate) {
            if (balanceAnimator != null) {
                balanceAnimator.cancel();
                balanceAnimator = null;
            }
            balanceAnimator = AnimationHelper.animateCountText(binding.titleText, 300,
                    new AccelerateDecelerateInterpolator(), new float[]{UiUtils.getTextAsLong(binding.titleText), balance});
            balanceAnimator.start();
        } else {
            setBalanceText(String.valueOf(balance));
        }
    }

    private void setBalanceText(String balance) {
        binding.titleText.setText(balance);
    }

    /**
     * Builds the message from the prop, the receiver and the logged-in user, then lets
     * ChatUtils.canAffordProp decide between handing it to the listener and requesting the coin
     * store with show set to true.
     */
    public void sendGift(VPBProp gift) {
        GiftMessage giftMessage = new GiftMessage();
        giftMessage.giftId = gift.id;
        giftMessage.receiverId = targetJid;
        giftMessage.imageUrl = gift.iconUrl;
        giftMessage.user2 = gift;
        giftMessage.setUser(UserCenter.currentLoginUser());
        boolean enough = ChatUtils.canAffordProp(gift, getContext());
        if (enough) {
            notifyListener(giftMessage);
        } else {
            showRechargeDialog(giftMessage, true, "chatroom_send_gift");
        }
    }
}
