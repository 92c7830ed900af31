/*
 * Drives a slot-machine screen. A tap on the card view passes a debounce check, a network check
 * and a remaining-spins check, then starts the fruit machine spinning, pauses the windows view,
 * plays sounds and holds a screen wake lock. The two views are wired through listeners: the
 * windows view asks the machine for single items, and the machine pushes item arrays back to it.
 * When the spin ends, the button, the shimmer and the intro animation come back. The free count is
 * kept in ConfigPreferences under "show_fruit_remain" and is overwritten from server responses.
 * stopSpinning is the shared interrupt path for stop, hide and session events.
 */
package com.lorreto.chat.module.show;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreto.chat.R;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.event.EventBusHelper;
import com.lorreto.chat.app.event.UserSession;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.data.api.ApiResponseHandler;
import com.lorreto.chat.data.api.UserApi;
import com.lorreto.chat.data.local.ConfigPreferences;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.data.model.faceu.Balance;
import com.lorreto.chat.databinding.ItemFruitBinding;
import com.lorreto.chat.module.base.BaseFragment;
import com.lorreto.chat.module.base.Presenter;
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity;
import com.lorreto.chat.module.helper.SoundPlayer;
import com.lorreto.chat.module.live.PitpatLiveActivity;
import com.lorreto.chat.module.show.model.SlotItem;
import com.lorreto.chat.module.show.view.FruitMachine;
import com.lorreto.chat.module.show.view.WindowsView;
import com.lorreto.chat.module.ui.dialog.RatingDialog;
import com.lorreto.chat.module.ui.dialog.VipDialog;
import com.lorreto.chat.util.UiUtils;
import com.lorreto.chat.util.ToastUtils;
import com.lorreto.chat.util.network.ApiClient;
import com.lorreto.chat.util.network.NetworkUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Retrofit;

public class ShowFragment extends BaseFragment<Presenter> {
  private SoundPlayer soundPlayer;
  /**
   * This is false from the start of a spin until onSpinEnd, and updateWakeLock acquires a lock
   * only while it is false.
   */
  private boolean idle = true;
  /**
   * Holds the time of the last accepted tap and is used for the one-second debounce.
   */
  private long lastClickTime = 0L;
  private PowerManager.WakeLock wakeLock;
  private VipDialog promoDialog;
  /**
   * Becomes true on the first accepted spin; from then on, each playback start for a non-VIP user
   * calls sendSpinRequest.
   */
  private boolean autoPick = false;
  /**
   * Counts accepted spins. Because the check uses the value before the increment, the first four
   * spins (0 to 3) fail it and the fifth spin (4 > 3) calls showRatingDialog, as does every spin
   * after that.
   */
  private int spinCount = 0;
  private ItemFruitBinding binding;

  public static ShowFragment getInstance() {
    return new ShowFragment();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Paired with the unregister call in onDestroy, so UserSession events reach this fragment
    // between attach and destroy.
    EventBusHelper.register(this);

    soundPlayer = new SoundPlayer(3);
    soundPlayer.loadAll();
  }

  @Override
  protected View createMainView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = ItemFruitBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  private void dismissPromoDialog() {
    if (promoDialog != null) {
      promoDialog.dismissDialog();
      promoDialog = null;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedReportEvent(UserSession event) {
    // A UserSession event interrupts any running spin, handled on the main thread.
    stopSpinning();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    UiUtils.setViewHeightToStatusBar(binding.dividerView);

    binding.cardView.setOnClickListener(v -> bindToolbar(v));

    binding.windowsView.setListener(new WindowsView.WindowsListener() {

      @Override
      public void onPlaybackStarted(AnchorInfo anchorInfo) {
        if (autoPick && !UserCenter.isVip()) {
          sendSpinRequest(anchorInfo.getUserId());
        }
      }

      @Override
      public void onItemFinished(int index, String tag) {
        // Passes the windows view's request for a fresh item at one slot on to the machine, which
        // answers through onSlotItemReady.
        binding.fruitMachine.requestItem(index, tag);
      }

      @Override
      public void onAnchorClicked(AnchorInfo anchorInfo) {
        PitpatLiveActivity.makeCall(requireContext(), anchorInfo, null);
      }
    });

    binding.fruitMachine.setListener(new FruitMachine.FruitMachineListener() {

      @Override
      public void onSlotItemReady(SlotItem[] items, int slot) {
        binding.windowsView.setAnchorItem(items, slot);
      }

      @Override
      public void onSpinEnd() {
        // Marks the spin as over and releases the wake lock before the button and its animation
        // are re-enabled.
        idle = true;
        updateWakeLock(false);
        soundPlayer.play("slot_end", false);
        enableSpinButton();

        binding.windowsView.playIntroAnimation();
        // The shimmer starts one second after the spin ends and stops 2.5 seconds after that.
        binding.shimmerLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            binding.shimmerLayout.startShimmer();
            binding.shimmerLayout.postDelayed(new Runnable() {
              @Override
              public void run() {
                binding.shimmerLayout.stopShimmer();
              }
            }, 2500);
          }
        }, 1000);
      }

      @Override
      public void onItemsReady(SlotItem[] items) {
        binding.windowsView.setAnchorItems(items);
      }
    });

    // Loads the server's free count so that hasSpinsLeft has a current value before the first tap.
    fetchBalance();
  }

  private void bindToolbar(View v) {
    long ts = System.currentTimeMillis();
    // Example: taps at 10,000 ms and 10,600 ms differ by 600 ms, which is under 1000, so the
    // second tap is ignored and lastClickTime stays at 10,000.
    if (Math.abs(ts - lastClickTime) < 1000L) {
      return;
    }
    lastClickTime = ts;

    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      ToastUtils.showShort(AppState.getAppContext(), R.string.eg);
      return;
    }

    // With no spins left, a VIP promo dialog replaces any earlier one and no spin starts.
    if (!hasSpinsLeft()) {
      dismissPromoDialog();
      promoDialog = new VipDialog(getContext());
      promoDialog.setConfirmListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PitpatVipSubActivity.launch(
              getContext(), "onshow", getTrackNode().getTrackParams()
          );
        }
      });
      promoDialog.showFullScreen();
      return;
    }

    if (spinCount++ > 3) {
      showRatingDialog();
    }

    // idle must be set to false before updateWakeLock(true), or no lock is acquired.
    idle = false;
    autoPick = true;
    updateWakeLock(true);
    // These delayed posts are dropped by stopSpinning whenever it interrupts a spin.
    getHandler().postDelayed(() -> disableSpinButton(), 500);

    // The windows view stays paused during the spin; stopSpinning resumes it if the spin is
    // interrupted.
    binding.windowsView.pause();
    binding.fruitMachine.spin();

    soundPlayer.play("slot_start", false);
    // The looping "slot_playing" sound starts one second after the one-shot start sound.
    getHandler().postDelayed(() -> playPlayingSound(), 1000);
  }

  private void disableSpinButton() {
    binding.cardView.setEnabled(false);

    binding.animationView.setVisibility(View.GONE);
    binding.animationView.cancelAnimation();
  }

  private void playPlayingSound() {
    soundPlayer.play("slot_playing", true);
  }

  private void showRatingDialog() {
    // The dialog is shown only while the "rate_showed" flag is false; this method never sets that
    // flag itself.
    if (!ConfigPreferences.getInstance().getBoolean("rate_showed")) {
      if (UiUtils.isActivityAlive(getActivity())) {
        RatingDialog dialog = new RatingDialog();
        dialog.show(getActivity().getSupportFragmentManager(), "RatingDialog");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
          }
        });
      }
    }
  }


  private void fetchBalance() {
    Retrofit retrofit = ApiClient.getRetrofit();
    UserApi userApi = retrofit.create(UserApi.class);

    Observable<ApiResponse<Balance>> balance = userApi.getBalance();
    balance.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(bindAutoDispose())
        .subscribe(response -> {
          // The free count is stored only when handle returns false, and that stored count is what
          // hasSpinsLeft reads.
          if (!ApiResponseHandler.handle(response)) {
            ConfigPreferences.getInstance().setInt(
                "show_fruit_remain", response.getData().getFreeShowBalance()
            );
          }
        }, throwable -> {
          // On failure, the error is printed and the stored count keeps its previous value.
          throwable.printStackTrace();
        });
  }


  private void sendSpinRequest(@NonNull String anchorId) {
    Retrofit retrofit = ApiClient.getRetrofit();
    UserApi userApi = retrofit.create(UserApi.class);

    // The show request also returns a Balance, and its free count overwrites the stored one in the
    // same way as in fetchBalance.
    Observable<ApiResponse<Balance>> response = userApi.showProfile(anchorId);
    response.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .to(bindAutoDispose())
        .subscribe(res -> {
          if (!ApiResponseHandler.handle(res)) {
            ConfigPreferences.getInstance().setInt(
                "show_fruit_remain", res.getData().getFreeShowBalance()
            );
          }
        }, throwable -> {
          throwable.printStackTrace();
        });
  }

  private void enableSpinButton() {
    binding.cardView.setEnabled(true);

    binding.animationView.setVisibility(View.VISIBLE);
    binding.animationView.playAnimation();
  }

  private boolean hasSpinsLeft() {
    ConfigPreferences preferences = ConfigPreferences.getInstance();
    // A stored count of zero blocks spinning unless the user is VIP; any non-zero value counts as
    // spins remaining.
    return preferences.getInt("show_fruit_remain") != 0 || UserCenter.isVip();
  }

  private void updateWakeLock(boolean wanted) {
    if (wanted) {
      try {
        // A lock is acquired only during a spin and only when none is held, so repeated calls do
        // not stack locks.
        if (!idle && wakeLock == null) {
          if (getContext() != null) {
            PowerManager powerManager = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE));
            if (powerManager != null) {
              wakeLock = powerManager.newWakeLock(
                  PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ShowFragment:"
              );
              // The timeout of 1000 * 60 * 60 = 3,600,000 ms ends the lock after one hour even if
              // it is never released.
              wakeLock.acquire(1000 * 60 * 60);
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      // Releasing ignores idle, so any held lock is dropped.
      if (wakeLock != null) {
        wakeLock.release();
        wakeLock = null;
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // A lock is acquired again only if idle is still false at this point.
    if (getUserVisibleHint()) {
      updateWakeLock(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    soundPlayer.enable();
  }

  @Override
  public void onPause() {
    super.onPause();
    soundPlayer.disable();
  }

  @Override
  public void onStop() {
    super.onStop();
    stopSpinning();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser) {
      // Hiding the page interrupts the spin; showing it acquires the lock again if a spin is still
      // marked active.
      stopSpinning();
    } else {
      updateWakeLock(true);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (binding != null) {
      binding.windowsView.pauseAll();
      binding.rootLayout.removeAllViews();
    }

    // Clears the static callback list that FruitMachine.reset also clears.
    ShowImageLoader.pendingCallbacks.clear();
    soundPlayer.release();
    EventBusHelper.unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The lock is released when the view goes away, whatever the spin state.
    updateWakeLock(false);
  }

  private void stopSpinning() {
    if (binding != null) {
      binding.windowsView.resume();

      // Only an active spin is reset. Removing every handler callback also drops the pending
      // disable-button and playing-sound posts.
      if (binding.fruitMachine.isSpinning()) {
        binding.fruitMachine.resetIfSpinning();
        getHandler().removeCallbacksAndMessages(null);

        // The button is re-enabled after one second only when spins remain; otherwise nothing is
        // scheduled to re-enable it.
        if (hasSpinsLeft()) {
          getHandler().postDelayed(() -> restoreSpinButton(), 1000);
        }
      }
    }

    // The wake lock is released whether or not a spin was running.
    updateWakeLock(false);
  }

  private void restoreSpinButton() {
    enableSpinButton();
  }
}
