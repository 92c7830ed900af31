package com.lorreto.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorreto.chat.activity.PitpatHomeActivity;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.user.LoginUser;
import com.lorreto.chat.util.AppLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import backend.AccountRoutes;
import backend.Backend;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as Android would under Robolectric: the real Application from the manifest, the
 * launcher activity from the launcher intent, and each activity the app starts after it. The
 * backend stand-in runs on the address of the app's api_base_url setting, fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected Application app;
    protected Backend backend;
    /** The backend's record of the user that {@link #launchLoggedIn()} logged in. */
    protected JSONObject me;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new Backend().start(app.getString(R.string.api_base_url));
        // FileDownloader binds its own service, which Robolectric answers only when registered.
        ComponentName downloader = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(downloader,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent().setComponent(downloader)));
        // That service runs in this process, and each test's new one takes the static receiver of
        // download events, which the downloader sets to its gate once only.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /**
     * Lets the app's running requests end against this test's backend, then logs the app out, as
     * a fresh install starts: the app's singletons outlive the test, while the next test's backend
     * knows none of this test's users and would log out whoever a late request carried.
     */
    @After
    public void stopBackend() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end
                && AppLog.getHttpClient().dispatcher().runningCallsCount() > 0; ) {
            Thread.sleep(20);
        }
        backend.stop();
        UserCenter.obtain().clearLoginUser();
    }

    /** Starts the activity that the launcher intent of this package resolves to. */
    protected Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    /**
     * Starts the app logged in and answers the home screen: a guest user is made on the backend
     * (from backend.data "accountNewUser", which a test may change first), its login is stored as
     * the app stores one after /account/login (UserCenter.setLoginUser), then the launcher
     * activity starts; the splash screen fetches /my/maininfo and opens the home screen.
     * {@link #me} is the backend's record of the user (uid, password, accountinfo...).
     */
    protected PitpatHomeActivity launchLoggedIn() {
        JSONObject login = AccountRoutes.signIn(backend, "udid", "device-" + System.nanoTime(), null, null, null);
        me = backend.data.getJSONObject("accountUsers").getJSONObject(login.getString("uid"));
        UserCenter.obtain().setLoginUser(login.toJavaObject(LoginUser.class));
        Activity splash = launch();
        waitUntil("the splash screen to hand on", splash::isFinishing);
        Activity home = followNext();
        assertTrue("the splash screen opened " + home, home instanceof PitpatHomeActivity);
        return (PitpatHomeActivity) home;
    }

    /** Creates, starts and resumes the activity that the intent names or resolves to. */
    protected Activity start(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("nothing handles " + intent, info);
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app has asked to start, started; null when it asked for none. */
    protected Activity followNext() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main looper's clock forward: the app's delayed work (timers, spinners, animations). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view of the type in the tree, or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        return first(v, type, t -> true);
    }

    /** The first view of the type in the tree (each view before its children) that the test accepts, or null. */
    protected static <T extends View> T first(View v, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(v) && test.test(type.cast(v))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view under root whose text is exactly the given one, or null. */
    protected static TextView shown(View root, String text) {
        return first(root, TextView.class, t -> t.isShown() && text.equals(t.getText().toString()));
    }

    /** Runs the main looper (and lets background threads run) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        poll(what, () -> shadowOf(Looper.getMainLooper()).idle(), condition);
    }

    /** Takes the step (and lets background threads run) until the condition holds, for 15 s at most. */
    protected void poll(String what, Runnable step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            step.run();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
