/*
 * Binds a RevealFrameLayout-rooted live room layout and sends clicks on three views to a
 * LiveActionListener. The constructor maps 23 slots, clears the tags of the three clickable views
 * and builds one ItemClickListener for each, with source ids 1–3. invalidateAll sets bit 0x2, and
 * executeBindings attaches the listeners only when that bit is set. onItemClick reads viewModel at
 * click time, so clicks before setViewModel, or after it is set to null, are ignored.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class LiveRoomBindingImpl extends LiveRoomBinding2 implements com.lorreto.chat.feed.click.ItemClickListener.OnItemClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 4–22; slots 1–3 have no entry and come from the clickable views' binding
        // tags.
        sViewsWithIds.put(R.id.h5, 4);
        sViewsWithIds.put(R.id.on, 5);
        sViewsWithIds.put(R.id.pk, 6);
        sViewsWithIds.put(R.id.i1, 7);
        sViewsWithIds.put(R.id.oj, 8);
        sViewsWithIds.put(R.id.q5, 9);
        sViewsWithIds.put(R.id.s9, 10);
        sViewsWithIds.put(R.id.a6i, 11);
        sViewsWithIds.put(R.id.a4s, 12);
        sViewsWithIds.put(R.id.a6n, 13);
        sViewsWithIds.put(R.id.a3v, 14);
        sViewsWithIds.put(R.id.i0, 15);
        sViewsWithIds.put(R.id.em, 16);
        sViewsWithIds.put(R.id.a3d, 17);
        sViewsWithIds.put(R.id.el, 18);
        sViewsWithIds.put(R.id.mk, 19);
        sViewsWithIds.put(R.id.zu, 20);
        sViewsWithIds.put(R.id.r9, 21);
        sViewsWithIds.put(R.id.oi, 22);
    }
    // views
    @NonNull
    private final com.lorreto.chat.widget.circulareveal.RevealFrameLayout rootView;
    /**
     * Starting at -1 keeps both bits set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener roundAvatarClickListener;
    private final View.OnClickListener lottieViewClickListener;
    private final View.OnClickListener actionLayoutClickListener;

    public LiveRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-three slots cover the root at 0, the three tagged views at 1–3 and the nineteen
        // id-mapped views at 4–22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private LiveRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LiveRoomBinding2's parameter order, so slot numbers appear out of
        // sequence; each cast must match its parameter's type.
        super(bindingComponent, root, 0
            , (com.lorreto.chat.widget.AppearLottieAnimationView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[15]
            , (com.lorreto.chat.widget.RippleBackground) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.view.View) bindings[22]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.Space) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            );
        // roundAvatar and actionLayout are superclass fields that the super call has already set,
        // so they can be used before rootView is assigned.
        this.roundAvatar.setTag(null);
        this.actionLayout.setTag(null);
        this.rootView = (com.lorreto.chat.widget.circulareveal.RevealFrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.lottieView.setTag(null);
        setRootTag(root);
        // listeners
        roundAvatarClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 2);
        lottieViewClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 3);
        actionLayoutClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 1);
        // Runs after the listeners are built, because the bind it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any pending 0x1 is replaced by the listener bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.lorreto.chat.module.live.keyboard.LiveActionListener ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // executeBindings tests only 0x2, so a new view model attaches nothing. Listeners read
            // viewModel at click time instead.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding that property id 1
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is viewModel, the id that setViewModel notifies.
        if (variableId == 1) {
            setViewModel((com.lorreto.chat.module.live.keyboard.LiveActionListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change reaches this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock keeps flags raised during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field viewModel
        com.lorreto.chat.module.live.keyboard.LiveActionListener ViewModel = viewModel;
        // Runs only after invalidateAll, so setting a new view model does not reattach anything.
        if ((dirtyFlags & 0x2L) != 0) {
            this.roundAvatar.setOnClickListener(roundAvatarClickListener);
            this.actionLayout.setOnClickListener(actionLayoutClickListener);
            this.lottieView.setOnClickListener(lottieViewClickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View view) {
        // localize variables for thread safety
        com.lorreto.chat.module.live.keyboard.LiveActionListener ViewModel = viewModel;
        // viewModel != null
        boolean viewModelNotNull = false;



        // Any id outside 1–3 matches no case and does nothing; each case checks for null, so
        // clicks without a listener are dropped.
        switch(sourceId) {
            case 1: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onDismiss();
                }
                break;
            }
            case 2: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onDismiss();
                }
                break;
            }
            case 3: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onConfirm();
                }
                break;
            }
        }
    }
}
