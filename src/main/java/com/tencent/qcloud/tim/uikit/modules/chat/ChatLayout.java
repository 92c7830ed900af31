/*
 * Inflates the chat screen and wires its buttons: send takes the typed text, the face button
 * toggles a grid of FaceUtils emoji, the gift button opens MessageGiftsView and the picture button
 * uses the host activity's picker. Messages live in the ChatManager singleton, which setChatInfo
 * points at this chat and hands to the list adapter, and all sends go through it. The message
 * count and gifts are charged through RemoteApiCalls. The face and gift panels are never left open
 * together. destroy clears the chat flag, stops audio and animation, and detaches the list.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.easy.tracker.util.EventTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.data.api.RemoteApiCalls;
import com.lorreto.chat.data.model.anchor.AnchorInfo;
import com.lorreto.chat.data.model.chat.VPBProp;
import com.lorreto.chat.module.callback.ResponseCallback;
import com.lorreto.chat.module.chat.helper.DownloadManager;
import com.lorreto.chat.module.chat.helper.GiftResourceCache;
import com.lorreto.chat.module.message.conversation.MessageHelper;
import com.lorreto.chat.module.user.avatar.AvatarPicker;
import com.lorreto.chat.util.ChatUtils;
import com.lorreto.chat.util.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.face.FaceUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.u3029;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The one-to-one chat screen: title bar, message list, input bar with the emoji, gift and picture
 * panels, and the layer that plays gift animations. The chat is shown once setChatInfo is called.
 */
public class ChatLayout extends FrameLayout {
    private final TextView titleView;
    private final MessageLayout messageLayout;
    private final MessageListAdapter adapter;
    private final EditText inputText;
    private final GridView facePanel;
    private final MessageGiftsView giftsView;
    private final SVGAImageView svgaImageView;
    private final SimpleDraweeView webPView;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tim_chat_layout, this);
        titleView = findViewById(R.id.tim_chat_title);
        messageLayout = findViewById(R.id.tim_chat_messages);
        inputText = findViewById(R.id.tim_chat_input);
        facePanel = findViewById(R.id.tim_chat_faces);
        giftsView = findViewById(R.id.tim_chat_gifts);
        svgaImageView = findViewById(R.id.tim_chat_svga);
        webPView = findViewById(R.id.tim_chat_webp);

        adapter = new MessageListAdapter(messageLayout);
        messageLayout.setAdapter(adapter);
        // Reaching the top of the list asks ChatManager for the next older page. ChatManager
        // ignores the call while a page is loading or none remain.
        messageLayout.setOnLoadMoreListener(() -> ChatManager.getInstance().loadMessages());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Scrolls only when the insert reaches the end of the list, as for a new message.
                // For example, with 10 rows, one row inserted at position 9 gives 9 + 1 == 10, so
                // it scrolls.
                if (positionStart + itemCount == adapter.getItemCount()) {
                    messageLayout.scrollToEnd();
                }
            }

            @Override
            public void onChanged() {
                // After a full refresh, such as an older page or a loaded profile, the list jumps
                // to the end only if the user was already at the bottom.
                if (!messageLayout.canScrollVertically(1)) {
                    messageLayout.scrollToEnd();
                }
            }
        });

        findViewById(R.id.tim_chat_back).setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        findViewById(R.id.tim_chat_send).setOnClickListener(v -> sendText());
        findViewById(R.id.tim_chat_face).setOnClickListener(v -> toggleFaces());
        findViewById(R.id.tim_chat_gift).setOnClickListener(v -> showGifts());
        findViewById(R.id.tim_chat_image).setOnClickListener(v -> pickImage());
        // The position indexes FaceUtils.getFaceTags(), the same order toggleFaces used to build
        // the grid. The tap therefore inserts the tag text, such as "[smile]", at the cursor, not
        // the emoji that is shown.
        facePanel.setOnItemClickListener((parent, view, position, id) ->
                inputText.getText().insert(inputText.getSelectionStart(), FaceUtils.getFaceTags().get(position)));
        // A gift picked in the gifts panel goes to sendGift.
        giftsView.listener = this::sendGift;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public SVGAImageView getSVGAImageView() {
        return svgaImageView;
    }

    public SimpleDraweeView getWebPView() {
        return webPView;
    }

    /** Shows the chat with the user of chatInfo: its messages, then that user's profile once loaded. */
    public void setChatInfo(final ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleView.setText(chatInfo.getChatName());
        giftsView.setTargetJid(chatInfo.getId());
        // Marks a chat as open in the app state; destroy clears the mark.
        AppState.setChatFlag(true);
        ChatManager manager = ChatManager.getInstance();
        // Runs before the adapter is bound. ChatManager keeps the held messages only if they
        // belong to this same chat and a list is still attached; otherwise it clears them.
        manager.setCurrentChatInfo(chatInfo);
        adapter.setDataSource(manager);
        // Loads the first page only when nothing is held, so a kept chat is not fetched again.
        if (manager.getMessages().isEmpty()) {
            manager.loadMessages();
        }
        RemoteApiCalls.getAnchorInfo2(chatInfo.getId(), new ResponseCallback<AnchorInfo>() {
            @Override
            public void onResponse(AnchorInfo anchorInfo) {
                // A late reply is dropped if setChatInfo has since been given another ChatInfo
                // object, compared by identity, so one user's profile never lands on another
                // user's screen.
                if (anchorInfo == null || chatInfo != ChatLayout.this.chatInfo) {
                    return;
                }
                // ChatManager holds this same ChatInfo object, so the profile and the new name are
                // seen there too.
                chatInfo.setAnchorInfo(anchorInfo);
                if (!TextUtils.isEmpty(anchorInfo.getUserName())) {
                    chatInfo.setChatName(anchorInfo.getUserName());
                    titleView.setText(anchorInfo.getUserName());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Shows the chat again after the screen was left: messages that came meanwhile are read now. */
    public void resume() {
        // Does nothing before setChatInfo. Otherwise it rebinds this chat and list to the shared
        // ChatManager, which another chat screen may have taken meanwhile.
        if (chatInfo != null) {
            ChatManager.getInstance().setCurrentChatInfo(chatInfo);
            adapter.setDataSource(ChatManager.getInstance());
            if (ChatManager.getInstance().getMessages().isEmpty()) {
                ChatManager.getInstance().loadMessages();
            }
        }
    }

    public void destroy() {
        AppState.setChatFlag(false);
        AudioPlayer.getInstance().stop();
        svgaImageView.stopAnimation();
        // Detaches the list only if it is still the one ChatManager holds, so destroying an older
        // screen leaves a newer one attached.
        ChatManager.getInstance().destroy(adapter);
    }

    public void sendMessage(MessageInfo messageInfo, boolean retry) {
        sendMessage(messageInfo, retry, null);
    }

    private void sendMessage(MessageInfo messageInfo, boolean retry, final Runnable onSent) {
        // A null message is dropped with no callback, toast or listing.
        if (messageInfo == null) {
            return;
        }
        ChatManager.getInstance().sendMessage(messageInfo, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // onSent runs only after a successful send; a failure shows a toast instead.
                if (onSent != null) {
                    onSent.run();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showShort(AppState.getAppContext(), R.string.tim_send_failed);
            }
        });
    }

    /** A text the user typed: checked, sent, and counted against free messages unless VIP. */
    private void sendText() {
        // Spaces at either end are trimmed before the check and are never sent.
        final String text = inputText.getText().toString().trim();
        if (!MessageHelper.checkMessageAllowed(getContext(), text, EventTracker.createTrackParams(this))) {
            return;
        }
        inputText.setText("");
        // The id is captured now, so the free message is charged to the chat the text went to,
        // even if chats switch before the reply.
        final String chatId = chatInfo == null ? null : chatInfo.getId();
        sendMessage(u3029.ぁ(text), false, () -> {
            // Only non-VIP users use up a message, and only once the send has succeeded.
            if (!AccountManager.getInstance().isVip()) {
                RemoteApiCalls.consumeMessageCount2(chatId, null);
            }
        });
    }

    private void toggleFaces() {
        // A second tap hides the open grid.
        if (facePanel.getVisibility() == VISIBLE) {
            facePanel.setVisibility(GONE);
            return;
        }
        com.tencent.qcloud.tim.uikit.utils.u3039.ぁ(getContext());
        // The grid is rebuilt on each opening from the current face table, one emoji per tag, in
        // table order.
        List<String> faces = new ArrayList<>();
        for (String tag : FaceUtils.getFaceTags()) {
            faces.add(FaceUtils.getFace(tag));
        }
        facePanel.setAdapter(new ArrayAdapter<>(getContext(), R.layout.tim_face_item, faces));
        giftsView.setVisibility(GONE);
        facePanel.setVisibility(VISIBLE);
    }

    private void showGifts() {
        // Needs a chat and a FragmentActivity host, because the gifts panel is given that
        // activity's support fragment manager.
        if (chatInfo == null || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        // The fragment manager is handed over only on the first opening.
        if (giftsView.fragmentManager == null) {
            giftsView.setFragmentManager(((FragmentActivity) getContext()).getSupportFragmentManager());
        }
        facePanel.setVisibility(GONE);
        giftsView.show();
    }

    /** A gift the user can afford (MessageGiftsView checked): paid for, then sent and played. */
    private void sendGift(GiftMessage gift) {
        if (chatInfo == null) {
            return;
        }
        // The chat and prop are captured here, so a later chat switch cannot redirect the payment
        // or the message.
        final ChatInfo chat = chatInfo;
        final VPBProp prop = gift.user2;
        RemoteApiCalls.consumeGift2(chat.getId(), gift.giftId, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean paid) {
                // A null or false answer means the gift was not paid for; nothing is sent and a
                // toast is shown.
                if (paid == null || !paid) {
                    ToastUtils.showShort(AppState.getAppContext(), R.string.lx);
                    return;
                }
                MessageHelper.sendGiftMessage(chat.getId(), chat.getChatName(), prop, new ResponseCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // A String reply counts as a failure and only shows the toast.
                        if (response instanceof String) {
                            ToastUtils.showShort(AppState.getAppContext(), R.string.lx);
                        } else if (GiftResourceCache.isKnownProp(prop) || GiftResourceCache.isReady(prop)) {
                            ChatUtils.showPropAnimation(svgaImageView, webPView, prop);
                        } else {
                            DownloadManager.getInstance().download(GiftResourceCache.getAnimatePath(prop));
                        }
                    }
                });
            }
        });
    }

    private void pickImage() {
        // Only PitpatConversationActivity supplies a picker; any other host ignores the picture
        // button.
        if (!(getContext() instanceof PitpatConversationActivity)) {
            return;
        }
        AvatarPicker picker = ((PitpatConversationActivity) getContext()).getSelectPicHandler();
        if (picker == null) {
            return;
        }
        // The callback is set again on each tap, so the picked Uri reaches this layout's
        // sendImage.
        picker.setCallback(new AvatarPicker.PickCallback() {
            @Override
            public void onImageSelected(Uri uri) {
                sendImage(uri);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(AppState.getAppContext(), error);
            }
        });
        picker.pickFromGallery();
    }

    /** The picked picture is copied to the app's cache, since the picker's Uri may not last. */
    private void sendImage(Uri uri) {
        // Each picture gets a new random name under the cache folder "tim_images", so earlier
        // copies are not overwritten.
        File dir = new File(getContext().getCacheDir(), "tim_images");
        File file = new File(dir, UUID.randomUUID() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            // The result of mkdirs is not checked. If the folder is missing, opening the output
            // file throws and is caught below.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1. For example, a 20000-byte
                // picture takes three reads of 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // Any failure while opening or copying shows a toast and sends nothing.
            ToastUtils.showShort(AppState.getAppContext(), R.string.lv);
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(file.getPath());
        if (message == null) {
            ToastUtils.showShort(AppState.getAppContext(), R.string.lv);
            return;
        }
        // A null result from u3029.fromTimMessage is dropped by sendMessage. Otherwise the picture
        // is sent as a new message and listed at once.
        sendMessage(u3029.fromTimMessage(message), false);
    }
}
