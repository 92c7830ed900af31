/*
 * Robolectric tests of the one-to-one chat screen, driven through the app's own views against
 * ChatHarness's backend, while ImPeer plays the other side of the IM. Most tests call openChat,
 * which logs in, waits for the IM login and starts the conversation with Lina directly; the two
 * tests that open it from the profile or from a push or link follow the started activities
 * instead. Each test checks both sides: what the screen shows (texts, rows, coinStore) and what
 * reached the backend (backend.callsTo, the me record) or the peer (ImPeer.messages,
 * customsAtLina). The chat field holds the current chat screen, and every helper reading the
 * screen needs it set first.
 */
package com.lorreto.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.activity.PitpatHostActivity;
import com.lorreto.chat.app.sdks.TIMSdk;
import com.lorreto.chat.app.user.AccountManager;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.user.LoginUser;
import com.lorreto.chat.module.billing.coin.CoinStoreFragment;
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity;
import com.lorreto.chat.module.chat.helper.DownloadManager;
import com.lorreto.chat.module.detail.DetailFragment;
import com.opensource.svgaplayer.SVGADrawable;
import com.tencent.imsdk.v2.ImPeer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.EmojiMessageViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.FaceMessageHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.AccountRoutes;
import backend.Backend;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ChatTest extends ChatHarness {

    /**
     * Lina's uid; ImPeer keys her conversation with the user by this uid and the user's own uid.
     */
    private static final String LINA = "200001";

    /**
     * Set by openChat or by following a started activity; screen, type, rows and coinStore all
     * read it.
     */
    private Activity chat;

    /** Logged in, the IM too, and the chat with Lina open as the app opens it from a profile or list. */
    private void openChat() {
        launchLoggedIn();
        waitFor("the IM login", TIMSdk::isLoggedIn);
        chat = start(new Intent(app, PitpatConversationActivity.class).setData(PitpatConversationActivity.buildUri(LINA, "Lina", null)));
        // The title arrives after start, so the name in the shown texts marks the screen as ready.
        waitFor("the chat", () -> texts(screen()).contains("Lina"));
    }

    private View screen() {
        return chat.getWindow().getDecorView();
    }

    /**
     * The checks on contact details and free messages run in the app on send, not on typing.
     */
    private void type(String text) {
        ((EditText) chat.findViewById(R.id.tim_chat_input)).setText(text);
        chat.findViewById(R.id.tim_chat_send).performClick();
    }

    /** The rows of the message list held by holders of the given kind. */
    private int rows(Class<?> holder) {
        // Only attached children are counted, so rows scrolled away or not yet laid out do not add
        // to the count.
        RecyclerView list = chat.findViewById(R.id.tim_chat_messages);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += holder.isInstance(list.getChildViewHolder(list.getChildAt(i))) ? 1 : 0;
        }
        return n;
    }

    /** The coin store, shown by the chat screen or by one of its fragments; null when none shows. */
    private DialogFragment coinStore() {
        // Searches the activity's fragments and one level of their child fragments; a store nested
        // deeper is not found.
        for (Fragment f : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof CoinStoreFragment) {
                return (DialogFragment) f;
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof CoinStoreFragment) {
                    return (DialogFragment) child;
                }
            }
        }
        return null;
    }

    /** The user's coins on the backend, then as the app learns them from /my/maininfo. */
    private void coins(int coins) {
        // The backend figure is changed first, then main info is fetched again; the wait ends once
        // AccountManager reports the same number.
        me.getJSONObject("accountinfo").put("remain_coins", coins);
        UserCenter.obtain().fetchMainInfo(null);
        waitFor("the balance", () -> AccountManager.getInstance().getGemsBalance() == coins);
    }

    /** The custom messages (JSON) that Lina holds from the user, in order. */
    private List<String> customsAtLina() {
        List<String> out = new ArrayList<>();
        for (V2TIMMessage m : ImPeer.messages(LINA, me.getString("uid"))) {
            // ImPeer.custom returns null for messages that are not custom, so text messages are
            // skipped.
            if (ImPeer.custom(m) != null) {
                out.add(ImPeer.custom(m));
            }
        }
        return out;
    }

    @Test
    public void chatFromTheProfileSendsTextAndShowsTheReply() {
        Activity home = launchLoggedIn();
        waitFor("the IM login", TIMSdk::isLoggedIn);
        // Host type 5 with DetailFragment arguments opens Lina's profile, whose view a7p starts
        // the chat.
        PitpatHostActivity.launch(home, 5, DetailFragment.createArguments(LINA), null);
        Activity profile = followNext();
        waitFor("the profile", () -> texts(profile.getWindow().getDecorView()).contains("Lina"));
        profile.findViewById(R.id.a7p).performClick();
        chat = followNext();
        assertEquals(PitpatConversationActivity.class, chat.getClass());
        waitFor("the chat", () -> texts(screen()).contains("Lina"));

        type("hi Lina");
        waitFor("the sent text", () -> texts(screen()).contains("hi Lina") && !backend.callsTo("/my/msgs").isEmpty());
        assertEquals(LINA, backend.callsTo("/my/msgs").get(0).param("replyid"));
        // The backend counts the free message down after the send; the test waits for a balance of
        // 2.
        waitFor("one free message spent", () -> me.getJSONObject("accountinfo").getIntValue("free_msgs_balance") == 2);

        chat.findViewById(R.id.tim_chat_face).performClick();
        GridView faces = chat.findViewById(R.id.tim_chat_faces);
        // Picks the first face; the message holds the code "[smile]" at index 1, after the text,
        // while the row shows it as an emoji character.
        faces.performItemClick(null, 0, 0);
        chat.findViewById(R.id.tim_chat_send).performClick();
        waitFor("the emoji row", () -> texts(screen()).contains("\uD83D\uDE0A") && rows(EmojiMessageViewHolder.class) == 1);
        assertEquals("[smile]", ImPeer.messages(LINA, me.getString("uid")).get(1).getTextElem().getText());

        ImPeer.text(LINA, me.getString("uid"), "hello, nice to meet you");
        waitFor("the reply", () -> texts(screen()).contains("hello, nice to meet you"));
        // A one-element array lets the callback store its result; -1 would show that onSuccess
        // never ran before the assertion.
        long[] unread = {-1};
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new com.tencent.imsdk.v2.V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                unread[0] = count;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertEquals("a reply read in the open chat", 0, unread[0]);
    }

    @Test
    public void textsWithContactDetailsOrWithoutFreeMessagesAreNotSent() {
        openChat();
        // Both the phone number and the messenger mention are refused with toast d6, and nothing
        // reaches Lina.
        type("call me at 5551234");
        assertEquals(app.getString(R.string.d6), ShadowToast.getTextOfLatestToast());
        type("add my WhatsApp");
        assertEquals(app.getString(R.string.d6), ShadowToast.getTextOfLatestToast());
        assertTrue("nothing reached Lina", ImPeer.messages(LINA, me.getString("uid")).isEmpty());

        // With no free messages, sending opens the VIP page instead, and neither the backend nor
        // Lina gets the text.
        me.getJSONObject("accountinfo").put("free_msgs_balance", 0);
        com.lorreto.chat.app.user.UserCenter.obtain().fetchMainInfo(null);
        waitFor("no free messages", () -> com.lorreto.chat.app.user.AccountManager.getInstance().getFreeMsgsBalance() == 0);
        type("hello");
        Activity vip = followNext();
        assertNotNull("the VIP page opens", vip);
        assertEquals(PitpatVipSubActivity.class, vip.getClass());
        assertTrue(backend.callsTo("/my/msgs").isEmpty());
        assertTrue(ImPeer.messages(LINA, me.getString("uid")).isEmpty());
    }

    @Test
    public void pictureIsPickedSentAndShownFullScreen() throws Exception {
        openChat();
        // A real 40 by 30 JPEG is written, because the app reads the picked file.
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.gallery";
        gallery.activityInfo.name = "com.gallery.Pick";
        // Registering a gallery for ACTION_PICK lets the pick intent resolve; the file's URI is
        // then returned as that activity's result.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

        chat.findViewById(R.id.tim_chat_image).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the picture row", () -> screen().findViewById(R.id.h_) != null);
        File sent = new File(app.getCacheDir(), "tim_images");
        // Sending leaves one copy in the cache's tim_images folder, and the full-screen viewer is
        // given that file's path.
        assertEquals(1, sent.list().length);

        row(chat.findViewById(R.id.h_)).findViewById(R.id.tx).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("image_data").endsWith(sent.list()[0]));
    }

    @Test
    public void voiceVideoAndCallRowsFromTheOtherSide() {
        // 2048 bytes are served as the voice file, so its downloaded length can be compared below.
        byte[] clip = new byte[2048];
        backend.route("GET", "/media/hello.m4a", c -> new Backend.Raw(200, "audio/mp4", clip));
        String voiceUrl = app.getString(R.string.api_base_url) + "media/hello.m4a";
        openChat();
        String uid = me.getString("uid");
        ImPeer.custom(LINA, uid, "remote_voice", "{\"voiceUrl\":\"" + voiceUrl + "\",\"duration\":3}");
        ImPeer.custom(LINA, uid, "remote_video", "{\"videoUrl\":\"https://media.example/v1.mp4\",\"thumb\":\"https://media.example/v1.jpg\",\"duration\":12}");
        ImPeer.custom(LINA, uid, "video_call_status", "{\"callStatus\":7,\"duration\":\"01:05\"}");
        // "3''" is the voice row's 3-second duration; the call row shows R.string.b0 formatted
        // with the call's duration.
        waitFor("the voice, video and call rows", () -> texts(screen()).containsAll(Arrays.asList("3''", app.getString(R.string.b0, "01:05"))));
        row(chat.findViewById(R.id.h_)).findViewById(R.id.tx).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Uri.parse("https://media.example/v1.mp4"), viewer.getParcelableExtra("camera_video_path"));

        // The indicator cj marks a voice message not yet played and is hidden once it plays.
        View voice = row(screen().findViewById(R.id.cg));
        assertTrue("unplayed", voice.findViewById(R.id.cj).isShown());
        waitFor("the voice file", () -> DownloadManager.getInstance().getExistingPath(voiceUrl) != null);
        String file = DownloadManager.getInstance().getExistingPath(voiceUrl);
        assertEquals(clip.length, new File(file).length());
        // Robolectric's MediaPlayer needs media info registered for the data source before it can
        // play it; here the length is 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View content = voice.findViewById(R.id.tx);
        // The tap is repeated inside the wait until the player reports playing.
        waitFor("the voice to play (a tap before its file is known only says it loads)", () -> {
            content.performClick();
            return AudioPlayer.getInstance().isPlaying();
        });
        assertFalse("played", voice.findViewById(R.id.cj).isShown());

        // A later h_ view in another row shows that a picture message without an address still
        // gets its own row.
        View video = row(chat.findViewById(R.id.h_));
        ImPeer.custom(LINA, uid, "remote_image", "{}"); // a picture without its address
        waitFor("the picture's row", () -> first(screen(), View.class, v -> v.getId() == R.id.h_ && row(v) != video) != null);
    }

    @Test
    public void giftFromThePanelIsPaidSentAndPlayedOrOpensTheCoinStore() {
        openChat();
        chat.findViewById(R.id.tim_chat_gift).performClick();
        View gifts = chat.findViewById(R.id.tim_chat_gifts);
        // The panel lists gifts by price; the test picks the one reading "10" and taps its nearest
        // clickable ancestor.
        waitFor("the gift panel", () -> shown(gifts, "10") != null);
        clickable(shown(gifts, "10")).performClick();
        // With no coins, the tap opens the coin store and no consume call is made.
        waitFor("the coin store (no coins)", () -> coinStore() != null);
        assertTrue(backend.callsTo("/my/gift/consume").isEmpty());
        coinStore().dismissAllowingStateLoss();

        // 15 coins cover the 10-coin gift: the backend then holds 15 - 10 = 5, and Lina receives a
        // custom message with businessID gift.
        coins(15);
        clickable(shown(gifts, "10")).performClick();
        waitFor("the gift at Lina", () -> customsAtLina().size() == 1);
        assertTrue(customsAtLina().get(0), customsAtLina().get(0).contains("\"businessID\":\"gift\""));
        Backend.Call paid = backend.callsTo("/my/gift/consume").get(0);
        assertEquals(Arrays.asList(LINA, "g_1001000001-"), Arrays.asList(paid.param("to_uid"), paid.param("giftid")));
        assertEquals(5, me.getJSONObject("accountinfo").getIntValue("remain_coins"));
        waitFor("the gift row and its animation", () -> rows(FaceMessageHolder.class) == 1 && chat.findViewById(R.id.tim_chat_webp).isShown());
    }

    @Test
    public void giftWithADownloadableAnimationPlaysItOnceDownloaded() throws Exception {
        // The animation bytes come from an app asset and are served as a download.
        byte[] svga = app.getAssets().open("vip_avatar_gold.svga").readAllBytes();
        backend.route("GET", "/media/star.svga", c -> new Backend.Raw(200, "application/octet-stream", svga));
        JSONObject star = JSONObject.parseObject("{\"ID\":\"g_1001000003-\",\"name\":\"Star\",\"icon\":\"asset:///prefabs_gift/Rose.png\",\"coins\":20,\"status\":true,\"sort\":3,\"obtainMethod\":2}");
        star.put("svga_url", app.getString(R.string.api_base_url) + "media/star.svga");
        // The 20-coin gift is added to the first prop category before openChat, so the panel loads
        // it.
        backend.data.getJSONArray("maininfo_propcategory").getJSONObject(0).getJSONArray("props").add(star);
        openChat();
        coins(20);
        chat.findViewById(R.id.tim_chat_gift).performClick();
        View gifts = chat.findViewById(R.id.tim_chat_gifts);
        waitFor("the gift panel", () -> shown(gifts, "20") != null);
        clickable(shown(gifts, "20")).performClick();
        // Shown with the file's frames, then hidden once its one loop ends (Robolectric runs all frames at once).
        ImageView player = chat.findViewById(R.id.tim_chat_svga);
        // Done when the player holds an SVGADrawable made from the file and is hidden again after
        // its single loop.
        waitFor("the downloaded animation played", () -> player.getDrawable() instanceof SVGADrawable && !player.isShown());
        assertEquals("g_1001000003-", backend.callsTo("/my/gift/consume").get(0).param("giftid"));
        assertFalse(backend.callsTo("/media/star.svga").isEmpty());
    }

    @Test
    public void giftRequestIsPaidAndAnsweredWithTheGiftOnlyWhenTheCoinsSuffice() {
        openChat();
        String uid = me.getString("uid");
        ImPeer.custom(LINA, uid, "request_gift",
                "{\"giftID\":\"g_1001000001-\",\"requesterID\":\"" + LINA + "\",\"giftName\":\"Rose\",\"iconUrl\":\"asset:///prefabs_gift/Rose.png\"}");
        // Lina's gift request shows as a row with view r6; tapping it pays for the requested gift.
        waitFor("the request row", () -> screen().findViewById(R.id.r6) != null);
        screen().findViewById(R.id.r6).performClick();
        waitFor("the coin store (no coins)", () -> coinStore() != null);
        assertTrue(backend.callsTo("/my/gift/consume").isEmpty());
        coinStore().dismissAllowingStateLoss();

        // 10 coins pay exactly for the rose, leaving 0; the gift is the second of the two custom
        // messages in that conversation.
        coins(10);
        screen().findViewById(R.id.r6).performClick();
        waitFor("the gift at Lina", () -> customsAtLina().size() == 2);
        assertTrue(customsAtLina().get(1), customsAtLina().get(1).contains("\"businessID\":\"gift\""));
        assertEquals("g_1001000001-", backend.callsTo("/my/gift/consume").get(0).param("giftid"));
        assertEquals(0, me.getJSONObject("accountinfo").getIntValue("remain_coins"));
    }

    @Test
    public void chatOpensFromAPushAtStartAndFromALinkThatAddsTheFriendAndGreets() {
        // Signs in on the backend alone with a fresh device id and sets the login user, so the app
        // starts logged in without the login screens.
        JSONObject login = AccountRoutes.signIn(backend, "udid", "device-" + System.nanoTime(), null, null, null);
        me = backend.data.getJSONObject("accountUsers").getJSONObject(login.getString("uid"));
        UserCenter.obtain().setLoginUser(login.toJavaObject(LoginUser.class));
        // The launch intent carries an ext extra naming the sender, as a push would.
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("ext", "{\"entity\":{\"sender\":\"" + LINA + "\",\"nickName\":\"Lina\"}}");
        // Splash, then the link activity, then home; each hands on through a started activity, and
        // the chat is asked for last.
        Activity splash = start(push);
        waitFor("the splash screen to hand on", splash::isFinishing);
        assertTrue(followNext().isFinishing()); // the link activity hands on to the home screen
        followNext();
        waitFor("the chat to be asked for", () -> shadowOf(app).peekNextStartedActivity() != null);
        chat = followNext();
        assertEquals(PitpatConversationActivity.class, chat.getClass());
        waitFor("Lina's chat", () -> texts(screen()).contains("Lina"));

        String uid = me.getString("uid");
        assertFalse(ImPeer.friends(uid).contains("200002"));
        // The link activity finishes at once; the greet text is URL-decoded, so %20 becomes a
        // space.
        assertTrue(start(new Intent(Intent.ACTION_VIEW, Uri.parse("lorreto://conversation?targetId=200002&title=Maya&greet=Hi%20Maya"))).isFinishing());
        followNext();
        waitFor("the chat to be asked for", () -> shadowOf(app).peekNextStartedActivity() != null);
        chat = followNext();
        // Opening from the link adds Maya as a friend and sends the greeting as the first message
        // to her.
        waitFor("the greeting", () -> texts(screen()).containsAll(Arrays.asList("Maya", "Hi Maya")));
        assertTrue(ImPeer.friends(uid).contains("200002"));
        assertEquals("Hi Maya", ImPeer.messages("200002", uid).get(0).getTextElem().getText());
    }

    /** The view, or the nearest view above it, that answers a click. */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
