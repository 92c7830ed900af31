/*
 * Fetches chatbot resources (FAQ JSON, operation-mode JSON, AIML files and videos) over HTTP into
 * per-language folders under the app's data directory, and skips the fetch when a usable local
 * copy is already there. Each public entry method checks the folder and file and creates missing
 * folders. It then either calls the callback's onSuccess at once or hands off to a start method.
 * The start method builds the URL and runs one of two synchronized static download methods on a
 * new Thread, and that method reports back through the same callback. Both download methods lock
 * on the class, so only one download runs at a time. Delete helpers remove files that no longer
 * match the current keys.
 */
package com.miraro.chatbot.utils;

import android.os.Build;

import com.miraro.chatbot.session.SdkSettings;
import com.miraro.chatbot.bot.ChatBotManager;
import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.DownloadVideoInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.fusesource.mqtt.client.Callback;

public class FileDownloadUtil {



    //开始下载视频文件
    public static boolean downloadVideoIfNeeded(final String videoUrl, final String videoName, Callback<Long> callback){
        // Returns true only when the video name is recorded in config and the local file passes
        // the size check. In every other case it returns false, and any download runs on a
        // background thread and reports later through the callback.
        boolean isDownloaded = false;

        // Holds the video names stored in config; a null or empty set means no video is known yet,
        // so the video is downloaded directly.
        final Set<String> videos = ConfigUtils.getStringSet("down_video_names");
        if(videos != null && videos.size() > 0){
            //查找是否有video缓存
            boolean isExist = false;
            // Blank entries are skipped and names must match exactly; the loop keeps going after a
            // match, which does not change the result.
            for(String str : videos) {
                if(!ChatUtils.isBlank(str)){
                    if(str.equals(videoName)){
                        isExist = true;
                    }
                }
            }
            if(isExist){
                isDownloaded = ensureVideoDownloaded(videoUrl,videoName, callback);
            }else{
                // The name is not recorded, so the video is fetched again even if a file with that
                // name already exists; the download overwrites it.
                startVideoDownload(videoUrl,videoName, callback);
            }
        }else{
            startVideoDownload(videoUrl,videoName, callback);
        }
        return isDownloaded;
    }


    /**
     * Returns true only when the video folder already exists and the file is complete. A missing
     * folder is created and a download started, returning false. A blank data directory returns
     * false and never calls the callback.
     */
    private static boolean ensureVideoDownloaded(final String videoUrl, final String videoName, Callback<Long> callback){
        boolean isDownloaded = false;
        // 检查文件目录是否存在
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if (!ChatUtils.isBlank(dataDir)) {
            // Paths are built by plain concatenation, so the data directory must end with a
            // separator for the folder to sit inside it.
            String filePath = dataDir + "video";

            File aimlFolder = new File(filePath);
            if (!aimlFolder.exists()) {
                // 文件夹不存在则创建
                boolean succeed = aimlFolder.mkdirs();
                if (succeed) {
                    // If mkdirs fails, no download starts and the callback is never called.
                    startVideoDownload(videoUrl,videoName, callback);
                }
            } else {
                // 检查文件是否完整
                isDownloaded = isVideoFileComplete(filePath,videoName);
                if (isDownloaded) {
                    // 文件完整，直接返回true
                    isDownloaded = true;
                } else {
                    // 文件不完整，重新下载
                    startVideoDownload(videoUrl,videoName, callback);
                }
            }
        }
        return isDownloaded;
    }

    /**
     * Compares the local file length with the size stored for that name. For example, stored
     * 1048576 and local 1048576 gives true, while local 524288 deletes the file and gives false,
     * so the next check downloads it again.
     */
    private static boolean isVideoFileComplete(String folderPath,String fileName) {
        boolean isComplete = false;
        File file = new File(folderPath);
        if (file.exists()) {
            String filePath = file + "/" + fileName;
            if (FileDownloadUtil.fileExists(filePath)) {
                File localFile = new File(file + "/" + fileName);
                long fileSize = localFile.length();
                // With no stored entry the expected size is 0, so any non-empty file counts as
                // incomplete and is deleted.
                long videoSize = getVideoSize(folderPath,fileName);

                if (fileSize == videoSize) {
                    isComplete = true;
                } else {
                    // 文件不完整，删除文件
                    localFile.delete();
                }
            }
        }

        return isComplete;
    }

    /**
     * Reads the name-to-info map saved as "videoinfo" in the video folder through ChatFileUtils. A
     * null or empty map, or a missing name, yields 0.
     */
    private static long getVideoSize(String folderPath,String fileName){
        long videoSize = 0;
        HashMap<String,DownloadVideoInfo> videoInfoHashMap = (HashMap<String,DownloadVideoInfo>) ChatFileUtils.loadObject(folderPath,"videoinfo");
        if (videoInfoHashMap != null && videoInfoHashMap.size() > 0) {
            DownloadVideoInfo videoInfo = videoInfoHashMap.get(fileName);
            if (videoInfo != null) {
                videoSize = videoInfo.getDownloadVideoSize();
            }
        }

        return videoSize;
    }


    /**
     * Creates the video folder when needed and starts one new thread per call. If the data
     * directory is blank or mkdirs fails, nothing runs and the callback is never invoked.
     */
    private static void startVideoDownload(final String videoUrl, final String videoName, final Callback<Long> callback){
        final String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if(!ChatUtils.isBlank(dataDir)){
            final String filePath = dataDir + "video";
            System.out.println("Elva ABDownloadUtil downloadVideoFile:"+filePath);

            final File aimlFolder = new File(filePath);
            if(!aimlFolder.exists()){
                boolean succeed = aimlFolder.mkdirs();
                if(succeed){
                    new Thread(){
                        @Override
                        public void run() {
                            downloadVideoFile(videoUrl,aimlFolder,videoName, callback);
                        }
                    }.start();
                }
            }else{
                new Thread(){
                    @Override
                    public void run() {
                        downloadVideoFile(videoUrl,aimlFolder,videoName, callback);
                    }
                }.start();
            }
        }
    }


    /**
     * Static synchronized, so it shares the class lock with downloadTextFile; overlapping start
     * calls queue up and run one after another.
     */
    private static synchronized void downloadVideoFile(String urlString,File dir,String fileName, Callback<Long> callback) {
        URL url;
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            url = new URL(urlString);
            //初始化连接对象

            urlConn = (HttpURLConnection) url.openConnection();
            // The Content-Length header is read before any body data and is -1 when the server
            // omits it. This header value, not the count of bytes written, is what onSuccess
            // receives.
            long fileSize = urlConn.getContentLength();

            //设置请求方式等 不是必须
            urlConn.setRequestMethod("GET");
            urlConn.setReadTimeout(30000);
            urlConn.setConnectTimeout(30000);
            int code = urlConn.getResponseCode();
            // A non-200 status is only logged and reading goes on; if getInputStream throws for an
            // error status, the catch block reports failure instead.
            if (code != HttpURLConnection.HTTP_OK) {
                System.out.println("Elva startDownloadVideoFile downloadFile:"+urlConn.getResponseCode()+" "+urlConn.getResponseMessage());
            }

            //从连接对象中获取流
            inputStream = urlConn.getInputStream();

            // Writes straight to the final name and replaces any earlier file of that name.
            File newFile = new File(dir + "/" + fileName);
            outputStream = new FileOutputStream(newFile);

            // Copies through a 4 KB buffer and writes only the byte count each read returns, so
            // the last partial chunk is not padded.
            byte[] temp = new byte[4 * 1024];
            int line;
            while ((line = inputStream.read(temp)) != -1) {
                outputStream.write(temp, 0, line);
            }

            if (callback != null) {
                System.out.println("Elva ABDownloadUtil downloadFile:下载完成");
                callback.onSuccess(fileSize);
            }
        } catch (Exception e) {
            // On failure the partial file stays on disk; the size comparison in
            // isVideoFileComplete is what later rejects it. onFailure is called with null.
            System.out.println("Elva ABDownloadUtil downloadFile:" + e.toString());
            if (callback != null) {
                callback.onFailure(null);
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }




    //开始下载Faq文件
    public static void downloadFaq(String rootServer, final String appKey, Callback<Void> callback) {
        // 检查文件目录是否存在
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        // A blank data directory makes this method return without downloading or calling the
        // callback.
        if (!ChatUtils.isBlank(dataDir)) {
            // FAQ files live in json/faq/<SDK language>/, with the app key as the file name.
            String faqFolderPath = dataDir + "json/faq/" + SdkSettings.getInstance().getLanguage();

            File faqFolder = new File(faqFolderPath);
            if (!faqFolder.exists()) {
                // 文件夹不存在则创建
                boolean succeed = faqFolder.mkdirs();
                // If the folder cannot be created, no download starts and the callback is not
                // called.
                if (succeed) {
                    startFaqDownload(rootServer,appKey, callback);
                }
            } else {
                // 检查文件是否存在
                if (FileDownloadUtil.fileExists(faqFolder + "/" + appKey)) {
                    // When the "isFirstinit" flag is false, the cached file is accepted and
                    // success is reported at once.
                    if(!ConfigUtils.getBoolean("isFirstinit")){
                        callback.onSuccess(null);
                    }else{
                        //检查数据库是否为最新语言
                        if(!ChatUtils.isSameText(SdkManager.getInstance().getUserInfo().getLanguage(), ConfigUtils.getString("sqliteFaqLanguage"))){
                            callback.onSuccess(null);
                        }
                    }
                } else {
                    startFaqDownload(rootServer,appKey, callback);
                }
            }
        }
    }



    /**
     * Works like downloadFaq but uses the json/faqop folder and the OPerMode server path. It has
     * no "isFirstinit" check: a cached file leads to success only when the user's language differs
     * from "sqliteFaqOPLanguage".
     */
    public static void downloadFaqOp(String rootServer, final String appKey, Callback<Void> callback){
        // 检查文件目录是否存在
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if (!ChatUtils.isBlank(dataDir)) {
            String faqFolderPath = dataDir + "json/faqop/" + SdkSettings.getInstance().getLanguage();

            File faqFolder = new File(faqFolderPath);
            if (!faqFolder.exists()) {
                // 文件夹不存在则创建
                boolean succeed = faqFolder.mkdirs();
                if (succeed) {
                    startFaqOpDownload(rootServer,appKey, callback);
                }
            } else {
                // 检查文件是否存在
                if (FileDownloadUtil.fileExists(faqFolder + "/" + appKey)) {
                    if(!ChatUtils.isSameText(SdkManager.getInstance().getUserInfo().getLanguage(), ConfigUtils.getString("sqliteFaqOPLanguage"))){
                        callback.onSuccess(null);
                    }
                } else {
                    startFaqOpDownload(rootServer,appKey, callback);
                }
            }
        }
    }

    //开始下载Aiml文件
    public static void downloadAiml(String rootServer, final String storyName, final String faqName, String fileName, Callback<Void> callback) {
        // 检查文件目录是否存在
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        // The story name takes priority over the FAQ name as the remote file, while fileName is
        // the local name checked and saved under aiml/<language>/. If both names are blank,
        // nothing happens.
        if (!ChatUtils.isBlank(dataDir)) {
            String aimlFolderPath = dataDir + "aiml/" + SdkSettings.getInstance().getLanguage();

            File aimlFolder = new File(aimlFolderPath);
            if (!aimlFolder.exists()) {
                // 文件夹不存在则创建
                boolean succeed = aimlFolder.mkdirs();
                if (succeed) {
                    if(!ChatUtils.isBlank(storyName)){
                        startAimlDownload(rootServer,storyName,fileName,callback);
                    }else if(!ChatUtils.isBlank(faqName)){
                        startAimlDownload(rootServer,faqName,fileName,callback);
                    }
                }
            } else {
                // 检查文件是否存在
                if(!ChatUtils.isBlank(storyName)){
                    if (FileDownloadUtil.fileExists(aimlFolder + "/" + fileName)) {
                        callback.onSuccess(null);
                    } else {
                        startAimlDownload(rootServer,storyName,fileName,callback);
                    }
                }else if (!ChatUtils.isBlank(faqName)){
                    if (FileDownloadUtil.fileExists(aimlFolder + "/" + fileName)) {
                        callback.onSuccess(null);
                    } else {
                        startAimlDownload(rootServer,faqName,fileName,callback);
                    }
                }
            }
        }else{
            // Without a data directory no AIML can be stored, so the bot manager is marked as not
            // initialized and the callback is not called.
            ChatBotManager.initialized = false;
        }
    }



    /**
     * Downloads from <root>/FAQ/<appId>/<appKey> into the FAQ language folder. It does not create
     * the folder and relies on downloadFaq having made it.
     */
    private static void startFaqDownload(String rootServer,final String appKey, final Callback<Void> callback) {
        final String fileUrl = rootServer + "/FAQ/" + SdkManager.getInstance().getAppInfo().getAppId() +"/"+ appKey;
        final String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if(!ChatUtils.isBlank(dataDir)){
            final String filePath = dataDir + "json/faq/" + SdkSettings.getInstance().getLanguage();
            System.out.println("Elva ABDownloadUtil downloadFaqFile:"+filePath);
            final File faqFolder = new File(filePath);
            new Thread() {
                @Override
                public void run() {
                    downloadTextFile(fileUrl, faqFolder, appKey, callback);
                }
            }.start();
        }
    }

    /**
     * Same as startFaqDownload, but the URL uses the OPerMode segment and the file goes to the
     * faqop language folder.
     */
    private static void startFaqOpDownload(String rootServer, final String appKey, final Callback<Void> callback) {
        final String fileUrl = rootServer  + "/OPerMode/" + SdkManager.getInstance().getAppInfo().getAppId() +"/"+ appKey;
        final String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if(!ChatUtils.isBlank(dataDir)){
            final String filePath = dataDir + "json/faqop/" + SdkSettings.getInstance().getLanguage();
            System.out.println("Elva ABDownloadUtil downloadFaqOPFile:"+filePath);
            final File faqFolder = new File(filePath);
            new Thread() {
                @Override
                public void run() {
                    downloadTextFile(fileUrl, faqFolder, appKey, callback);
                }
            }.start();
        }
    }


    /**
     * fileName is the remote name in the URL, and saveFileName is the local name, so the remote
     * story or FAQ file can be stored under a different name.
     */
    private static void startAimlDownload(String rootServer, final String fileName, final String saveFileName, final Callback<Void> callback) {
        final String fileUrl = rootServer + "/AIML/" + SdkManager.getInstance().getAppInfo().getAppId() +"/"+ fileName;

        final String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if(!ChatUtils.isBlank(dataDir)){
            final String filePath = dataDir + "aiml/" + SdkSettings.getInstance().getLanguage();
            System.out.println("Elva ABDownloadUtil downloadAimlFile:"+filePath);

            final File faqFolder = new File(filePath);
            new Thread() {
                @Override
                public void run() {
                    downloadTextFile(fileUrl, faqFolder, saveFileName, callback);
                }
            }.start();
        }
    }



    /**
     * Downloads a text resource line by line. It is synchronized on the class together with
     * downloadVideoFile.
     */
    private static synchronized void downloadTextFile(String urlString,File dir,String fileName, Callback<Void> callback) {
        URL url;
        HttpURLConnection urlConn = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            url = new URL(urlString);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(30 * 1000);
            urlConn.setReadTimeout(30 * 1000);
            urlConn.setRequestMethod("GET");
            urlConn.setRequestProperty("accept", "*/*");
            urlConn.setRequestProperty("Accept-Charset", "UTF-8");
            urlConn.setRequestProperty("contentType", "UTF-8");
            urlConn.setRequestProperty("Accept-Encoding", "identity");
            // 设置请求的头
            urlConn.setRequestProperty("Accept-Encoding", "gzip");

            // 建立连接
            urlConn.connect();
            String contentEncoding = urlConn.getContentEncoding();
            int code = urlConn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                System.out.println("Elva ABDownloadUtil downloadFile:" + urlConn.getResponseCode()+" "+urlConn.getResponseMessage());
            }

            // The body is unwrapped only when the server reports gzip encoding; any other or
            // missing encoding is read as is.
            if(!ChatUtils.isBlank(contentEncoding) && contentEncoding.equals("gzip")){
                reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(urlConn.getInputStream())));
            }else{
                reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            }

            // Reader and writer both use the platform default charset, and an existing file with
            // the same name is overwritten.
            writer = new BufferedWriter(new FileWriter(new File(dir + "/" + fileName)));
            String line;
            // readLine drops each line ending and newLine adds the platform separator, so line
            // endings are normalised and the file always ends with one. Each line is flushed as it
            // is written.
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
                writer.flush();
            }

            if (callback != null) {
                System.out.println("Elva ABDownloadUtil downloadFile:下载完成");
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed so later fileExists checks in the entry methods do not
            // treat a broken download as cached.
            new File(dir + "/" + fileName).delete();
            if (callback != null) {
                callback.onFailure(null);
            }
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    //判断文件是否存在
    public static boolean fileExists(String filePath) {
        // Returns false for a missing path and also when any exception is raised while checking.
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Inserts a marker before the first dot. For example, "bot.aiml" becomes "bot_story.aiml" when
     * isStory is true and "bot_faq.aiml" otherwise; a blank key gives an empty string.
     */
    public static String buildSuffixedFileName(String appkey, boolean isStory){
        String suffixName = "";
        if(!ChatUtils.isBlank(appkey)){
            // The key must contain a dot; with "a.b.json" the split happens at the first dot,
            // giving "a_story.b.json".
            String suffixName1 = appkey.substring(0, appkey.indexOf("."));
            String suffixName2 = appkey.substring(appkey.indexOf("."), appkey.length());
            if(isStory){
                suffixName = suffixName1 + "_story" + suffixName2;
            }else {
                suffixName = suffixName1 + "_faq" + suffixName2;
            }
        }
        return suffixName;
    }



    /**
     * Deletes every regular file in the current-language FAQ folder whose name is not appkey.
     * Subfolders are kept, and a missing folder lists as null and is skipped.
     */
    public static void deleteOldFaqFiles(String appkey){
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if(!ChatUtils.isBlank(dataDir)){
            String strFolderPath = dataDir + "json/faq/"+SdkSettings.getInstance().getLanguage();
            System.out.println("Elva ABDownloadUtil OldFaqFile:"+strFolderPath);

            File folder = new File(strFolderPath);
            File[] oldFiles = folder.listFiles();
            if(oldFiles != null && oldFiles.length > 0){
                for(int i=0;i<oldFiles.length;i++){
                    // appkey must be non-null, since equals is called on it before the entry is
                    // checked.
                    if(!appkey.equals(oldFiles[i].getName()) && oldFiles[i] != null && oldFiles[i].isFile()){
                        boolean delete = oldFiles[i].delete();
                        if(delete){
                            System.out.println("Elva ABDownloadUtil deleteOldFaqFile:" + oldFiles[i].getName());
                        }
                    }
                }
            }
        }
    }


    /**
     * Same pruning as deleteOldFaqFiles, applied to the faqop language folder.
     */
    public static void deleteOldFaqOpFiles(String appkey){
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if(!ChatUtils.isBlank(dataDir)){
            String strFolderPath = dataDir + "json/faqop/"+SdkSettings.getInstance().getLanguage();
            System.out.println("Elva ABDownloadUtil OldFaqOPFile:"+strFolderPath);

            File folder = new File(strFolderPath);
            File[] oldFiles = folder.listFiles();
            if(oldFiles != null && oldFiles.length > 0){
                for(int i=0;i<oldFiles.length;i++){
                    if(!appkey.equals(oldFiles[i].getName()) && oldFiles[i] != null && oldFiles[i].isFile()){
                        boolean delete = oldFiles[i].delete();
                        if(delete){
                            System.out.println("Elva ABDownloadUtil deleteOldFaqOPFile:" + oldFiles[i].getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes outdated AIML files from the current-language folder. Any file named fileName1 or
     * fileName2 is kept. Of the rest, "_story" files are deleted only when fileName1 is non-blank,
     * and "_faq" files only when fileName2 is non-blank.
     */
    public static void deleteOldAimlFiles(String fileName1,String fileName2){
        String dataDir = SdkManager.getInstance().getAppInfo().getDataDir();
        if(!ChatUtils.isBlank(dataDir)){
            String strFolderPath = dataDir + "aiml/"+SdkSettings.getInstance().getLanguage();

            File folder = new File(strFolderPath);
            File[] oldFiles = folder.listFiles();
            if(oldFiles != null && oldFiles.length > 0){
                for(int i=0;i<oldFiles.length;i++){
                    String fileName = oldFiles[i].getName();
                    System.out.println("Elva ABDownloadUtil deleteOldAimlFile:" + fileName);

                    // Both names must be non-null because equals is called on them. Files without
                    // either marker are never deleted.
                    if(!fileName1.equals(fileName) && !fileName2.equals(fileName) && oldFiles[i] != null && oldFiles[i].isFile()){
                        String name = oldFiles[i].getName();
                        boolean storyIndex = name.contains("_story");
                        boolean faqIndex = name.contains("_faq");
                        // A name containing both markers takes this branch when fileName1 is
                        // non-blank and does not reach the FAQ check.
                        if(!ChatUtils.isBlank(fileName1) && storyIndex){
                            //删除旧的story文件
                            boolean delete = oldFiles[i].delete();
                            if(delete){
                                System.out.println("Elva ABDownloadUtil deleteOldAimlFile:删除story旧文件成功!");
                            }
                        }else if(!ChatUtils.isBlank(fileName2) && faqIndex){
                            //删除旧的faq文件
                            boolean delete = oldFiles[i].delete();
                            if(delete){
                                System.out.println("Elva ABDownloadUtil deleteOldAimlFile:删除faq旧文件成功!");
                            }
                        }
                    }
                }
            }
        }
    }

}
