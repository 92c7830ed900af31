/*
 * Image helpers for the chat SDK. process is a Universal Image Loader BitmapProcessor hook: it
 * shrinks to maxWidth, rounds the corners and caches the unscaled input when a cache key and
 * directory are set. uploadImage either sends a file unchanged or first downsamples and re-encodes
 * it into the app's external files directory. It then passes the result to
 * ChatFileUtils.uploadFileInBackground. An uncompressed file above about 4000 KB leads to one
 * compressed retry. The remaining static methods classify strings by prefix, suffix or digits.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.miraro.chatbot.manager.SdkManager;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class MediaFileUtils implements BitmapProcessor {

    private String cacheDir;

    private float maxWidth;

    private String cacheKey;
    /**
     * With maxWidth 300 and a 1200x800 bitmap, the ratio is 0.25, giving a 300x200 image with
     * 12-pixel corners. A maxWidth of 0, or one not smaller than the width, keeps the original
     * size.
     */
    @Override
    public Bitmap process(Bitmap bitmap) {
        float thumbRadio = 1f;
        if (maxWidth > 0 && maxWidth < bitmap.getWidth()) {
            thumbRadio = maxWidth / bitmap.getWidth();
        }
        Bitmap thumbImg = MediaFileUtils.createRoundedBitmap(bitmap, (int) (bitmap.getWidth() * thumbRadio),
                (int) (bitmap.getHeight() * thumbRadio),12);
        // Caches the original bitmap, not the rounded thumbnail.
        if (cacheKey != null && cacheDir != null) {
            ChatFileUtils.cacheBitmap(bitmap, cacheKey, cacheDir);
        }
        return thumbImg;
    }

    /**
     * The shader's matrix stretches the source to the target size, and CLAMP repeats edge pixels
     * instead of tiling. ARGB_8888 leaves the area outside the rounded rectangle transparent.
     * Throws on a null source.
     */
    public static Bitmap createRoundedBitmap(Bitmap source, int targetWidth, int targetHeight, int cornerRadius) {
        Bitmap output;

        if (source == null) {
            throw new NullPointerException("Bitmap can't be null");
        }

        float scaleX = (float) (1.0 * targetWidth / source.getWidth());
        float scaleY = (float) (1.0 * targetHeight / source.getHeight());

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rectF = new RectF(0, 0, targetWidth, targetHeight);

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return output;
    }

    /**
     * Reflects over fields declared directly on the object's runtime class, not inherited ones.
     * Returns true if any field is null or equals "". Any reflection exception is logged and
     * yields false.
     */
    private static boolean hasEmptyField(Object object) {
        try{
            // object.getDeclaredFields();返回Field对象的一个数组
            Field declaredField[] = object.getClass().getDeclaredFields();
            for (Field f : declaredField) {
                // 私有变量的访问
                f.setAccessible(true);
                // 取得相应private和protected变量的值
                if ((f.get(object) == null) || f.get(object).equals("")) {
                    return true;
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    static void uploadImage(Activity currentActivity, boolean isCompress, String filePath) {
        File file;
        boolean isCompressedBitmapEmpty=false;
        // A null activity also means nothing is uploaded at the end.
        if (!isCompress||currentActivity==null){
            file = new File (filePath);
        }else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first decode reads only the dimensions into opts and returns no pixels.
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
            opts.inSampleSize = calculateInSampleSize(opts);
            // ARGB_4444 uses half the memory per pixel of ARGB_8888.
            opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
            opts.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(filePath, opts);
                if (bitmap == null) {
                    ActivityUtils.showNoPngToast(currentActivity);
                    return;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }
            isCompressedBitmapEmpty = hasEmptyField(bitmap);
            // The name is the user id plus a timestamp; this needs SdkManager to have user info.
            String imgName = SdkManager.getInstance().getUserInfo().getUserId() +"_"+System.currentTimeMillis();
            String savePath = currentActivity.getExternalFilesDir(null) + "/ElvaUploadImg/";
            File dir = new File(savePath);
            // The directory is never created here. If it is missing, the original file is uploaded
            // uncompressed.
            if (dir.exists()) {
                file = new File(savePath, imgName + ".png");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(bitmap!=null){
                    // Quality 10 out of 100 trades detail for size.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
                }

                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(out.toByteArray());
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                file = new File (filePath);
            }
        }
        // 5,200,000 bytes gives 5200 > 4000, so the upload retries with compression. The retry
        // passes isCompress as true, so this branch cannot recurse again.
        if ((file.length() / 1000) > 4000&&!isCompressedBitmapEmpty&&!isCompress){
            uploadImage(currentActivity, true, filePath);
        } else {
            if(currentActivity!=null){
                ChatFileUtils.uploadFileInBackground(currentActivity, file, "1", String.valueOf(System.currentTimeMillis()), "Upload-Image");
            }
        }
    }

    /**
     * 4000x3000 gives max(round(2.0), round(1.5)) = 2. 2500x1000 gives max(1, 1) = 1, so no
     * downsampling happens.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if(width>2000 || height > 2000){
            int widthRatio = Math.round(width*1f/2000f);
            int heightRatio = Math.round(height*1f/2000f);
            inSampleSize = Math.max(widthRatio,heightRatio);
        }
        return inSampleSize;
    }

    /**
     * The "http" prefix already covers "https". A null value throws.
     */
    public static boolean isHttpUrl(String value) {
        return  value.startsWith("http") || value.startsWith("https");
    }

    /**
     * The check is case-sensitive and needs the dot. If "jpg" is listed, "a.jpg" matches but
     * "a.JPG" does not.
     */
    public static boolean isImageFile(String fileName) {
        boolean result = false;
        for (String suffix : SdkInfo.imageSuffixes) {
            if (fileName.endsWith("." + suffix)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Works like isImageFile, but against the video suffix list.
     */
    public static boolean isVideoFile(String fileName) {
        boolean result = false;
        for (String suffix : SdkInfo.videoSuffixes) {
            if (fileName.endsWith("." + suffix)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Requires one or more digits 0-9, so an empty string returns false. The pattern is recompiled
     * on every call.
     */
    public static boolean isNumeric(String invite_code) {
        Pattern pattern  = Pattern.compile("^[\\d]+$");
        return pattern.matcher(invite_code).matches();
    }

    public static String stripFileScheme(String media) {
        return media.startsWith("file://") ? media.replace("file://", "") : media;
    }
}
