/*
 * Binds a live-call control layout and sends clicks on six of its views to a
 * FaceLiveFragment.ActionHandler view model. The constructor maps 27 slots and then creates one
 * ItemClickListener for each clickable view, giving it this binding and a source id. invalidateAll
 * sets bit 0x2, and the next executeBindings attaches those listeners; setViewModel sets only bit
 * 0x1, which executeBindings never tests. Each click arrives at onItemClick, which reads
 * mViewModel at that moment and does nothing while it is null.
 */
package com.lorreto.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;

public class LiveControlsBindingImpl extends LiveRoomBinding implements com.lorreto.chat.feed.click.ItemClickListener.OnItemClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 7–26 come from view ids; slots 1–6 have no entry here, and mapBindings fills
        // them from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.on, 7);
        sViewsWithIds.put(R.id.oy, 8);
        sViewsWithIds.put(R.id.mp, 9);
        sViewsWithIds.put(R.id.ml, 10);
        sViewsWithIds.put(R.id.mm, 11);
        sViewsWithIds.put(R.id.a81, 12);
        sViewsWithIds.put(R.id.video_layout, 13);
        sViewsWithIds.put(R.id.q2, 14);
        sViewsWithIds.put(R.id.a5n, 15);
        sViewsWithIds.put(R.id.ol, 16);
        sViewsWithIds.put(R.id.ok, 17);
        sViewsWithIds.put(R.id.sa, 18);
        sViewsWithIds.put(R.id.pc, 19);
        sViewsWithIds.put(R.id.mc, 20);
        sViewsWithIds.put(R.id.a7f, 21);
        sViewsWithIds.put(R.id.a3k, 22);
        sViewsWithIds.put(R.id.md, 23);
        sViewsWithIds.put(R.id.a7j, 24);
        sViewsWithIds.put(R.id.el, 25);
        sViewsWithIds.put(R.id.s8, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Starting at -1 keeps both bits, 0x1 and 0x2, set until the constructor's invalidateAll
     * replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener effectAnimationClickListener;
    private final View.OnClickListener footerLayoutClickListener;
    private final View.OnClickListener chatLayoutClickListener;
    private final View.OnClickListener moreIconClickListener;
    private final View.OnClickListener micIconClickListener;
    private final View.OnClickListener maskLayoutClickListener;

    public LiveControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-seven slots cover the root at 0, the tagged views at 1–6 and the twenty id-mapped
        // views at 7–26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private LiveControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parameter order of LiveRoomBinding's constructor, not slot order, so a
        // view cast to the wrong type here throws at construction.
        super(bindingComponent, root, 0
            , (com.lorreto.chat.widget.AppearLottieAnimationView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[17]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.view.View) bindings[12]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // These six are the views that get click listeners in executeBindings; like the root,
        // their tags are cleared once mapBindings has read them.
        this.maskLayout.setTag(null);
        this.moreIcon.setTag(null);
        this.chatLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.micIcon.setTag(null);
        this.effectAnimation.setTag(null);
        setRootTag(root);
        // listeners
        effectAnimationClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 5);
        footerLayoutClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 3);
        chatLayoutClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 1);
        moreIconClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 6);
        micIconClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 4);
        maskLayoutClickListener = new com.lorreto.chat.feed.click.ItemClickListener(this, 2);
        // Must come after the listeners exist, because the bind it schedules passes them to
        // setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1 from setViewModel, which executeBindings
                // would ignore anyway, and sets 0x2 so the listeners get attached.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either bit is set, including the 0x1 bit raised by setViewModel, even
            // though binding it changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.lorreto.chat.module.live.ui.FaceLiveFragment.ActionHandler ViewModel) {
        // The field is written before the flag is raised, so a rebind that is already scheduled
        // sees the new value. Clicks read mViewModel directly, so a new handler takes effect on
        // the next click whether or not a rebind happens.
        this.mViewModel = ViewModel;
        synchronized(this) {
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
            setViewModel((com.lorreto.chat.module.live.ui.FaceLiveFragment.ActionHandler) variable);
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
        // The flags are copied and reset under the lock, so a flag raised while views are being
        // bound is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field mViewModel
        com.lorreto.chat.module.live.ui.FaceLiveFragment.ActionHandler ViewModel = mViewModel;
        // Only the 0x2 bit from invalidateAll causes work, so listeners are set at construction
        // and on full invalidation, never because the view model changed.
        if ((dirtyFlags & 0x2L) != 0) {
            this.maskLayout.setOnClickListener(maskLayoutClickListener);
            this.moreIcon.setOnClickListener(moreIconClickListener);
            this.chatLayout.setOnClickListener(chatLayoutClickListener);
            this.footerLayout.setOnClickListener(footerLayoutClickListener);
            this.micIcon.setOnClickListener(micIconClickListener);
            this.effectAnimation.setOnClickListener(effectAnimationClickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View view) {
        // localize variables for thread safety
        com.lorreto.chat.module.live.ui.FaceLiveFragment.ActionHandler ViewModel = mViewModel;
        // mViewModel != null
        boolean viewModelNotNull = false;



        // Any sourceId outside 1–6 matches no case and is ignored. Every case checks for null
        // first, so clicks before setViewModel, or after it is set to null, do nothing.
        switch(sourceId) {
            case 1: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onCloseClick();
                }
                break;
            }
            // Cases 2 and 5 both call onAnswerClick, so maskLayout and effectAnimation trigger the
            // same action.
            case 2: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onAnswerClick();
                }
                break;
            }
            case 3: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onChatClick();
                }
                break;
            }
            // Cases 4 and 6 both call onHangupClick, for micIcon and moreIcon.
            case 4: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onHangupClick();
                }
                break;
            }
            case 5: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onAnswerClick();
                }
                break;
            }
            case 6: {
                viewModelNotNull = (ViewModel) != (null);
                if (viewModelNotNull) {


                    ViewModel.onHangupClick();
                }
                break;
            }
        }
    }
}
