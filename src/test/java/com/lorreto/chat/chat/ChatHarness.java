package com.lorreto.chat.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorreto.chat.AppHarness;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * AppHarness for the chat's tests: FileDownloader's service answers its bind (Robolectric hands
 * a bound service a null binder unless one is registered), since an incoming text starts the fake
 * video downloads and gifts and voice messages download their files.
 */
public abstract class ChatHarness extends AppHarness {

    @Before
    public void bindDownloadService() {
        ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(name)));
    }
}
