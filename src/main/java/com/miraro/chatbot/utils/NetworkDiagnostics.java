/*
 * Picks a status code for a batch of chat messages and runs a traceroute or ping against the SDK's
 * configured host when tags match configured host lists. applyConfigJson fills ElvaMqtt's exclude
 * list (traceroute hosts) and topic list (ping hosts) from JSON. startPendingCheck compares these
 * lists with ElvaMqtt's include list, and startCheckForList compares them with message tag names;
 * either one may start a probe. A probe's callback sets ElvaMqtt.userToken and userId, then shows
 * a toast for a fast ping or a yes/no dialog. Choosing yes posts a message to the chat activity
 * and/or fragment and starts a send thread.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.bot.SendChatMsgTask;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.data.callback.FaqListener;
import com.miraro.chatbot.listener.ConsoleMessageCallback;
import com.miraro.chatbot.listener.PingClient;
import com.miraro.chatbot.listener.TraceRouteClient;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class NetworkDiagnostics {
    /**
     * Set true just before showPingDialog builds a dialog and reset only by that dialog's dismiss
     * listener, so a second result arriving while one dialog is open shows nothing.
     */
    public static boolean dialogShowing = false;
    /**
     * Read by getStatusCode: once it is "3" it is returned unchanged, and it is also the answer
     * for lists with fewer than two messages; nothing in this class assigns it.
     */
    public static  String lastCode = "0";
    /**
     * traceCode "8" and pingCode "7" override every message-based code except the one for comment
     * status 3; neither field is assigned in this class.
     */
    public static  String traceCode = "0";
    public static  String pingCode = "0";


    /**
     * 根据接到的消息判断当前应该展示给玩家什么code
     */
    public static String getStatusCode(
            ArrayList<ChatMessage2> list) {
        // Null lists and lists of size 0 or 1 return lastCode. Example: two messages with comment
        // statuses 0 and 2 and both probe codes "0" give hasPrimaryType true, then
        // chooseStatusCode finds no status 3 but a status 2 and returns "1".
        String current_code;
        //如果当前code已经是3了就不改变了
        if(lastCode.equals("3")) {
            current_code = lastCode;
            return current_code;
        }
        if(list!=null && list.size()>1){
            //list中有类型为1、2、3的消息就按类型选择code
            if(hasPrimaryType(list)) {
                current_code = chooseStatusCode(list);
            } else {
                current_code = pickFallbackCode(list);
            }
        } else {
            current_code = lastCode;
        }
        return current_code;
    }

    /**
     * True as soon as any message has comment status 1, 2 or 3, which decides between
     * chooseStatusCode and pickFallbackCode.
     */
    private static boolean hasPrimaryType(ArrayList<ChatMessage2> list) {
        int msgListSize = list.size();
        for (int i = 0; i < msgListSize; i++) {
            ChatMessage2 msg = list.get(i);
            if (1 == msg.getCommentStatus() || 2 == msg.getCommentStatus() || 3 == msg.getCommentStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order of checks is the priority: a status-3 message gives "2", then "8", then "7", then
     * a status-2 message gives "1". Reaching "5" means the only primary status present is 1.
     */
    private static String chooseStatusCode(ArrayList<ChatMessage2> list) {
        if (hasType3(list)) {
            return "2";
        }
        if (traceCode.equals("8")) {
            return "8";
        }
        if (pingCode.equals("7")) {
            return "7";
        }
        if (hasType2(list)) {
            return "1";
        }
        return "5";
    }

    /**
     * Linear scan stopping at the first message with comment status 3; a null element would throw
     * here, as in the other scans below.
     */
    private static boolean hasType3(ArrayList<ChatMessage2> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (3 == list.get(i).getCommentStatus()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasType2(ArrayList<ChatMessage2> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (2 == list.get(i).getCommentStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used only when no message has comment status 1 to 3. Example: flags 0 and 1, otherFlag 0,
     * both probe codes "0" give "4". If no flag is set anywhere, the result is "0".
     */
    private static String pickFallbackCode(ArrayList<ChatMessage2> list) {
        if (traceCode.equals("8")) {
            return "8";
        }
        if (pingCode.equals("7")) {
            return "7";
        }
        if (hasFlagOne(list)) {
            return "4";
        }
        if (hasOtherFlag(list)) {
            return "6";
        }
        return "0";
    }

    /**
     * Tests getFlag, not the comment status, for the value 1.
     */
    private static boolean hasFlagOne(ArrayList<ChatMessage2> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (1 == list.get(i).getFlag()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests getOtherFlag for 1; only reached when no message has flag 1, so "4" outranks "6".
     */
    private static boolean hasOtherFlag(ArrayList<ChatMessage2> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (1 == list.get(i).getOtherFlag()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查本次消息是否需要发起ping
     */
    private static boolean matchesPingHost(final ArrayList<ChatMessage2> msg) {
        // Returns true when any message's non-blank tag name equals a non-blank topic-list entry,
        // ignoring case. Null messages and blank tags are skipped, and a null or empty topic list
        // means no ping.
        if(ElvaMqtt.getTopicList()!=null && ElvaMqtt.getTopicList().size()>0) {
            if(msg!=null && msg.size()>0) {
                int msgListSize = msg.size();
                for(int i = 0; i < msgListSize; i++) {
                    ChatMessage2 defectInfo = msg.get(i);
                    if(defectInfo!=null){
                        if(ChatUtils.isBlank(defectInfo.getTagName())) {
                            continue;
                        }
                        String host = defectInfo.getTagName();
                        int topicListSize = ElvaMqtt.getTopicList().size();
                        for(int j = 0; j < topicListSize; j++) {
                            String pingHost = ElvaMqtt.getTopicList().get(j);
                            if(!ChatUtils.isBlank(pingHost)) {
                                if(pingHost.equalsIgnoreCase(host)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Blank input is ignored. optString yields an empty string for a missing key, so an absent
     * "traceroute" or "ping" key leaves the matching list as it was. Malformed JSON is printed and
     * swallowed.
     */
    public static void applyConfigJson(String message_data) {
        if (ChatUtils.isBlank(message_data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message_data);
            // The "traceroute" value becomes the exclude list, which the traceroute matchers read;
            // the "ping" value becomes the topic list, which the ping matchers read.
            String init_traceroute = jsonObject.optString("traceroute");
            String init_ping = jsonObject.optString("ping");
            if (!ChatUtils.isBlank(init_traceroute)) {
                ElvaMqtt.setExcludeList(ChatUtils.splitToList(init_traceroute));
            }
            if (!ChatUtils.isBlank(init_ping)) {
                ElvaMqtt.setTopicList(ChatUtils.splitToList(init_ping));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Traceroute wins when both would qualify, so at most one probe starts per call. If
     * ElvaMqtt.initialized blocks the traceroute, control falls through to the ping branch, which
     * ElvaMqtt.debugMode can block in turn.
     */
    public static void startPendingCheck(Activity activity) {
        if (hasTraceRouteTag() && !ElvaMqtt.initialized) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_traceroute");
            requestTraceRoute(activity);
        } else if (hasPingTag() && !ElvaMqtt.debugMode) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_Ping");
            requestPing(activity);
        }
    }

    /**
     * Same precedence as startPendingCheck, but it matches the tag names of the given messages
     * instead of the include list.
     */
    public static void startCheckForList(Activity activity,
                                         final ArrayList<ChatMessage2> msg) {
        if (matchesTraceRouteHost(msg) && !ElvaMqtt.initialized) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求traceroute");
            requestTraceRoute(activity);
        } else if (matchesPingHost(msg) && !ElvaMqtt.debugMode) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求Ping");
            requestPing(activity);
        }
    }

    /**
     * True when any non-blank include-list entry equals a non-blank exclude-list entry, ignoring
     * case; a null or empty list on either side gives false.
     */
    private static boolean hasTraceRouteTag() {

        if(ElvaMqtt.getExcludeList()!=null && ElvaMqtt.getExcludeList().size()>0) {
            if(ElvaMqtt.getIncludeList()!=null && ElvaMqtt.getIncludeList().size()>0) {
                int size = ElvaMqtt.getIncludeList().size();
                for(int i = 0; i < size; i++) {
                    String include = ElvaMqtt.getIncludeList().get(i);
                    if(!ChatUtils.isBlank(include)) {
                        int excludeSize = ElvaMqtt.getExcludeList().size();
                        for(int j = 0; j < excludeSize; j++) {
                            String traceroute = ElvaMqtt.getExcludeList().get(j);
                            if(!ChatUtils.isBlank(traceroute)) {
                                if(traceroute.equalsIgnoreCase(include)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mirror of hasTraceRouteTag that compares the include list against the topic list instead.
     */
    private static boolean hasPingTag() {
        if(ElvaMqtt.getTopicList()!=null && ElvaMqtt.getTopicList().size()>0) {
            if(ElvaMqtt.getIncludeList()!=null && ElvaMqtt.getIncludeList().size()>0) {
                int size = ElvaMqtt.getIncludeList().size();
                for(int i = 0; i < size; i++) {
                    String include = ElvaMqtt.getIncludeList().get(i);
                    if(!ChatUtils.isBlank(include)) {
                        int topicListsize = ElvaMqtt.getTopicList().size();
                        for(int j = 0; j < topicListsize; j++) {
                            String pingHost = ElvaMqtt.getTopicList().get(j);
                            if(!ChatUtils.isBlank(pingHost)) {
                                if(pingHost.equalsIgnoreCase(include)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查本次消息是否需要发起traceroute
     */
    private static boolean matchesTraceRouteHost(final ArrayList<ChatMessage2> msg) {

        // Same matching rules as matchesPingHost, but against the exclude list, so a tag can
        // trigger the traceroute and the ping independently.
        if(ElvaMqtt.getExcludeList()!=null && ElvaMqtt.getExcludeList().size()>0) {
            if(msg!=null && msg.size()>0) {
                int msgListSize = msg.size();
                for(int i = 0; i < msgListSize; i++) {
                    ChatMessage2 defectInfo = msg.get(i);
                    if(defectInfo!=null) {
                        if(ChatUtils.isBlank(defectInfo.getTagName())) {
                            continue;
                        }
                        String host = defectInfo.getTagName();
                        int excludeListSize = ElvaMqtt.getExcludeList().size();
                        for(int j = 0; j < excludeListSize; j++) {
                            String traceroute = ElvaMqtt.getExcludeList().get(j);
                            if(!ChatUtils.isBlank(traceroute)) {
                                if(traceroute.equalsIgnoreCase(host)) {
                                    return true;
                                }
                            }
                        }
                    }
                }

            }
        }
        return false;
    }

    private static void requestTraceRoute(final Activity activity) {
        // The target is the SDK's getUnityCallbackMethod value with its scheme removed; a blank or
        // null value starts no probe, and exceptions thrown while starting are printed and
        // swallowed.
        String host = stripHttpScheme(SdkManager.getInstance().getUnityCallbackMethod());
        if (ChatUtils.isBlank(host)) {
            return;
        }
        try {
            TraceRouteClient.startTraceRoute(host,new ConsoleMessageCallback(),new TraceRouteClient.TraceRouteListener() {

                @Override
                public void onResult(TraceRouteClient.TraceRouteResult result) {
                    System.out.println("network++ TraceRoute类型");
                    // These labels are set before the result is handled, so they mark the latest
                    // finished traceroute even when no dialog follows; type 1 travels on to
                    // reportResult.
                    ElvaMqtt.userToken = "network,traceroute";
                    ElvaMqtt.userId = "traceroute";
                    handleTraceRouteResult(result, activity, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void requestPing(final Activity activity) {
        String host = stripHttpScheme(SdkManager.getInstance().getUnityCallbackMethod());
        if (ChatUtils.isBlank(host)) {
            return;
        }
        try {
            // Same flow as requestTraceRoute, passing 5 to startPing. The callback tags ElvaMqtt
            // with the ping labels and type 2.
            PingClient.startPing(host, 5, new ConsoleMessageCallback(),
                    new PingClient.PingListener() {

                        @Override
                        public void onResult(PingClient.PingResult result) {
                            System.out.println("network++ ping类型");
                            ElvaMqtt.userToken = "network,ping";
                            ElvaMqtt.userId = "ping";
                            handlePingResult(result, activity, 2);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String stripHttpScheme(String input) {
        if (!ChatUtils.isBlank(input)) {
            if (input.contains("https://")) {
                input = input.replace("https://", "");
            }
            if (input.contains("http://")) {
                input = input.replace("http://", "");
            }
        }
        return input;
    }

    private static void handleTraceRouteResult(
            TraceRouteClient.TraceRouteResult result, final Activity activity,
            int type) {
        // A null result ends here silently. A registered FaqListener can veto the dialog through
        // shouldHandle(host); with no listener, the dialog is always offered.
        if (result == null) {
            return;
        }
        String host = result.getHost();
        FaqListener pingDialogListener = SdkManager.getInstance().getFaqListener();
        if (pingDialogListener != null) {
            if (pingDialogListener.shouldHandle(host)) {
                showPingDialog(activity, host, type);
            }
        } else {
            showPingDialog(activity, host, type);
        }
    }

    private static void handlePingResult(PingClient.PingResult result,
                                         final Activity activity, int type) {
        if (result == null) {
            return;
        }
        // A fast ping only gets the toast and never the dialog. Example: avg 120 returns true and
        // stops here, while avg 450, or exactly 300, returns false and goes through the same
        // listener gate as traceroute.
        boolean pingRet = showPingResult(activity, result.avg);
        if (!pingRet) {
            FaqListener pingDialogListener = SdkManager.getInstance().getFaqListener();
            if (pingDialogListener != null) {
                if (pingDialogListener.shouldHandle(result.host)) {
                    showPingDialog(activity, result.host, type);
                }
            } else {
                showPingDialog(activity, result.host, type);
            }
        }
    }

    private static boolean showPingResult(final Activity activity, float avg) {
        System.out.println("network++ avg:" + avg);
        // The threshold is strict, so 300 itself counts as slow.
        if (300 > avg) {
            // Posted through runOnUiThread so the Toast is built on the UI thread, whichever
            // thread delivers the ping result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(ResourceLookup.getResId(activity, "string", "aihelp_network_ping_ok")), Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        }
        return false;
    }

    private static void showPingDialog(final Activity activity,
                                       final String host, final int type) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked inside the UI-thread runnable because the activity may start
                    // finishing between posting and running, and a dialog can't be attached to a
                    // finishing activity.
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Read and set only inside this UI-thread runnable, so two posted runnables
                    // can't both pass the check.
                    if (!dialogShowing) {
                        dialogShowing = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(ResourceLookup.getResId(activity, "string", "aihelp_network_ping")));
                        builder.setPositiveButton(activity.getString(ResourceLookup.getResId(activity, "string", "aihelp_mark_yes")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface, int i) {
                                // Only the positive button reports; the host string becomes the
                                // message text and type tells traceroute (1) from ping (2).
                                reportResult(host, type);
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton(activity.getString(ResourceLookup.getResId(activity, "string", "aihelp_mark_no")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // Attached after show(), but it still fires for either button and for
                        // back-press dismissal, which is what reopens the guard for later results.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialogShowing = false;
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportResult(String path, int type) {
        // Does nothing when neither view is available. When both exist, each one receives the
        // message with its own current-millis timestamp and each starts its own SendChatMsgTask
        // thread.
        ChatMainActivity main = ChatViewManager.getChatActivity();
        ChatFragment fragment = ChatViewManager.getChatFragment();
        if (main != null || fragment != null) {
            if (main != null) {
                main.addMessage("0", path, String.valueOf(System.currentTimeMillis()), type);
                Thread th = new Thread(new SendChatMsgTask());
                th.start();
            }
            if (fragment != null) {
                fragment.sendWithStatus("0", path, String.valueOf(System.currentTimeMillis()), type);
                Thread th = new Thread(new SendChatMsgTask());
                th.start();
            }
        }
    }
}
