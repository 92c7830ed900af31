/*
 * Shows a one-to-one chat on the Tencent IM chat layout for a target described by a Uri, taken
 * from the host activity's intent on first creation and from saved state after recreation. Each
 * onResume reads targetId, title and greet from that Uri, sends a friend request, installs the
 * ChatInfo and may post the greeting. Tapping a gift request message finds the matching prop,
 * charges it through the server, sends a gift message and plays or downloads its animation; a
 * short gem balance opens the coin store instead. The fragment registers with EventBus and the
 * HelperManager listener list in onCreate and leaves both in onDestroy, receiving prop animation
 * events, reward topics and session events in between.
 */
package com.lorreto.chat.module.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatBaseActivity;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.event.EventBusHelper;
import com.lorreto.chat.app.event.UserSession;
import com.lorreto.chat.app.event.VpbPropEvent;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.data.api.RemoteApiCalls;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.databinding.ChatBinding;
import com.lorreto.chat.module.base.BaseFragment;
import com.lorreto.chat.module.base.Presenter;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.callback.ResponseCallback;
import com.lorreto.chat.module.chat.helper.DownloadManager;
import com.lorreto.chat.module.chat.helper.GiftResourceCache;
import com.lorreto.chat.module.detail.DetailFragment;
import com.lorreto.chat.module.helper.HelperManager;
import com.lorreto.chat.module.helper.RewardCountdownManager;
import com.lorreto.chat.module.message.conversation.MessageHelper;
import com.lorreto.chat.util.AppLog;
import com.lorreto.chat.util.ChatUtils;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.util.ToastUtils;
import com.lorreto.chat.util.UiUtils;
import com.easy.tracker.util.EventTracker;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.u3029;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single chat screen; the chat target is read from the launching intent's URI.
 */
public class ChatFragment extends BaseFragment<Presenter> implements HelperManager.MessageListener {

    private ChatBinding binding;

    /**
     * Launch data for this screen; holds the targetId, title and greet query parameters read in
     * onResume and is saved under the key URI so it survives recreation.
     */
    private Uri uri;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A uri already set is kept; otherwise a fresh start reads the intent data and a restored
        // start reads the value written in onSaveInstanceState.
        if (uri == null) {
            if (savedInstanceState == null) {
                if (getActivity() != null && getActivity().getIntent() != null) {
                    uri = mActivity.getIntent().getData();
                }
            } else {
                uri = savedInstanceState.getParcelable("URI");
            }
        }
        // Without a Uri the screen has no target, so it leaves through the activity's back
        // handling.
        if (uri == null) {
            mActivity.onBackPressed();
        }
        // Paired with the unregister and removeListener calls in onDestroy.
        EventBusHelper.register(this);
        HelperManager.getSingleton().addListener(this);
    }

    @Override
    protected View createMainView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        binding = ChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.MessageListener() {
            @Override
            public void onItemClick(View view, int position, MessageInfo messageInfo) {
                GiftRequestMessage giftRequestMessage = (GiftRequestMessage) messageInfo.getData();
                // Only messages of type 135 react to a tap; all other message types do nothing
                // here.
                if (messageInfo.getType() == 135) {
                    VPBProp selectedProp = null;
                    // The prop is found by comparing the request's giftName with each prop title
                    // exactly; the first match wins, and a request with no matching prop does
                    // nothing.
                    List<VPBProp> props = DownloadManager.getInstance().getAllProps();
                    for (VPBProp prop : props) {
                        if (giftRequestMessage.giftName.equals(prop.getTitle())) {
                            selectedProp = prop;
                            break;
                        }
                    }
                    if (selectedProp == null) {
                        return;
                    }

                    // The gem balance is checked locally before calling the server; with too few
                    // gems the coin store opens instead, with an empty source and the host
                    // activity's tracking parameters.
                    if (AccountManager.getInstance().hasEnoughGems(selectedProp.gemsPrice)) {
                        final String giftId = giftRequestMessage.giftId;
                        final String to = giftRequestMessage.requesterId;
                        final VPBProp finalSelectedProp = selectedProp;
                        // The server consumes the gift for the requester; its response is treated
                        // as a Boolean, and a false result only shows the failure toast.
                        RemoteApiCalls.consumeGift2(to, giftId, new ResponseCallback() {
                            @Override
                            public void onResponse(Object response) {
                                Boolean result = (Boolean) response;
                                handlePurchaseResult(result);
                            }

                            public void handlePurchaseResult(Boolean pResult) {
                                if (pResult) {
                                    // The gift message goes to the requester, using the chat name
                                    // of the ChatInfo currently shown.
                                    ChatInfo chatInfo = binding.chatLayout.getChatInfo();
                                    MessageHelper.sendGiftMessage(to, chatInfo.getChatName(), finalSelectedProp, new ResponseCallback<Object>() {
                                        @Override
                                        public void onResponse(Object response) {
                                            // A String response shows the same toast as a failed
                                            // consume; any other response goes on to the
                                            // animation.
                                            if (response instanceof String) {
                                                ToastUtils.showShort(AppState.getAppContext(), R.string.lx);
                                            } else {
                                                // The animation plays at once when the prop is known
                                                // or its resource is ready; otherwise its animation
                                                // file is downloaded and nothing plays on this tap.
                                                if (GiftResourceCache.isKnownProp(finalSelectedProp)
                                                        || GiftResourceCache.isReady(finalSelectedProp)) {
                                                    ChatUtils.showPropAnimation(binding.chatLayout.getSVGAImageView(), binding.chatLayout.getWebPView(), finalSelectedProp);
                                                } else {
                                                    if (!GiftResourceCache.isReady(finalSelectedProp)) {
                                                        DownloadManager.getInstance().download(GiftResourceCache.getAnimatePath(finalSelectedProp));
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort(AppState.getAppContext(), R.string.lx);
                                }
                            }
                        });
                    } else {
                        final String source = "";
                        CoinStoreFragment coinStoreFragment = CoinStoreFragment.newInstance(source, ((PitpatBaseActivity) mActivity).getTrackParams());
                        coinStoreFragment.show(getChildFragmentManager());
                    }
                }
            }

            @Override
            public void onAvatarClick(View view, int position, MessageInfo messageInfo) {
                // Taps on the user's own avatar do nothing; other avatars open the sender's detail
                // page through the host activity.
                if (messageInfo.isSelf()) {
                    return;
                } else {
                    // open detail page
                    String fromUser = messageInfo.getSender();
                    Bundle bundle = DetailFragment.createArguments(fromUser);
                    PitpatHostActivity.launch(requireContext(), 5, bundle, null);
                }
            }

            @Override
            public void onMessageAction(View view, int position, MessageInfo messageInfo) {
            }
        });
        binding.chatLayout.getMessageLayout().setRightChatContentFontColor(ResourceUtils.getColor(R.color.l1));
        binding.chatLayout.getMessageLayout().setLeftChatContentFontColor(ResourceUtils.getColor(R.color.as));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is resumed before the Uri check, so this runs even when the activity is then
        // finished for a missing targetId.
        binding.chatLayout.resume();
        String targetId = uri.getQueryParameter("targetId");
        // targetId is the only required parameter; title may be null, which leaves the chat name
        // null, and greet is optional.
        if (TextUtils.isEmpty(targetId)) {
            mActivity.finish();
            return;
        }
        String title = uri.getQueryParameter("title");
        String greet = uri.getQueryParameter("greet");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatName(title);
        chatInfo.setId(targetId);
        chatInfo.setType(1);
        // Runs on every resume, so the friend request and any greeting are issued again each time
        // the screen comes back to the foreground.
        addFriend2(targetId);
        // A ChatInfo already set with anchor info is kept; only a missing one, or one without
        // anchor info, is replaced by the one built from the Uri.
        if (binding.chatLayout.getChatInfo() == null || binding.chatLayout.getChatInfo().getAnchorInfo() == null) {
            binding.chatLayout.setChatInfo(chatInfo);
        }
        scheduleGreeting(greet);
    }

    private void scheduleGreeting(String greet) {
        // Empty or missing greetings send nothing; otherwise the send is posted on the layout 200
        // ms later, so it runs after this resume pass and after the ChatInfo above is set.
        if (!TextUtils.isEmpty(greet)) {
            binding.chatLayout.postDelayed(() -> {
                sendGreeting(greet);
            }, 200L);
        }
    }

    private void sendGreeting(String greet) {
        MessageInfo messageInfo = u3029.ぁ(greet);
        binding.chatLayout.sendMessage(messageInfo, false);
    }

    /**
     * Sends a friend request to the chat target through the IM friendship manager; the outcome is
     * only logged and does not affect the chat.
     */
    private void addFriend2(final String toUserId) {
        V2TIMFriendAddApplication v2TIMFriendAddApplication = new V2TIMFriendAddApplication(toUserId);
        V2TIMManager.getFriendshipManager().addFriend(v2TIMFriendAddApplication, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                onAddFriendSuccess(v2TIMFriendOperationResult);
            }

            @Override
            public void onError(int code, String desc) {
                AppLog.Logger.error("ConversationFragment", "addFriend err code = " + code + ", desc = " + desc);

            }

            public void onAddFriendSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                AppLog.Logger.info("ConversationFragment", "addFriend success");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared audio player so any playback does not go on after the screen is left.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the chat layout and drops both registrations made in onCreate, so no further
        // events reach this fragment.
        binding.chatLayout.destroy();
        EventBusHelper.unregister(this);
        HelperManager.getSingleton().removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back after recreation.
        outState.putParcelable("URI", uri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Delivered on the main thread because it draws into the layout's animation views; it plays
     * the prop carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemDownloaded(VpbPropEvent vpbPropEvent) {
        ChatUtils.showPropAnimation(binding.chatLayout.getSVGAImageView(), binding.chatLayout.getWebPView(), vpbPropEvent.getVpbProp());
    }

    /**
     * Called through the HelperManager listener; the topic is not used, and the reward countdown
     * shows only when the helper is ready and the activity is still alive.
     */
    @Override
    public void onMessage(String topic) {
        if (HelperManager.getSingleton().isReady() && UiUtils.isActivityAlive(mActivity)) {
            RewardCountdownManager.getInstance().showCountDown(mActivity, EventTracker.createTrackParams(binding.getRoot()));
        }
    }

    /**
     * Any UserSession event posted while registered closes the host activity, if it is still
     * alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReportEvent(UserSession userSession) {
        FragmentActivity activity = getActivity();
        if (UiUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }
}
