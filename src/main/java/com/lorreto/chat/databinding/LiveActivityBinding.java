/*
 * Connects the live-room screen's views to a LiveCallback view model. The constructor finds 40
 * views, some from the id table below and some from binding tags, and passes them to
 * LiveRoomBinding3. It then clears the tags on the views it wires and builds a listener for each
 * callback id. The first binding pass sets those listeners. After that, setViewModel only swaps
 * the stored model, and every click reads whatever model is current at that moment. Two dirty bits
 * are used: 0x1 marks a new view model and 0x2 marks a full invalidation.
 */
package com.lorreto.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorreto.chat.R;
import com.lorreto.chat.feed.click.ItemClickListener;
import com.lorreto.chat.module.live.keyboard.LiveCallback;

/**
 * Binds the live-room layout. It maps 40 view slots, attaches eight click listeners, and routes
 * every click through onItemClick by callback id to the current LiveCallback.
 */
public class LiveActivityBinding extends LiveRoomBinding3 implements ItemClickListener.OnItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only slots 9 to 38 are found by id. Slots 1 to 8 and 39 have no entry here, so
        // mapBindings can fill them only from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a2o, 9);
        sViewsWithIds.put(R.id.a6v, 10);
        sViewsWithIds.put(R.id.video_shadow, 11);
        sViewsWithIds.put(R.id.a3w, 12);
        sViewsWithIds.put(R.id.g1, 13);
        sViewsWithIds.put(R.id.pe, 14);
        sViewsWithIds.put(R.id.a74, 15);
        sViewsWithIds.put(R.id.a73, 16);
        sViewsWithIds.put(R.id.a8a, 17);
        sViewsWithIds.put(R.id.a6w, 18);
        sViewsWithIds.put(R.id.ex, 19);
        sViewsWithIds.put(R.id.dc, 20);
        sViewsWithIds.put(R.id.a3h, 21);
        sViewsWithIds.put(R.id.a33, 22);
        sViewsWithIds.put(R.id.zt, 23);
        sViewsWithIds.put(R.id.ce, 24);
        sViewsWithIds.put(R.id.cd, 25);
        sViewsWithIds.put(R.id.cc, 26);
        sViewsWithIds.put(R.id.cb, 27);
        sViewsWithIds.put(R.id.y4, 28);
        sViewsWithIds.put(R.id.a8v, 29);
        sViewsWithIds.put(R.id.oo, 30);
        sViewsWithIds.put(R.id.p2, 31);
        sViewsWithIds.put(R.id.q0, 32);
        sViewsWithIds.put(R.id.lk, 33);
        sViewsWithIds.put(R.id.a4c, 34);
        sViewsWithIds.put(R.id.m5, 35);
        sViewsWithIds.put(R.id.o3, 36);
        sViewsWithIds.put(R.id.a8p, 37);
        sViewsWithIds.put(R.id.a10, 38);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickCallback8;
    /**
     * Each field holds a listener built with its own id, so the digit in the field name is the id
     * that onItemClick receives. For instance, closeButton gets clickCallback7, whose clicks land
     * in case 7.
     */
    private final android.view.View.OnClickListener clickCallback6;
    private final android.view.View.OnClickListener clickCallback4;
    private final android.view.View.OnClickListener clickCallback2;
    private final android.view.View.OnClickListener clickCallback7;
    private final android.view.View.OnClickListener clickCallback5;
    private final android.view.View.OnClickListener clickCallback3;
    private final android.view.View.OnClickListener clickCallback1;
    /**
     * Starts with every bit set, so both the view-model bit 0x1 and the invalidate bit 0x2 count
     * as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LiveActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 40 is the slot count: the root at 0 plus slots up to 38, the highest index above, and the
        // duration text found by its tag binding_39.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private LiveActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.facebook.drawee.view.SimpleDraweeView) bindings[27], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[25], (android.widget.FrameLayout) bindings[24], (com.kyleduo.switchbutton.SwitchButton) bindings[20], (com.lorreto.chat.widget.CountDownRing) bindings[19], (androidx.constraintlayout.widget.ConstraintLayout) bindings[13], (android.widget.ImageView) bindings[7], (com.lorreto.chat.module.live.view.ClockCountDownView) bindings[8], (com.airbnb.lottie.LottieAnimationView) bindings[33], (com.lorreto.chat.module.live.view.GiftsView) bindings[35], (com.lorreto.chat.module.live.view.VideoChatInputView) bindings[36], (android.widget.ImageView) bindings[30], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[31], (android.widget.ImageView) bindings[6], (com.facebook.drawee.view.SimpleDraweeView) bindings[14], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[32], (androidx.recyclerview.widget.RecyclerView) bindings[28], (android.widget.Space) bindings[23], (com.opensource.svgaplayer.SVGAImageView) bindings[38], (android.widget.Space) bindings[9], (com.lorreto.chat.widget.notify.TrumpetQueueView) bindings[22], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[34], (android.widget.FrameLayout) bindings[10], (android.widget.ImageView) bindings[18], (android.widget.TextView) bindings[16], (android.widget.LinearLayout) bindings[15], (android.view.View) bindings[11], (android.widget.FrameLayout) bindings[1], (android.widget.ImageView) bindings[17], (com.facebook.drawee.view.SimpleDraweeView) bindings[37], (androidx.constraintlayout.widget.ConstraintLayout) bindings[29], (android.widget.TextView) bindings[39]);
        // These are the views found by binding tags. Clearing each tag after mapping leaves the
        // plain view tag free. durationText is cleared as well, even though it gets no listener.
        this.closeButton.setTag(null);
        this.durationText.setTag(null);
        this.clockView.setTag(null);
        this.cameraButton.setTag(null);
        this.shareButton.setTag(null);
        this.followButton.setTag(null);
        this.flashButton.setTag(null);
        this.beautyButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayLayout.setTag(null);

        setRootTag(root);
        // The listeners are built before invalidateAll requests the first pass, so they are
        // already in place when executeBindings sets them on the views.
        clickCallback8 = new ItemClickListener(this, 8);
        clickCallback6 = new ItemClickListener(this, 6);
        clickCallback4 = new ItemClickListener(this, 4);
        clickCallback2 = new ItemClickListener(this, 2);
        clickCallback7 = new ItemClickListener(this, 7);
        clickCallback5 = new ItemClickListener(this, 5);
        clickCallback3 = new ItemClickListener(this, 3);
        clickCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the invalidate-all bit. It is the only bit executeBindings tests, so only
            // this bit causes the listeners to be set.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.lorreto.chat.module.live.keyboard.LiveCallback viewModel) {
        // The model is stored before the flag is set and the change is notified, so anything
        // reacting to property 1 already reads the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets only bit 0x1, which executeBindings does not test, so the listeners stay as
            // they are and reach the new model on the next click. Example: flags are 0,
            // setViewModel makes them 1, and the next pass computes 1 & 0x2 = 0 and sets no
            // listeners.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        // Schedules a pass that, with only bit 0x1 set, just clears the flags.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is viewModel, the id that setViewModel notifies.
        if (variableId == 1) {
            // A variable of the wrong type fails here with ClassCastException instead of returning
            // false.
            setViewModel((com.lorreto.chat.module.live.keyboard.LiveCallback) variable);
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
        synchronized (this) {
            // The flags are read and reset together under the lock. A setViewModel call that lands
            // during the pass therefore marks the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorreto.chat.module.live.keyboard.LiveCallback viewModel = this.mViewModel;

        // After the constructor the flags are 2, so 2 & 0x2 is nonzero and the listeners are set.
        // A later invalidateAll sets the same listener objects again.
        if ((dirtyFlags & 0x2L) != 0) {


                // Wiring: closeButton gets id 7 (onAccept), clockView 8 (onAccept), cameraButton 4
                // (onConnected), shareButton 2 (onError), followButton 6 (onHangUp), flashButton 5
                // (onCancel), beautyButton 3 (onReject) and overlayLayout 1 (onTimeout).
                this.closeButton.setOnClickListener(clickCallback7);
                this.clockView.setOnClickListener(clickCallback8);
                this.cameraButton.setOnClickListener(clickCallback4);
                this.shareButton.setOnClickListener(clickCallback2);
                this.followButton.setOnClickListener(clickCallback6);
                this.flashButton.setOnClickListener(clickCallback5);
                this.beautyButton.setOnClickListener(clickCallback3);
                this.overlayLayout.setOnClickListener(clickCallback1);
        }
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View sourceView) {
        // Each case first copies mViewModel into a local. The null check and the call then see the
        // same object, even if setViewModel runs in between.
        boolean viewModelNotNull4 = false;
        // Ids other than 1 to 8 match no case and do nothing. With no view model set, every case
        // also does nothing.
        switch(callbackId) {
            case 1: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onTimeout();
                }
                break;
            }
            case 2: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onError();
                }
                break;
            }
            case 3: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onReject();
                }
                break;
            }
            case 4: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onConnected();
                }
                break;
            }
            case 5: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onCancel();
                }
                break;
            }
            case 6: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onHangUp();
                }
                break;
            }
            case 7: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onAccept();
                }
                break;
            }
            // Ids 7 and 8 both call onAccept, so clicks on closeButton and clockView reach the
            // same callback.
            case 8: {
                LiveCallback viewModel = this.mViewModel;

                viewModelNotNull4 = (viewModel) != (null);
                if (viewModelNotNull4) {


                    viewModel.onAccept();
                }
                break;
            }
        }
    }
}
