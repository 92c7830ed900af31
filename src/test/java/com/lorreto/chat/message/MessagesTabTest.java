package com.lorreto.chat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.chat.ChatHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.tencent.imsdk.v2.ImPeer;

import java.io.FileOutputStream;

import backend.AccountRoutes;
import backend.ChatRoutes;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTabTest extends ChatHarness {

    private String anchor(String name, int state) {
        JSONObject login = AccountRoutes.signIn(backend, "udid", name, name, null, null);
        JSONObject user = backend.data.getJSONObject("accountUsers").getJSONObject(login.getString("uid"));
        user.put("state", state);
        return user.getString("uid");
    }

    @Test
    public void messagesTabShowsConversationsFollowsAndCalls() throws Exception {
                PitpatHomeActivity home = launchLoggedIn();
        String online = "200001";
        String away = "200004";
        ChatRoutes.follows(backend, me.getString("uid")).add(online);
        ChatRoutes.follows(backend, me.getString("uid")).add(away);
        ImPeer.text(online, me.getString("uid"), "hello there");
        View tabs = home.findViewById(R.id.a2g);
        waitUntil("the IM login", () -> !backend.callsTo("/tencent/tlssig").isEmpty());
        home.selectMessageTab(false);
        for (int i = 0; i < 50; i++) {
            waitUntil("x", () -> true);
            Thread.sleep(50);
        }
        shot(home, "/tmp/i5-tab.png");
    }

    private void shot(android.app.Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
