package com.lorreto.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.AppHarness;
import com.lorreto.chat.R;
import com.lorreto.chat.activity.PitpatConversationActivity;
import com.lorreto.chat.app.sdks.TIMSdk;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.user.LoginUser;
import com.tencent.imsdk.v2.ImPeer;

import java.io.FileOutputStream;

import backend.AccountRoutes;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends ChatHarness {

    @Test
    public void chatFromProfile() throws Exception {
        JSONObject login = AccountRoutes.signIn(backend, "udid", "device-1", null, null, null);
        me = backend.data.getJSONObject("accountUsers").getJSONObject(login.getString("uid"));
        UserCenter.obtain().setLoginUser(login.toJavaObject(LoginUser.class));
        waitUntil("IM login", TIMSdk::isLoggedIn);
        ImPeer.text("200001", me.getString("uid"), "hello there");
        Intent intent = new Intent(app, PitpatConversationActivity.class);
        intent.setData(PitpatConversationActivity.buildUri("200001", "Lina", ""));
        Activity chat = start(intent);
        for (int i = 0; i < 30; i++) {
            waitUntil("x", () -> true);
            Thread.sleep(50);
        }
        EditText input = chat.findViewById(R.id.tim_chat_input);
        input.setText("hi Lina");
        chat.findViewById(R.id.tim_chat_send).performClick();
        for (int i = 0; i < 30; i++) {
            waitUntil("x", () -> true);
            Thread.sleep(50);
        }
        shot(chat, "/tmp/i5-chat.png");
    }

    private void shot(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
