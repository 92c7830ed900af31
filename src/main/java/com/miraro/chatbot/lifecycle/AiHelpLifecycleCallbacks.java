/*
 * Registered as an activity lifecycle listener, it checks at construction whether Unity or Cocos
 * engine classes can be loaded and decides when the app counts as initialized. The static
 * initialized flag is set once. That happens either when the package's launch activity is created,
 * or any activity if the package has no launch intent, or on the first checkStartup call made more
 * than three seconds after construction. The startTime, launchChecked and initialized statics are
 * shared by all instances and callers.
 */
package com.miraro.chatbot.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class AiHelpLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Reset by each constructor call, so a second instance restarts the three-second window that
     * checkStartup measures.
     */
    public static long startTime;
    public static boolean launchChecked = false;
    public static boolean initialized = false;
    public static boolean isUnity;	//是否Unity引擎
    public static boolean isCocos;	//是否Cocos引擎

    public AiHelpLifecycleCallbacks() {
        startTime = System.currentTimeMillis();
        Log.d("Aihelp", "MainLifecycleCallback created.");
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            isUnity = true;
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。isUnity：" + isUnity);
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。类：" + cls.getName() + ".父类：" + cls.getSuperclass().getName());
        } catch (ClassNotFoundException e) {
        }
        try {
            Class<?> cls = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            isCocos = true;
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。isCocos：" + isCocos);
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。类：" + cls.getName() + ".父类：" + cls.getSuperclass().getName());
        } catch (ClassNotFoundException e) {
        	// isCocos ends up false only when UnityPlayer was found and Cocos2dxActivity was not;
        	// with neither class present it is still set to true.
        	if(!isUnity) {	//如果不是Unity引擎，那么就算Cocos引擎
        		isCocos = true;
        	}
        }
    }

    public static void checkStartup() {
        // Runs its check at most once: a first call within 3000 ms of construction marks nothing
        // and later calls return here, so after that only onActivityCreated can set initialized.
        if(launchChecked) return;
        launchChecked = true;

        if(System.currentTimeMillis() > startTime + 3000){
            markInitialized();
        }
    }

    static void markInitialized() {
        if(initialized){
            return;
        }

        initialized = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    	//检测Activity是否为程序Lancer Activity
    	Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
    	String str1 = intent != null && intent.getComponent() != null ? intent.getComponent().getClassName() : "";
    			
        String str2 = activity != null ? activity.getComponentName().getClassName() : "";
    	if (TextUtils.isEmpty(str1) || str1.equals(str2)) {
        	markInitialized();
		}
    	Log.d("Aihelp", "消息回调 onActivityCreated。当前Activity：" + str2 + ".应用Lancer Activity：" + str1);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
