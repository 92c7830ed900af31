package com.lorreto.chat.util;

import android.text.TextUtils;

import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.model.user.LoginUser;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logging entry points, and the HTTP client every API call goes through: it sends the login
 * user's token (header "token") and logs each request with its status.
 */
public final class AppLog {

    private static final String TAG = "Http";
    private static volatile OkHttpClient httpClient;

    private AppLog() {
    }

    /** The same log as {@link com.lorreto.chat.util.Logger}, under the name callers use here. */
    public static final class Logger {
        private Logger() {
        }

        public static void log(String tag, String msg) {
            com.lorreto.chat.util.Logger.log(tag, msg);
        }

        public static void d(String tag, String msg) {
            com.lorreto.chat.util.Logger.d(tag, msg);
        }

        public static void debug(String tag, String format, Object... args) {
            com.lorreto.chat.util.Logger.debug(tag, format, args);
        }

        public static void i(String tag, String msg) {
            com.lorreto.chat.util.Logger.i(tag, msg);
        }

        public static void info(String tag, String msg) {
            com.lorreto.chat.util.Logger.info(tag, msg);
        }

        public static void w(String tag, String msg) {
            com.lorreto.chat.util.Logger.w(tag, msg);
        }

        public static void e(String tag, String msg) {
            com.lorreto.chat.util.Logger.e(tag, msg);
        }

        public static void error(String tag, String msg) {
            com.lorreto.chat.util.Logger.error(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        com.lorreto.chat.util.Logger.log(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        com.lorreto.chat.util.Logger.log(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        com.lorreto.chat.util.Logger.d(tag, msg);
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (AppLog.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                LoginUser user = UserCenter.currentLoginUser();
                                if (user != null && !TextUtils.isEmpty(user.getToken())) {
                                    request = request.newBuilder().header("token", user.getToken()).build();
                                }
                                Response response = chain.proceed(request);
                                com.lorreto.chat.util.Logger.log(TAG, request.method() + " " + request.url() + " -> " + response.code());
                                return response;
                            })
                            .build();
                }
            }
        }
        return httpClient;
    }
}
