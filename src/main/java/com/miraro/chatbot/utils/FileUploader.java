package com.miraro.chatbot.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.miraro.chatbot.elva.network.InitRequestTask;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.UserInfo;
import com.miraro.chatbot.net.mqtt.ElvaMqtt;
import com.miraro.chatbot.timer.MessageStatusHelper;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader {
  /**
   * Bytes written so far per key; while streaming it only holds counts below 95% of the total, and
   * it jumps to the full total only after a successful reply.
   */
  private static Map<String, Integer> uploadedBytes = Collections.synchronizedMap(new HashMap<String, Integer>());
  /**
   * File length per key, reset by each upload() call; a zero or missing value makes getProgress
   * report 0.
   */
  private static Map<String, Integer> totalBytes = Collections.synchronizedMap(new HashMap<String, Integer>());
  /**
   * Optional per-key weight that getProgress blends into the byte percentage; nothing in this
   * class writes to it.
   */
  private static Map<String, Double> timeWeights = Collections.synchronizedMap(new HashMap<String, Double>());
  /**
   * Remote URL per key after a successful upload; its presence makes getProgress return 100 and
   * lets upload() skip sending again.
   */
  private static Map<String, String> uploadedUrls = Collections.synchronizedMap(new HashMap<String, String>());

  public static void upload(final Activity activity, final File inputFile, final String type,
      final String msgId) {
    // The key format must match what callers pass to getProgress and getUploadedUrl.
    String key = "file://" + inputFile.getAbsolutePath();
    if (uploadedUrls.containsKey(key)) {
      String url = uploadedUrls.get(key);
      // dispatchStage returns false only for an empty url or type, so a cached URL with a
      // non-empty type ends the call here even when no chat UI is open.
      if (dispatchStage(url, type, msgId)) {
        return;
      }
    }

    // Resetting both counters before sending means a repeat upload of the same path starts
    // progress from 0.
    int total = (int) inputFile.length();
    totalBytes.put(key, total);
    uploadedBytes.put(key, 0);

    // Without a network nothing is sent and the msgId is not passed to markDelivered; the counters
    // stay at 0.
    if (NetworkChecker.isNetworkAvailable(activity)) {
      if ("2".equals(type)) {//video
        uploadVideo(inputFile, key, msgId);
      } else {
        uploadFile(inputFile, key, msgId);
      }
    }

  }

  /**
   * Runs the whole request on the calling thread, so it blocks until the server replies or an
   * exception is caught.
   */
  private static void uploadVideo(File inputFile, String key, String msgId) {
    String BOUNDARY = UUID.randomUUID().toString();
    String PREFIX = "--", LINE_END = "\r\n";
    String CONTENT_TYPE = "multipart/form-data";
    String videoUploadUrl = null;
    // A non-blank configured init URL wins; otherwise a valid accelerate domain is used, and
    // failing that a fixed default URL whose path is rewritten the same way.
    String serverUrl = ConfigUtils.getString("set_init_req_url");
    if (ChatUtils.isBlank(serverUrl)) {
      String newDomain = SdkManager.getInstance().getAccelerateDomain();
      if (!ChatUtils.isBlank(newDomain) && InitRequestTask.isValidDomain(newDomain)) {
        videoUploadUrl = String.format("%s://%s/elva/api/uploadapi/video", ElvaMqtt.getScheme(), newDomain);;
      }
      if (videoUploadUrl == null) {
        videoUploadUrl = "https://service.example/elva/api/initget";
        videoUploadUrl = videoUploadUrl.replace("elva/api/initget", "elva/api/uploadapi/video");
      }
    } else {
      // "initget" is checked first because "elva/api/init" is a prefix of it; replacing the
      // shorter path in an initget URL would leave a stray "get" after the upload path.
      if (serverUrl.indexOf("initget") > 0) {
        videoUploadUrl = serverUrl.replace("elva/api/initget", "elva/api/uploadapi/video");
      } else {
        videoUploadUrl = serverUrl.replace("elva/api/init", "elva/api/uploadapi/video");
      }
    }

    HttpURLConnection conn = null;
    try {
      Integer totalFile = totalBytes.get(key);
      conn = (HttpURLConnection) new URL(videoUploadUrl)
          .openConnection();
      conn.setReadTimeout(100000000);
      conn.setConnectTimeout(100000000);
      conn.setDoInput(true); // 允许输入流
      conn.setDoOutput(true); // 允许输出流
      conn.setUseCaches(false); // 不允许使用缓存
      conn.setRequestMethod("POST"); // 请求方式
      conn.setRequestProperty("Charset", "utf-8"); // 设置编码
      conn.setRequestProperty("connection", "keep-alive"); // 设置维持长连接
      conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";"
          + "boundary=" + BOUNDARY); // 设置文件上传格式
      if (inputFile != null) {
        // Accumulates the name_value pairs of the first four fields, in send order, as the input
        // to the signature field.
        String start = "";
        OutputStream outputSteam = conn.getOutputStream();
        DataOutputStream dos = new DataOutputStream(outputSteam);
        // Sends four fields followed by a signature: appId, random, timespan, userId, then siga,
        // each as its own multipart part.
        for (int i = 0; i < 5; i++) {
          String name = "";
          String value = "";
          boolean bool = false;
          StringBuffer sb = new StringBuffer();
          sb.append(PREFIX);
          sb.append(BOUNDARY);
          sb.append(LINE_END);
          if (i == 0) {
            name = "appId";
            value = SdkManager.getInstance().getAppInfo().getAppId();
            start += "appId_" + value;
          } else if (i == 1) {
            name = "random";
            // Removes the decimal point and turns every 0 into 7, so a draw of 0.25 becomes "025"
            // and then "725".
            value = String.valueOf(Math.random());
            value = value.replace(".", "");
            value = value.replace("0", "7");
            start += "random_" + value;

          } else if (i == 2) {
            name = "timespan";
            // The message id doubles as the timestamp field when given; only a null msgId falls
            // back to the current time.
            if (msgId == null) {
              value = Long.toString(System.currentTimeMillis());
            } else {
              value = msgId;
            }
            start += "timespan_" + value;

          } else if (i == 3) {
            name = "userId";
            UserInfo userInfo = SdkManager.getInstance().getUserInfo();
            if (userInfo != null) {
              value = userInfo.getUserId();
            } else {
              value = SdkManager.getInstance().getDeviceInfo().getDeviceId();
            }
            start += "userId_" + value;
          } else if (i == 4) {
            // signature over the fields sent before it
            name = "siga";
            // The md5 covers "appId_<id>random_<r>timespan_<t>userId_<u>", so changing the field
            // order or format above changes the signature the server receives.
            value = ChatUtils.md5(start);
          } else {
            bool = true;
          }

          String disposition = "Content-Disposition: form-data; name=";
          if (!bool) {
            sb.append(disposition + "\"" + name + "\"" + LINE_END);
            sb.append(LINE_END);
            sb.append(value + LINE_END);
            dos.write(sb.toString().getBytes("utf-8"));
          }
        }

        // Header for the file part; unlike the text fields, getBytes() here uses the platform
        // default charset.
        dos.write(new StringBuffer()
            .append(PREFIX)
            .append(BOUNDARY)
            .append(LINE_END)
            .append("Content-Disposition: form-data; name=\"file\";")
            .append("filename=\"")
            .append(inputFile.getName())
            .append("\"")
            .append(LINE_END)
            .append("Content-Type: application/octet-stream; charset=")
            .append("utf-8").append(LINE_END)
            .append(LINE_END).toString().getBytes());

        InputStream is = new FileInputStream(inputFile);
        byte[] bytes = new byte[1024];
        int len = 0;
        int curr = 0;
        // Progress is capped below 95% while streaming, so the UI never shows completion before
        // the server confirms. For a 1000-byte file the limit is 950; the single 1024-byte read
        // brings curr to 1000, so the stored value stays 0 until success.
        int progress = (int) (totalFile * 0.95f);
        try {
          while ((len = is.read(bytes)) != -1) {
            dos.write(bytes, 0, len);
            curr += len;
            if (curr < progress) {
              uploadedBytes.put(key, curr);
            }
          }
        } finally {
          is.close();
        }
        // The CRLF ends the file part and "--boundary--" closes the whole multipart body.
        dos.write(LINE_END.getBytes());
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
        dos.write(end_data);
        dos.flush();

        // make request
        int responseCode = conn.getResponseCode();
        StringBuffer sb = new StringBuffer();
        // For error statuses HttpURLConnection throws from getInputStream, so such replies land in
        // the outer catch rather than the non-200 branch.
        BufferedReader inputReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
        String lineStr = "";
        while ((lineStr = inputReader.readLine()) != null) {
          sb.append(lineStr);
        }
        inputReader.close();
        String result = sb.toString();
        if (responseCode == 200) {
          try {
            JSONObject root = new JSONObject(result);
            String url = null;
            String msg = null;
            // The URL is taken from "url" if present, otherwise from "data"; the literal string
            // "null" counts as absent.
            if (root.has("url")) {
              url = root.getString("url");
            } else if (root.has("data")) {
              url = root.getString("data");
            }
            if ((TextUtils.isEmpty(url) || "null".equals(url)) && root.has("msg")) {
              msg = root.getString("msg");
              // A success message text is swapped for the whole raw reply, which is non-empty and
              // therefore still sends this case to the else branch below.
              if ("上传成功".equals(msg)) {
                msg = result;
              }
            }
            // The branch is taken only when no msg was read, which happens when a usable url was
            // found or the reply had no "msg" key.
            if (TextUtils.isEmpty(msg)
                && "null".equals(msg)
                || TextUtils.isEmpty(msg)) {
              uploadedBytes.put(key, totalFile);
              if (url == null || "null".equals(url) || TextUtils.isEmpty(url)) {
                MessageStatusHelper.markDelivered(msgId);
                return;
              } else {
                uploadedUrls.put(key, url);
                Logger.debug("上传完毕[1]：" + key);
                // Video success is reported with stage "2"; the caller's type is not used here.
                dispatchStage(url, "2", msgId);
                return;
              }
            } else {
              System.out.println(root.toString());
              MessageStatusHelper.markDelivered(msgId);
              return;
            }
          } catch (JSONException e) {
            MessageStatusHelper.markDelivered(msgId);
            e.printStackTrace();
            return;
          }
        } else {
          MessageStatusHelper.markDelivered(msgId);
          return;
        }
      } else {
        MessageStatusHelper.markDelivered(msgId);
      }
    } catch (Exception e) {
      MessageStatusHelper.markDelivered(msgId);
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }

  }

  /**
   * Same flow as uploadVideo but with a fixed endpoint from ElvaMqtt, a different field set, and a
   * reply that must carry a "url" key.
   */
  private static void uploadFile(File inputFile, String key, String msgId) {
    String BOUNDARY = UUID.randomUUID().toString();
    String PREFIX = "--", LINE_END = "\r\n";
    String CONTENT_TYPE = "multipart/form-data"; // 内容类型
    String fileUploadUrl = ElvaMqtt.getUploadUrl();
    HttpURLConnection conn = null;
    try {
      Integer totalFile = totalBytes.get(key);
      conn = (HttpURLConnection) new URL(fileUploadUrl)
          .openConnection();
      conn.setReadTimeout(100000000);
      conn.setConnectTimeout(100000000);
      conn.setDoInput(true); // 允许输入流
      conn.setDoOutput(true); // 允许输出流
      conn.setUseCaches(false); // 不允许使用缓存
      conn.setRequestMethod("POST"); // 请求方式
      conn.setRequestProperty("Charset", "utf-8"); // 设置编码
      conn.setRequestProperty("connection", "keep-alive"); // 设置维持长连接
      conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";"
          + "boundary=" + BOUNDARY); // 设置文件上传格式
      if (inputFile != null) {
        OutputStream outputSteam = conn.getOutputStream();
        DataOutputStream dos = new DataOutputStream(outputSteam);
        // Ten text fields; fileType is always sent as "png" regardless of the file.
        for (int i = 0; i < 10; i++) {
          String name = "";
          String value = "";
          boolean bool = false;
          StringBuffer sb = new StringBuffer();
          sb.append(PREFIX);
          sb.append(BOUNDARY);
          sb.append(LINE_END);
          if (i == 0) {
            name = "appId";
            value = SdkManager.getInstance().getAppInfo().getAppId();
          } else if (i == 1) {
            name = "appKey";
            value = SdkManager.getInstance().getAppInfo().getAppKey();
          } else if (i == 2) {
            name = "domain";
            value = SdkManager.getInstance().getAppInfo().getDomain();
          } else if (i == 3) {
            name = "timestamp";
            if (msgId == null) {
              value = Long.toString(System.currentTimeMillis());
            } else {
              value = msgId;
            }
          } else if (i == 4) {
            name = "deviceid";
            value = SdkManager.getInstance().getDeviceInfo().getDeviceId();
          } else if (i == 5) {
            name = "sdkVersion";
            value = SdkInfo.version;
          } else if (i == 6) {
            // serverId and userid are sent only while a current activity exists; otherwise their
            // parts are skipped entirely.
            if (ChatViewManager.getCurrentActivity() != null) {
              name = "serverId";
              value = SdkManager.getInstance().getUserInfo().getServerId();
            } else {
              bool = true;
            }
          } else if (i == 7) {
            if (ChatViewManager.getCurrentActivity() != null) {
              name = "userid";
              value = SdkManager.getInstance().getUserInfo().getUserId();
            } else {
              bool = true;
            }
          } else if (i == 8) {
            name = "fileType";
            value = "png";
          } else if (i == 9) {
            name = "fileName";
            value = inputFile.getName();
          }
          String disposition = "Content-Disposition: form-data; name=";
          if (!bool) {
            sb.append(disposition + "\"" + name + "\"" + LINE_END);
            sb.append(LINE_END);
            sb.append(value + LINE_END);
            dos.write(sb.toString().getBytes("utf-8"));
          }
        }

        dos.write(new StringBuffer()
            .append(PREFIX)
            .append(BOUNDARY)
            .append(LINE_END)
            .append(
                "Content-Disposition: form-data; name=\"file\";filename=\""
                    + inputFile.getName() + "\"" + LINE_END)
            .append(
                "Content-Type: application/octet-stream; charset=utf-8"
                    + LINE_END)
            .append(LINE_END).toString().getBytes());

        InputStream is = new FileInputStream(inputFile);
        byte[] bytes = new byte[1024];
        int len = 0;
        int curr = 0;
        // Same 95% cap as the video path: uploadedBytes reaches the total only in the success
        // branch below.
        int progress = (int) (totalFile * 0.95f);
        try {
          while ((len = is.read(bytes)) != -1) {
            dos.write(bytes, 0, len);
            curr += len;
            if (curr < progress) {
              uploadedBytes.put(key, curr);
            }
          }
        } finally {
          is.close();
        }
        dos.write(LINE_END.getBytes());
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
        dos.write(end_data);
        dos.flush();

        // make request
        int responseCode = conn.getResponseCode();
        StringBuffer sb = new StringBuffer();
        // This reply is decoded as GBK, unlike the utf-8 used for the video reply.
        BufferedReader inputReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "GBK"));
        String lineStr = "";
        while ((lineStr = inputReader.readLine()) != null) {
          sb.append(lineStr);
        }
        inputReader.close();
        String result = sb.toString();
        if (responseCode == 200) {
          try {
            JSONObject root = new JSONObject(result);
            // getString throws JSONException when "url" is missing, which the catch below turns
            // into markDelivered.
            String url = root.getString("url");
            if (url == null || "null".equals(url) || TextUtils.isEmpty(url)) {
              System.out.println(root.toString());
              MessageStatusHelper.markDelivered(msgId);
              return;
            } else {
              uploadedBytes.put(key, totalFile);
              if (!TextUtils.isEmpty(url)) {
                uploadedUrls.put(key, url);
                Logger.debug("上传完毕[2]：" + key);
                // Non-video success is reported with stage "1".
                dispatchStage(url, "1", msgId);
                return;
              } else {
                MessageStatusHelper.markDelivered(msgId);
                return;
              }
            }
          } catch (JSONException e) {
            MessageStatusHelper.markDelivered(msgId);
            e.printStackTrace();
            return;
          }
        } else {
          MessageStatusHelper.markDelivered(msgId);
          return;
        }
      } else {
        MessageStatusHelper.markDelivered(msgId);
      }
    } catch (Exception e) {
      MessageStatusHelper.markDelivered(msgId);
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  // 通知ui层 上传是否成功

  public static boolean dispatchStage(String url, String statge, String msgId) {
    // Returns false only for an empty url or stage; a true result does not mean any screen
    // received it.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(statge)) {
      return false;
    }
    // When both a chat activity and a chat fragment exist, each is notified with the same
    // arguments.
    if (ChatViewManager.getChatActivity() != null || ChatViewManager.getChatFragment() != null) {
      if (ChatViewManager.getChatActivity() != null) {
        ChatViewManager.getChatActivity().updateUploadStage(url, statge, msgId);
      }

      if (ChatViewManager.getChatFragment() != null) {
        ChatViewManager.getChatFragment().onUploadStage(url, statge, msgId);
      }
    }
    return true;
  }

  public static String getUploadedUrl(String filepath) {
    if (uploadedUrls.containsKey(filepath)) {
      return uploadedUrls.get(filepath);
    }
    return null;
  }

  /**
   * Returns 100 once a URL is cached and 0 when the total is missing or zero or no count exists;
   * otherwise it computes the byte percentage.
   */
  public static int getProgress(String filepath) {
    if (uploadedUrls.containsKey(filepath)) {
      return 100;
    }
    Integer total = totalBytes.get(filepath);
    Integer curr = uploadedBytes.get(filepath);
    if (total == null || total == 0 || curr == null) {
      return 0;
    }
    float currFile = uploadedBytes.get(filepath);
    Logger.getInstance().log(filepath + " total1:" + total + ":size:" + totalBytes.size());
    Logger.getInstance().log(filepath + " curr:" + currFile + ":size:" + uploadedBytes.size());
    Logger.getInstance().log(filepath + " currFile in int :" + (int) ((100f * currFile) / total) + ", currFile in float :" + (100f * currFile) / total);

    // Truncated to an int, so a 2000-byte file with 1500 sent gives 75.
    float percent = (100f * currFile) / total;
    int progress = (int) percent;
    if (timeWeights.containsKey(filepath)) {
      // With a weight, bytes count for 40% and the weight for 60 points; for example 75 with
      // weight 0.5 gives 30 + 30 = 60.
      progress = (int) (progress * 0.4 + timeWeights.get(filepath) * 60);
    }
    // Rounds a truncated 99 up when the real percentage is at least 99.9, so 99950 of 100000 bytes
    // (99.95%) reports 100.
    if (progress == 99 && percent >= 99.9f) {
      progress = 100;
    }
    return progress;
  }

}
