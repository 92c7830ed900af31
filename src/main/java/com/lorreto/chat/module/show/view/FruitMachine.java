/*
 * Runs a three-roller spin inside a horizontal row. spin() starts the rollers and asks
 * ShowImageLoader for three items through a SpinRequest. Requests are tracked in pendingRequests,
 * so each reply is acted on at most once and a ten-second timeout can stand in with an empty
 * result. The image rows loaded at reset reach each roller through RollerCallback. Each roller's
 * stop increments finishedRollers, and the third stop ends the spin. ItemRequest refreshes the
 * item for one slot. A listener must be set before results arrive, since results are passed
 * straight to it.
 */
package com.lorreto.chat.module.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorreto.chat.R;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.module.callback.ResponseCallback;
import com.lorreto.chat.module.show.ShowImageLoader;
import com.lorreto.chat.module.show.model.SlotItem;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.util.ToastUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class FruitMachine extends LinearLayout {

  public FruitRoller[] rollers;
  /**
   * True from spin() until the third roller stops, or until reset clears it.
   */
  public boolean spinning = false;
  /**
   * Records whether the last result held any anchor; a spin that ends without one shows a toast.
   */
  public boolean hasPrize = false;
  public FruitMachineListener listener;

  /**
   * Holds the requests still awaiting a reply; a late reply or a timeout is acted on only if its
   * request is still in this set.
   */
  public HashSet<Object> pendingRequests;
  /**
   * Counts the rollers that have stopped in the current spin and is set back to zero by spin().
   */
  public int finishedRollers;

  public FruitMachine(Context context) {
    this(context, null);
  }

  public FruitMachine(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FruitMachine(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setOrientation(LinearLayout.HORIZONTAL);
    // The rollers are built here, so the view can be used right after construction.
    reset();
  }

  private void initRollers(Context context) {
    // A width of 0 with weight 1 splits the row evenly among the three rollers, and -1 is
    // MATCH_PARENT for the height.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
    params.weight = 1;
    params.setMarginStart(ResourceUtils.dpToPx(1.0F));
    params.setMarginEnd(ResourceUtils.dpToPx(1.0F));

    for (int i = 0; i < 3; i++) {
      FruitRoller roller = new FruitRoller(context);
      addView(roller, params);
      rollers[i] = roller;
    }
  }

  private boolean removePending(Object listener) {
    // Only the first caller gets true. Example: if a reply arrives at 4 s it removes the request,
    // and the timeout at 10 s then finds nothing and does nothing.
    if (listener != null && pendingRequests.contains(listener)) {
      pendingRequests.remove(listener);
      return true;
    } else {
      return false;
    }
  }

  private boolean hasAnyItem(SlotItem[] items) {
    if (items == null || items.length == 0) {
      return false;
    } else {
      int count = 0;
      for (SlotItem it : items) {
        if (it != null && it.anchor != null) {
          ++count;
        }
      }
      // Returns true when at least one item has an anchor; a null or empty array gives false.
      return count != 0;
    }
  }

  private void reset() {
    spinning = false;
    // A new set means replies to earlier requests no longer match, so they are ignored. The
    // rollers are then rebuilt and a fresh image callback is registered.
    pendingRequests = new HashSet<>();
    rollers = new FruitRoller[3];
    ShowImageLoader.pendingCallbacks.clear();
    removeAllViews();

    if (getContext() != null) {
      initRollers(getContext());
      registerCallback(getContext());
    }
  }

  private void registerCallback(Context context) {
    ShowImageLoader.loadGridImages(context, new RollerCallback());
  }

  private void requestSpin() {
    SpinRequest request = new SpinRequest();
    pendingRequests.add(request);
    ShowImageLoader.fetchImages(getContext(), 3, request, "click");

    // If no reply has come after 10,000 ms, three empty slots are shown.
    postDelayed(() -> onRequestTimeout(request), 10 * 1000);
  }

  private void onRequestTimeout(SpinRequest listener) {
    if (removePending(listener)) {
      showResult(new SlotItem[3]);
    }
  }

  public boolean isSpinning() {
    return spinning;
  }

  public void requestItem(int slot, String tag) {
    ItemRequest request = new ItemRequest(slot);
    pendingRequests.add(request);
    ShowImageLoader.fetchImages(getContext(), 1, request, tag);
  }

  public void resetIfSpinning() {
    if (spinning) {
      reset();
    }
  }

  private void showResult(SlotItem[] items) {
    hasPrize = hasAnyItem(items);
    // The listener receives the array before the rollers are told where to land, and indexes 0 to
    // 2 are read, so the array needs at least three entries.
    listener.onItemsReady(items);
    for (int i = 0; i < 3; i++) {
      rollers[i].selectItem(items[i]);
    }
  }

  private void dropItemsWithoutImage(SlotItem[] items) {
    for (int i = 0; i < items.length; i++) {
      // Items whose avatar did not load are set to null, so they count as empty slots.
      if (items[i] != null && items[i].avatar == null) {
        items[i] = null;
      }
    }
  }

  private SlotItem[] shuffleItems(SlotItem[] items) {
    // Arrays.asList is backed by the array, so shuffling also reorders the array that was passed
    // in; toArray returns a copy in the new order.
    List<SlotItem> list = Arrays.asList(items);
    Collections.shuffle(list);
    return list.toArray(new SlotItem[items.length]);
  }

  public void setListener(FruitMachineListener listener) {
    this.listener = listener;
  }

  public void spin() {
    // The rollers are scheduled to start before the item request goes out.
    spinning = true;
    hasPrize = false;
    finishedRollers = 0;
    for (int i = 0; i < 3; i++) {
      rollers[i].scheduleStart();
    }

    requestSpin();
  }

  public interface FruitMachineListener {
    void onItemsReady(SlotItem[] items);

    void onSpinEnd();

    void onSlotItemReady(SlotItem[] items, int slot);
  }

  private class RollerCallback implements ResponseCallback<SlotItem[][]> {

    @Override
    public void onResponse(SlotItem[][] images) {
      startRollers(images);
    }

    public void startRollers(SlotItem[][] images) {
      // A null set of images leaves the rollers without items.
      if (images == null) {
        return;
      }

      for (int i = 0; i < 3; i++) {
        // Each roller takes its own row, so at least three rows are needed.
        rollers[i].setItems(images[i], () -> onRollerStopped(), "roller" + i);
      }
    }

    private void onRollerStopped() {
      // Example: the first two stops raise the count to 1 and 2, and the third makes it 3, which
      // ends the spin and shows a toast if there was no prize.
      if (++finishedRollers == 3) {
        spinning = false;
        listener.onSpinEnd();

        if (!hasPrize) {
          ToastUtils.showShort(AppState.getAppContext(), R.string.m8);
        }
      }
    }
  }

  private class SpinRequest implements ResponseCallback<SlotItem[]> {

    @Override
    public void onResponse(SlotItem[] item) {
      onItemsReceived(item);
    }

    public void onItemsReceived(SlotItem[] items) {
      // Replies that arrive after the timeout or after a reset are dropped. A null reply still
      // takes the request out of the set, so the timeout will not fill the slots later.
      if (removePending(this)) {
        if (items == null) {
          return;
        }
        dropItemsWithoutImage(items);
        showResult(shuffleItems(items));
      }
    }
  }

  private class ItemRequest implements ResponseCallback<SlotItem[]> {

    private int slotIndex;

    @Override
    public void onResponse(SlotItem[] item) {
      onItemsLoaded(item);
    }

    public ItemRequest(int slotIndex) {
      this.slotIndex = slotIndex;
    }

    public void onItemsLoaded(SlotItem[] items) {
      if (removePending(this)) {
        if (items == null) {
          // no result: report an empty set for this slot
          listener.onSlotItemReady(new SlotItem[3], slotIndex);
          return;
        }
        dropItemsWithoutImage(items);

        // For slots other than 0, the item at index 0 is moved into the requested slot and index 0
        // is cleared. For example, with slotIndex 2, items[2] takes items[0] and items[0] becomes
        // null.
        if (slotIndex != 0) {
          items[slotIndex] = items[0];
          items[0] = null;
        }

        rollers[slotIndex].updateItem(items[slotIndex]);
        listener.onSlotItemReady(items, slotIndex);
      }
    }
  }
}
