/*
 * Static helpers for the chat screens: MD5 hashing, null-safe string checks, sorting and
 * deduplicating ChatRecord and ChatCategory lists, coloring matches in text, turning message lists
 * and evaluation maps into JSON, and building ChatMessage2 objects from maps of response strings.
 * The three builders read the same kind of map, leave absent keys at the message defaults, and for
 * msgType 1 also push actionStr and replyStr to whichever activity and fragment ChatViewManager
 * currently holds. The JSON converters catch every exception, print it and return null, and they
 * also return null for empty input. Two helpers change the caller's list in place, and
 * takeFirstThree may hand back the caller's own list.
 */
package com.miraro.chatbot.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.conversation.ChatFragment;
import com.miraro.chatbot.faq.model.ChatCategory;
import com.miraro.chatbot.faq.model.ChatRecord;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.ChatMessage2;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.timer.TimeoutTask;
import com.miraro.chatbot.view.ChatViewManager;
import com.miraro.chatbot.view.evaluation.EvaluationConstants;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each result depends on the arguments and on the
 * singletons and views that the builders read.
 */
public final class ChatUtils {
    
    /** 
     * md5加密 
     */  
    public static String md5(String strData) {  
  
       // Blank input, including a string of only spaces, returns an empty string and is not
       // hashed. Any other input is hashed as given, surrounding whitespace included, over its
       // UTF-8 bytes.
       if (!isBlank(strData)) {  
              
           byte[] btInput;
           try {
               btInput = MessageDigest.getInstance("MD5").digest(  
                   strData.getBytes("UTF-8"));  
           } catch (NoSuchAlgorithmException e) {
               // Both checked exceptions are rethrown as unchecked ones, so callers need no try
               // block. The Java platform requires MD5 and UTF-8 to be available.
               throw new RuntimeException("Huh, MD5 should be supported?", e);
           } catch (UnsupportedEncodingException e) {
               throw new RuntimeException("Huh, UTF-8 should be supported?", e);
           }  
           // Each digest byte takes two hex characters, so the 16-byte MD5 result becomes 32
           // lowercase characters.
           StringBuilder hexString = new StringBuilder(btInput.length * 2);  
           for (byte b: btInput) {
               // Masking with 0xFF turns the signed byte into 0..255. Without it, a byte of -1
               // would print as ffffffff instead of ff.
               int i = b & 0xFF;
               // toHexString drops leading zeros, so values below 16 get a padding zero: byte 10
               // gives 0a, not a.
               if (i < 0x10) hexString.append('0');
               hexString.append(Integer.toHexString(i));
           }

           return hexString.toString();  
       } else {  
           return "";  
       }  
    }  
    /**
     * Lets callers stop an animation on a view that may be null without checking first.
     */
    public static void clearAnimation(View view) {
        if(view == null) {
            return;
        }
        view.clearAnimation();
    }

    /**
     * trim strips every character up to the space code, so a string of only tabs or newlines also
     * counts as blank.
     */
    public static boolean isBlank(String input) {
        return (input == null) || (input.trim().equals(""));
    }

    /**
     * Gives false when either side is null, even when both are, so two missing texts never count
     * as the same.
     */
    public static boolean isSameText(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * Returns an empty string, not an empty JSON array, for a null or empty list. Otherwise each
     * map becomes one JSONObject, in list order.
     */
    public static String toJsonString(ArrayList<HashMap> hashMapArrayList) {
		if (null != hashMapArrayList && hashMapArrayList.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            for (HashMap hashMap : hashMapArrayList) {
                jsonArray.put(new JSONObject(hashMap));
            }
	        return jsonArray.toString();
		}
		return "";
	}

    /**
     * Sets each record's status to the part count that countSplitParts gets from its description.
     * It then sorts a new list by that status from highest to lowest. The records themselves are
     * changed, but the returned list is new. Example: statuses 2, 5, 2 come out as 5, 2, 2.
     */
    public static List<ChatRecord> sortByScore(List list) {
        List<ChatRecord> items = new ArrayList<ChatRecord>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ChatRecord cateModel = (ChatRecord) list.get(i);
                int status = countSplitParts(cateModel.getDescription(), EvaluationConstants.separator);
                cateModel.setStatus(status);
                items.add(cateModel);
            }

            //倒序排列
            Collections.sort(items, new Comparator() {
                // Returning 1 when the first status is smaller puts larger statuses first.
                // Collections.sort is stable, so equal statuses keep their input order.
                public int compare(Object arg0, Object arg1) {
                    ChatRecord item0 = (ChatRecord)arg0;
                    ChatRecord item1 = (ChatRecord)arg1;
                    if (item0.getStatus() < item1.getStatus()) {
                        return 1;
                    } else if (item0.getStatus() == item1.getStatus()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        return items;
    }

    /**
     * Copies the elements into a new list and sorts that list by rank in ascending order, so the
     * input list keeps its order. Null or empty input gives an empty list.
     */
    public static List<ChatCategory> sortByRank(List list) {
        List<ChatCategory> items = new ArrayList<ChatCategory>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ChatCategory cateModel = (ChatCategory) list.get(i);
                items.add(cateModel);
            }

            //正序排列
            Collections.sort(items, new Comparator() {
                // Equal ranks return 0, and the stable sort keeps those categories in their input
                // order.
                public int compare(Object arg0, Object arg1) {
                    ChatCategory item0 = (ChatCategory)arg0;
                    ChatCategory item1 = (ChatCategory)arg1;
                    if (item0.getRank() > item1.getRank()) {
                        return 1;
                    } else if (item0.getRank() == item1.getRank()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        return items;
    }

    /**
     * Counts the pieces of output when it is split by separator, which is read as a regular
     * expression. Only a separator that is exactly a question mark is escaped, because a bare ?
     * does not compile as a pattern.
     */
    private static int countSplitParts(String output, String separator) {
        //special handle the character '?'
        if (!isBlank(separator) && separator.equals("?")) {
            separator = separator.replace("?", "\\?");
        }
        // -1 marks a failure, such as a null output or separator or a pattern that will not
        // compile. sortByScore then places that record after every record whose description could
        // be split.
        int status = -1;
        try {
            // String.split drops trailing empty pieces. With a comma separator, a,b,c gives 3,
            // a,b, gives 2, and a lone comma gives 0.
            status = output.split(separator).length;
        } catch (Exception err) {
            err.printStackTrace();
        }
        return status;
    }

    /**
     * Removes, in place, every later record whose title equals an earlier one, keeping the first
     * occurrence: titles A, B, A, C, B become A, B, C. The same list object is returned, and every
     * title must be non-null.
     */
    public static List removeDuplicateIds(List list)   {
        for(int i =0; i < list.size()-1; i++) {
            // The inner loop runs from the end down to i+1. Removing at j shifts only elements
            // that were already checked, so no candidate is skipped.
            for(int j = list.size()-1;j > i; j--) {
                ChatRecord model1 =  (ChatRecord)list.get(i);
                ChatRecord model2 =  (ChatRecord)list.get(j);
                if(model1.getTitle().equals(model2.getTitle())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * With more than three elements, a new list holding the first three is returned. Otherwise the
     * argument itself comes back, so changes to the result also change the caller's list.
     */
    public static List takeFirstThree(List list) {
        List resultList = new ArrayList();
        if (list.size() > 3) {
            for (int i = 0; i < 3; i++) {
                resultList.add((ChatRecord)list.get(i));
            }

            return resultList;
        } else {
            return list;
        }
    }

    /**
     * Wraps content in a SpannableString and colors every case-insensitive match of
     * suggestQuestion. The query is compiled as a regular expression and only a lone question mark
     * is escaped first. Any other pattern that fails to compile is caught, and the text comes back
     * uncolored.
     */
    public static SpannableString highlightMatches(String content, String suggestQuestion) {
        if (!ChatUtils.isBlank(suggestQuestion) && suggestQuestion.equals("?")) {
            suggestQuestion = suggestQuestion.replace(suggestQuestion,
                "\\?");
        }
        SpannableString spanString = new SpannableString(content);
        try {
            Pattern pattern = Pattern.compile(suggestQuestion,  Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spanString);
            // find resumes after each match, so matches never overlap. Each match gets its own
            // fixed-color span, exclusive at both ends, so text inserted at the edges is not
            // colored.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // set color here
                spanString.setSpan(
                    new ForegroundColorSpan(-682239), start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanString;
    }

    /**
     * Drops messages with blank text through filterNonEmpty, then turns each remaining message's
     * toMap into a JSONObject. Returns null, not an empty array, when nothing is left or when any
     * step throws.
     */
    public static JSONArray toJsonArray(ArrayList<ChatMessage2> messageArray) {
        try {
            //去掉空的对象
            messageArray = filterNonEmpty(messageArray);
            if (null != messageArray && messageArray.size() > 0) {
                int totalNum = messageArray.size();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < totalNum; i++) {
                    ChatMessage2 model = messageArray.get(i);
                    if (!isBlank(model.getMsg())) {
                        // The indexed put fills slot i. The list was filtered first, so every
                        // index gets a value and no null gaps appear.
                        jsonArray.put(i, new JSONObject(model.toMap()));
                    }
                }

                return jsonArray;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return null;
    }
    /**
     * Removes duplicate tag ids from the list in place, then writes a name and id object for each
     * message with a non-blank tag name. A null list throws inside dedupeById and is caught, so it
     * returns null just like an empty list does.
     */
    public static JSONArray toNameIdJsonArray(ArrayList<ChatMessage2> messageArray) {
        try {
            //去掉重复项
            messageArray = (ArrayList<ChatMessage2>)dedupeById(messageArray);
            if (null != messageArray && messageArray.size() > 0) {
                int totalNum = messageArray.size();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < totalNum; i++) {
                    ChatMessage2 model = messageArray.get(i);
                    if (!isBlank(model.getTagName())) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", model.getTagName());
                        jsonObject.put("id", model.getTagId());
                        // Entries are appended, so skipping a blank name leaves no gap.
                        jsonArray.put(jsonObject);
                    }
                }
                return jsonArray;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same keep-first loop as removeDuplicateIds, but compares tag ids of ChatMessage2
     * objects: ids 4, 7, 4 become 4, 7.
     */
    private static List dedupeById(List list) {
        for(int i =0; i < list.size()-1; i++) {
            for(int j = list.size()-1;j > i; j--) {
                ChatMessage2 model1 =  (ChatMessage2)list.get(i);
                ChatMessage2 model2 =  (ChatMessage2)list.get(j);
                if(model1.getTagId() == model2.getTagId()) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 将用户的评价信息转换成jsonArray
     */
    public static JSONArray mapToJsonArray(HashMap<String, EvaluationInfo.EvaluationItem> evaluationHashMap) {
        // Each non-null evaluation item becomes an object with its id under the key id and its
        // text under the key msg. Entries follow the HashMap's iteration order, which is not the
        // insertion order. Null or empty input, or any thrown error, gives null.
        try {
            if (null != evaluationHashMap && evaluationHashMap.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                int i = 0;

                Collection<EvaluationInfo.EvaluationItem> evaItems = evaluationHashMap.values();
                Iterator<EvaluationInfo.EvaluationItem> iterator = evaItems.iterator();
                while (iterator.hasNext()) {
                    EvaluationInfo.EvaluationItem item = iterator.next();
                    if (null != item) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", item.getId());
                        jsonObject.put("msg", item.getText());
                        // i advances only when an item is written, so skipped null values leave no
                        // gaps in the indexed array.
                        jsonArray.put(i, jsonObject);
                        i++;
                    }
                }
                return jsonArray;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return null;
    }

    //去掉空的聊天记录
    private static ArrayList<ChatMessage2> filterNonEmpty(ArrayList<ChatMessage2> messageArray) {
        ArrayList<ChatMessage2> resultList = new ArrayList<ChatMessage2>();
        // Non-blank messages are copied. A null or empty list gives an empty result, so
        // toJsonArray then returns null.
        if (null != messageArray && messageArray.size() > 0) {
            int totalNum = messageArray.size();
            for (int i = 0; i < totalNum; i++) {
                // Kept messages stay in their original order, and the input list is not modified.
                ChatMessage2 model = messageArray.get(i);
                if (!isBlank(model.getMsg())) {
                    resultList.add(model);
                }
            }
        }
        return resultList;
    }

    /**
     * True only when the current user's flag is exactly the string 1. A null flag or any other
     * value, including 1 with spaces, gives false.
     */
    public static boolean isFlagOn() {
        boolean isFlagOn;
        if (SdkManager.getInstance().getUserInfo().getFlag() != null
            && SdkManager.getInstance().getUserInfo().getFlag().equals("1")) {
            isFlagOn = true;
        } else {
            isFlagOn = false;
        }
        return isFlagOn;
    }

    /**
     * 将传过来的字符串转成列表形式，用","符号分隔
     */
    public static ArrayList<String> splitToList(String input) {
        // Blank input returns null rather than an empty list, so callers must check for null.
        ArrayList<String> list = null;
        if (!ChatUtils.isBlank(input)) {
            if (input.contains(",")) {
                // Pieces are not trimmed and empty middle pieces stay, so a,,b gives a, an empty
                // string and b. Trailing empty pieces are dropped, so a,b, gives a and b. Wrapping
                // Arrays.asList in an ArrayList gives a list that can grow.
                list = new ArrayList(Arrays.asList(input.split(",")));
            } else {
                // Text without a comma becomes a one-element list holding the whole input.
                list = new ArrayList<>();
                list.add(input);
            }
        }

        return list;
    }

    /**
     * 构造消息体
     */
    public static ChatMessage2 buildChatMessage(String userId, String cId, Map<String, String> response, int msgType) {

        // Fills a new message from the response map, leaving absent keys at their defaults;
        // question becomes an empty string when it is missing or blank. Only for msgType 1 does it
        // read comment status, start flag, alicekm fields and links. In that case it also passes
        // actionStr and replyStr, possibly null, to the current activity and fragment.
        ChatMessage2 message = new ChatMessage2();
        message.setUserId(userId);

        if(response.containsKey("template")) {
            String template = response.get("template");
            message.setTemplate(template);
        }

        if (response.containsKey("pushFormChat")) {
            String action = response.get("pushFormChat");
            if (!ChatUtils.isBlank(action)) {
                // Any non-blank pushFormChat value turns the flag on. The value itself is not
                // stored.
                message.setPushFormChat(true);
            }
        }

        if(response.containsKey("question")) {
            String question = response.get("question");
            if (!ChatUtils.isBlank(question)) {
                message.setQuestion(question);
            } else {
                message.setQuestion("");
            }
        } else {
            message.setQuestion("");
        }

        if (response.containsKey("replyType")) {
            String type = response.get("replyType");
            // A replyType of 1 writes 3 into the shared static NetworkDiagnostics.lastCode, a side
            // effect seen outside this message.
            if (type != null && type.equals("1")) {
                NetworkDiagnostics.lastCode = "3";
            }
        }

        if(response.containsKey("timeStamp")) {
            message.setTimeStamp(response.get("timeStamp"));
            // timeStamp fills both the time stamp and the create time with the same string.
            message.setCreateTime(response.get("timeStamp"));
        }
        // cId must be non-null here. An empty string leaves the chat id unset.
        if(!cId.equals("")) {
            message.setChatId(cId);
        }
        if(1 == msgType) {
            if(response.containsKey("commentStatus")) {
                // parseInt throws NumberFormatException on a non-numeric value, and nothing here
                // catches it. A missing key gives 0.
                message.setCommentStatus(Integer.parseInt(response.get("commentStatus")));
            }else {
                message.setCommentStatus(0);
            }
            // startFlag and startStr are used only when both keys are present. Otherwise only the
            // flag is set, to 0.
            if (response.containsKey("startFlag") && response.containsKey("startStr")) {
                message.setStartFlag(Integer.parseInt(response.get("startFlag")));
                message.setStartStr(response.get("startStr"));
            }else {
                message.setStartFlag(0);
            }
            if (response.containsKey("alicekmType")) {
                message.setAlicekmType(response.get("alicekmType"));
            }
            if (response.containsKey("alicekmId")) {
                message.setAlicekmId(response.get("alicekmId"));
            }
            String urlTitle = response.get("urlTitle");
            String urlContent = response.get("urlContent");
            // The first link is marked as type 1 only when its title and content are both
            // non-empty. Otherwise the url fields stay unset.
            if (urlTitle != null && !urlTitle.equals("") && urlContent != null && !urlContent.equals("")) {
                message.setUrlType(1);
                message.setUrlTitle(urlTitle);
                message.setUrlContent(urlContent);
            }

            String url2Title = response.get("url2Title");
            String url2Content = response.get("url2Content");
            String url2Type = response.get("url2Type");
            String url2Id = response.get("url2Id");
            // The second link also needs a non-empty url2Type, which is stored as its kind. url2Id
            // is copied even when it is null.
            if (url2Title != null && ! url2Title.equals("") && url2Content != null
                && !url2Content.equals("") && url2Type != null && ! url2Type.equals("")) {
                message.setUrl2Type(1);
                message.setUrl2Title(url2Title);
                message.setUrl2Content(url2Content);
                message.setUrl2Id(url2Id);
                message.setUrl2Kind(url2Type);
            }
            // The activity and fragment are read from ChatViewManager when this method runs, and
            // either may be absent. These calls happen before the message's own action fields are
            // set below.
            ChatMainActivity mainActivity = ChatViewManager.getChatActivity();
            if(mainActivity != null) {
                mainActivity.handleAction(response.get("actionStr"), response.get("replyStr"));
            }
            ChatFragment chatFragment = ChatViewManager.getChatFragment();
            if(chatFragment != null) {
                chatFragment.setTagLists(response.get("actionStr"), response.get("replyStr"));
            }
        }
        if(response.containsKey("actionStr") &&  response.containsKey("replyStr")) {
            String actionStr = response.get("actionStr");
            String replyStr = response.get("replyStr");
            // Both keys must hold non-null values, because equals is called on them. The action is
            // recorded only when both values are non-empty.
            if(!actionStr.equals("") &&  !replyStr.equals("")) {
                message.setActionType(1);
                message.setActionStr(actionStr);
                message.setReplyStr(replyStr);
            }
        }
        if (response.containsKey("tagName") && response.containsKey("tagId")) {
            String name = response.get("tagName");
            String id = response.get("tagId");
            if (!ChatUtils.isBlank(name) && !ChatUtils.isBlank(id)) {
                message.setTagName(name);
                // Integer.valueOf throws on a non-numeric tagId, since tag ids are stored as
                // numbers.
                message.setTagId(Integer.valueOf(id));
            }
        }

        String msg = response.get("msg");
        message.setMsg(msg);

        if(response.containsKey("imgFlag")) {
            message.setImgFlag(response.get("imgFlag"));
            if (msg != null && msg.startsWith("file://")) {
                if (TextUtils.isEmpty(FileUploader.getUploadedUrl(msg))) {
                    message.setNeedUpload(true);
                } else {
                    message.setLocalFilePath(msg);
                }
            }
        } else {
            // Without imgFlag, the type is inferred from msg. An https address ending in .mp4 or
            // .3gp gives 2. Anything else gives 0, including a null msg or an ending in capitals
            // such as .MP4.
            if (msg != null && msg.startsWith("https://") &&
                (msg.endsWith(".mp4") ||
                    msg.endsWith(".3gp"))) {
                message.setImgFlag("2");
            } else {
                message.setImgFlag("0");
            }
        }

        if(response.containsKey("originalData")) {
            String originalData = response.get("originalData");
            // Present but blank originalData and isSimilarMatch values are stored as empty
            // strings, while absent keys leave those fields untouched.
            if (!ChatUtils.isBlank(originalData)) {
                message.setOriginalData(originalData);
            } else {
                message.setOriginalData("");
            }
        }
        if(response.containsKey("isSimilarMatch")) {
            String isSimilarMatch = response.get("isSimilarMatch");
            if (!ChatUtils.isBlank(isSimilarMatch)) {
                message.setSimilarMatch(isSimilarMatch);
            } else {
                message.setSimilarMatch("");
            }
        }

        message.setMsgType(msgType);

        return message;
    }

    /**
     * Builds a message that the app creates itself, from the same kind of map. Unlike
     * buildChatMessage, it always sets the chat id, stores a blank user id as an empty string, and
     * reads localFilePath, msgStatus and GMName. It skips question, tags, replyType, pushFormChat
     * and the original-data fields.
     */
    public static ChatMessage2 buildLocalMessage(String userId, String cId, Map<String, String> response, int msgType) {
        ChatMessage2 message = new ChatMessage2();
        message.setChatId(cId);
        if (!isBlank(userId)) {
            message.setUserId(userId);
        } else {
            message.setUserId("");
        }
        if(response.containsKey("template")) {
            String template = response.get("template");
            message.setTemplate(template);
        }
        if (response.containsKey("localFilePath")) {
            String localFilePath = response.get("localFilePath");
            if (!ChatUtils.isBlank(localFilePath)) {
                message.setLocalFilePath(localFilePath);
            }
        }

        if (response.containsKey("msgStatus")) {
            String msgStatus = response.get("msgStatus");
            if (!ChatUtils.isBlank(msgStatus)) {
                // Integer.valueOf throws on a non-numeric msgStatus. A blank value leaves the
                // status at its default.
                message.setMsgStatus(Integer.valueOf(msgStatus));
            }
        }

        if(response.containsKey("GMName")) {
            String name = response.get("GMName");
            message.setGmName(name);
        }
        if(response.containsKey("timeStamp")) {
            message.setTimeStamp(response.get("timeStamp"));
            message.setCreateTime(response.get("timeStamp"));
        }

        if(1 == msgType) {
            if(response.containsKey("commentStatus")) {
                message.setCommentStatus(Integer.parseInt(response.get("commentStatus")));
            }else {
                message.setCommentStatus(0);
            }
            if (response.containsKey("startFlag") && response.containsKey("startStr")) {
                message.setStartFlag(Integer.parseInt(response.get("startFlag")));
                message.setStartStr(response.get("startStr"));
            }else {
                message.setStartFlag(0);
            }
            String urlTitle = response.get("urlTitle");
            String urlContent = response.get("urlContent");
            if (urlTitle != null && !urlTitle.equals("") && urlContent != null && !urlContent.equals("")) {
                message.setUrlType(1);
                message.setUrlTitle(urlTitle);
                message.setUrlContent(urlContent);
            }
            String url2Title = response.get("url2Title");
            String url2Content = response.get("url2Content");
            String url2Id = response.get("url2Id");
            // Here the second link needs only a title and content. url2Type is not read, and no
            // kind is set.
            if (url2Title != null && ! url2Title.equals("") && url2Content != null
                && !url2Content.equals("")) {
                message.setUrl2Type(1);
                message.setUrl2Title(url2Title);
                message.setUrl2Content(url2Content);
                message.setUrl2Id(url2Id);
            }
            // As in buildChatMessage, a type-1 message passes actionStr and replyStr to the
            // current activity and fragment as a side effect.
            ChatMainActivity mainActivity = ChatViewManager.getChatActivity();
            if(mainActivity != null) {
                mainActivity.handleAction(response.get("actionStr"), response.get("replyStr"));
            }
            ChatFragment chatFragment = ChatViewManager.getChatFragment();
            if(chatFragment != null) {
                chatFragment.setTagLists(response.get("actionStr"), response.get("replyStr"));
            }
        }
        if(response.containsKey("actionStr") &&  response.containsKey("replyStr")) {
            String actionStr = response.get("actionStr");
            String replyStr = response.get("replyStr");
            if(!actionStr.equals("") &&  !replyStr.equals("")) {
                message.setActionType(1);
                message.setActionStr(actionStr);
                message.setReplyStr(replyStr);
            }
        }
        String msg = response.get("msg");
        message.setMsg(msg);
        if(response.containsKey("imgFlag")) {
            message.setImgFlag(response.get("imgFlag"));
            if (msg != null && msg.startsWith("file://")) {
                if (TextUtils.isEmpty(FileUploader.getUploadedUrl(msg))) {
                    message.setNeedUpload(true);
                } else {
                    message.setLocalFilePath(msg);
                }
            }
        } else {
            if (msg != null && msg.startsWith("https://") &&
                (msg.endsWith(".mp4") ||
                    msg.endsWith(".3gp"))) {
                message.setImgFlag("2");
            } else {
                message.setImgFlag("0");
            }
        }
        message.setMsgType(msgType);

        return message;
    }

    /**
     * Works like buildLocalMessage, but the status comes from the msgStatus argument and the
     * message carries the given TimeoutTask, so the task can be reached from the message. It reads
     * no localFilePath or msgStatus key.
     */
    public static ChatMessage2 buildTimedMessage(String userId, String cId, Map<String, String> response, int msgType,
                                                 int msgStatus, TimeoutTask timeoutTask) {
        ChatMessage2 message = new ChatMessage2();
        message.setChatId(cId);
        message.setMsgStatus(msgStatus);
        message.setTimeoutTask(timeoutTask);

        if (!isBlank(userId)) {
            message.setUserId(userId);
        } else {
            message.setUserId("");
        }
        if(response.containsKey("template")) {
            String template = response.get("template");
            message.setTemplate(template);
        }

        if(response.containsKey("GMName")) {
            String name = response.get("GMName");
            message.setGmName(name);
        }
        if(response.containsKey("timeStamp")) {
            message.setTimeStamp(response.get("timeStamp"));
            message.setCreateTime(response.get("timeStamp"));
        }

        if(1 == msgType) {
            if(response.containsKey("commentStatus")) {
                // commentStatus and startFlag must be numeric when present, or parseInt throws out
                // of this method.
                message.setCommentStatus(Integer.parseInt(response.get("commentStatus")));
            }else {
                message.setCommentStatus(0);
            }
            if (response.containsKey("startFlag") && response.containsKey("startStr")) {
                message.setStartFlag(Integer.parseInt(response.get("startFlag")));
                message.setStartStr(response.get("startStr"));
            }else {
                message.setStartFlag(0);
            }
            String urlTitle = response.get("urlTitle");
            String urlContent = response.get("urlContent");
            if (urlTitle != null && !urlTitle.equals("") && urlContent != null && !urlContent.equals("")) {
                message.setUrlType(1);
                message.setUrlTitle(urlTitle);
                message.setUrlContent(urlContent);
            }
            String url2Title = response.get("url2Title");
            String url2Content = response.get("url2Content");
            String url2Id = response.get("url2Id");
            // As in buildLocalMessage, the second link needs only a title and content.
            if (url2Title != null && ! url2Title.equals("") && url2Content != null
                && !url2Content.equals("")) {
                message.setUrl2Type(1);
                message.setUrl2Title(url2Title);
                message.setUrl2Content(url2Content);
                message.setUrl2Id(url2Id);
            }
            ChatMainActivity mainActivity = ChatViewManager.getChatActivity();
            if(mainActivity != null) {
                mainActivity.handleAction(response.get("actionStr"), response.get("replyStr"));
            }
            ChatFragment chatFragment = ChatViewManager.getChatFragment();
            if(chatFragment != null) {
                chatFragment.setTagLists(response.get("actionStr"), response.get("replyStr"));
            }
        }
        if(response.containsKey("actionStr") &&  response.containsKey("replyStr")) {
            String actionStr = response.get("actionStr");
            String replyStr = response.get("replyStr");
            if(!actionStr.equals("") &&  !replyStr.equals("")) {
                message.setActionType(1);
                message.setActionStr(actionStr);
                message.setReplyStr(replyStr);
            }
        }
        String msg = response.get("msg");
        message.setMsg(msg);
        if(response.containsKey("imgFlag")) {
            message.setImgFlag(response.get("imgFlag"));
            if (msg != null && msg.startsWith("file://")) {
                if (TextUtils.isEmpty(FileUploader.getUploadedUrl(msg))) {
                    message.setNeedUpload(true);
                } else {
                    message.setLocalFilePath(msg);
                }
            }
        } else {
            if (msg != null && msg.startsWith("https://") &&
            (msg.endsWith(".mp4") ||
                msg.endsWith(".3gp"))) {
                message.setImgFlag("2");
            } else {
                message.setImgFlag("0");
            }
        }

        // msgType is stored last, after the type-1 branch has already used it to decide what to
        // read.
        message.setMsgType(msgType);

        return message;
    }
}
