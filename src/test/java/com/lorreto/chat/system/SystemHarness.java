package com.lorreto.chat.system;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.lorreto.chat.AppHarness;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** AppHarness that also runs the work handed to the app's JobIntentServices, as JobScheduler would. */
@Config(shadows = ShadowJobWork.class)
public abstract class SystemHarness extends AppHarness {

    /** Work left over goes with its test (the app of the next one enqueues its own at its start). */
    @After
    public void dropLeftWork() {
        ShadowJobWork.clear();
    }

    /**
     * Runs each piece of work enqueued so far for the service, on a worker thread as JobScheduler
     * does (the main looper runs meanwhile); answers how many ran.
     */
    protected int runJobs(Class<? extends JobIntentService> type) throws Exception {
        List<Intent> work = ShadowJobWork.take(type);
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        for (Intent intent : work) {
            JobIntentService service = Robolectric.buildService(type).create().get();
            AtomicReference<Throwable> failure = new AtomicReference<>();
            Thread worker = new Thread(() -> {
                try {
                    handle.invoke(service, intent);
                } catch (Exception e) {
                    failure.set(e);
                }
            });
            worker.start();
            waitUntil(type.getSimpleName() + "'s work", () -> !worker.isAlive());
            if (failure.get() != null) {
                throw new AssertionError(failure.get());
            }
        }
        return work.size();
    }
}
