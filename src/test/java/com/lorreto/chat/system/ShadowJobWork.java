package com.lorreto.chat.system;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's JobScheduler keeps an enqueued job but drops its work; this one also keeps the
 * work (the intent each JobIntentService.enqueueWork hands over), so a test can run it.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<Object[]> WORK = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (WORK) {
            WORK.add(new Object[] {job.getService(), work.getIntent()});
        }
        return super.enqueue(job, work);
    }

    /** Forgets the work kept so far (the list outlives each test's app). */
    static void clear() {
        synchronized (WORK) {
            WORK.clear();
        }
    }

    /** Whether work for the service waits. */
    static boolean has(Class<?> service) {
        synchronized (WORK) {
            for (Object[] w : WORK) {
                if (((ComponentName) w[0]).getClassName().equals(service.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Takes the work enqueued so far for the service, oldest first. */
    static List<Intent> take(Class<?> service) {
        List<Intent> found = new ArrayList<>();
        synchronized (WORK) {
            for (Iterator<Object[]> it = WORK.iterator(); it.hasNext(); ) {
                Object[] w = it.next();
                if (((ComponentName) w[0]).getClassName().equals(service.getName())) {
                    found.add((Intent) w[1]);
                    it.remove();
                }
            }
        }
        return found;
    }
}
