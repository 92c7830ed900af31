/*
 * Shrinks an image file for upload. compress picks a target pixel size and a target byte size in
 * KB from the image's aspect ratio and long side. decodeSampled then downsamples the file, rotate
 * applies the degree read through ImageUtils, and saveJpeg lowers JPEG quality until the output
 * fits. The result goes into cacheDir, named from the given prefix or a timestamp with a .jpg
 * suffix. Small images come back as the original File, untouched.
 */
package com.lorreto.chat.app.sdks.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lorreto.chat.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Directory that receives every compressed file; compress builds the destination path from it.
     */
    private File cacheDir;

    public ImageCompressor(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 根据分辨率比例和长边大小压缩图片
     *
     * 1. 短边/长边 在 (0.5625, 1] 之间：按长边大小分档缩放，目标大小按 150k / 300k 计算
     * 2. 短边/长边 在 (0.5, 0.5625] 之间：按 1280 缩放，目标大小为 ( 长*宽 /3686400 )*400k
     * 3. 其余比例：按 1280/比例 缩放，目标大小按 500k 计算
     *
     * @param srcImageFile  原图片
     * @param filePrefix    指定上传图片前缀名，为 null 时使用当前时间
     * @return 压缩后的图片，无需压缩时返回原图片
     */
    public File compress(File srcImageFile, String filePrefix) {
        String fileSuffix = ".jpg";
        String newFileName;
        if(filePrefix == null){
            newFileName = System.currentTimeMillis() + fileSuffix;
        }else{
            newFileName = filePrefix + fileSuffix;
        }

        String destPath = cacheDir.getAbsolutePath()  + File.separator + newFileName;

        String sourcePath = srcImageFile.getAbsolutePath();
        // The degree is read here but applied only after decoding, in scaleAndSave.
        int digree = ImageUtils.getDegree(srcImageFile);
        double size = 0;
        int[] imageSize = ImageUtils.getSize(srcImageFile);
        int w = imageSize[ 0 ];
        int h = imageSize[ 1 ];
        // Odd dimensions are rounded up to even, so a 1081x1921 image is treated as 1082x1922 for
        // every ratio and size below.
        if (w % 2 == 1) {
            w += 1;
        }
        if (h % 2 == 1) {
            h += 1;
        }
        int shortSide = (w > h ? h : w);
        int longSide = (w > h ? w : h);
        double scale = shortSide / (double) longSide;
        // I 分辨率小于等于1:1且大于9:16
        if ((scale <= 1 && scale > 0.5625)) {
            if (longSide < 1664) {
                //文件大小 <  150k 则不压缩
                if (srcImageFile.length() / 1024 < 150) {
                    return srcImageFile;
                }
                // Size is in KB, matching saveJpeg's length/1024 check. A 1200x1600 file over 150
                // KB gets 1,920,000 / 2,768,896 * 150 ≈ 104 KB, with 60 as the floor.
                size = (shortSide * longSide) / Math.pow(1664, 2) * 150;
                //防止太过模糊
                if (size < 60) size = 60;
            } else if (longSide >= 1664 && longSide < 4990) {
                // A 3000x4000 photo is halved to 1500x2000 pixels and targets 3,000,000 /
                // 6,225,025 * 300 ≈ 144 KB.
                w = w / 2;
                h = h / 2;
                size = (w * h) / Math.pow(2495, 2) * 300;
                if (size < 60) size = 60;
            } else if (longSide >= 4990 && longSide < 10240) {
                w = w / 4;
                h = h / 4;
                size = (w * h) / Math.pow(2560, 2) * 300;
                if (size < 100) size = 100;
            } else {
                // For long sides of 10240 and up the divisor is longSide/1280, e.g. 12800 gives
                // 10, bringing the long side near 1280 pixels.
                int scaleInt = longSide / 1280;
                if (scaleInt == 0) {
                    scaleInt = 1;
                }
                w = w / scaleInt;
                h = h / scaleInt;
                size = (w * h) / Math.pow(2560, 2) * 300;
                if (size < 100) size = 100;
            }
        }
        // II 分辨率小于等于9:16且大于1:2
        else if ((scale <= 0.5625 && scale > 0.5)) {
            //长边 < 1280 且文件大小 < 200k 则不压缩
            if (longSide < 1280 && srcImageFile.length() / 1024 < 200) {
                return srcImageFile;
            }
            // A 1080x1920 image has scale exactly 0.5625 and lands here rather than in case I: the
            // divisor is 1920/1280 = 1 and the target is 2,073,600 / 3,686,400 * 400 = 225 KB.
            int scaleInt = longSide / 1280;
            if (scaleInt == 0) {
                scaleInt = 1;
            }
            w = w / scaleInt;
            h = h / scaleInt;
            size = (w * h) / 3686400.0 * 400;
            //防止太过模糊
            if (size < 100) size = 100;
        }
        // III 分辨率小于等于1:2
        else {
            // longSide/scala equals shortSide/1280, so the divisor is ceil(shortSide/1280). For
            // 1000x3000, scala is 3840, the divisor is 1 and the target is 3,000,000 / 4,915,200 *
            // 500 ≈ 305 KB.
            double scala = 1280.00/scale;
            int scaleInt = (int) (Math.ceil(longSide/scala));
            w = w / scaleInt;
            h = h / scaleInt;
            size = (w*h) / (scala*1280) * 500;
            if(size<100) size = 100;
        }
        // The cast truncates the KB target, so 144.58 becomes 144.
        return scaleAndSave(sourcePath, destPath, w, h, digree, (long) size);
    }

    private File scaleAndSave(String sourcePath, String destPath, int width, int height, int digree,
                              long size) {
        Bitmap decodeSampledBitmap = decodeSampled(sourcePath, width, height);
        Bitmap bitmap = rotate(digree, decodeSampledBitmap);
        return saveJpeg(destPath, bitmap, size);
    }

    /**
     * Reads only the bounds first, then decodes with inSampleSize set to the larger ceiling ratio
     * of source side to target side, or 1 when the source already fits; 3000x4000 decoded toward
     * 1500x2000 uses 2.
     */
    private Bitmap decodeSampled(String sourcePath, int width, int height) {
        int outWidth = width;
        int outHeight = height;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        int sampleSize = 1;
        if (options.outHeight > outHeight || options.outWidth > outWidth) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;
            while ((halfHeight / sampleSize) > outHeight && (halfWidth / sampleSize) > outWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        int heightRatio = (int) Math.ceil(options.outHeight / (float) outHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) outWidth);

        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(sourcePath, options);

    }

    /**
     * Returns null if the destination directory cannot be created. Quality starts at 90 and drops
     * by 6 while the output is over size KB, down to 6 at the lowest, so there are at most 14
     * re-encodes. The bitmap is recycled after encoding. On IOException the trace is printed and
     * null is returned.
     */
    private File saveJpeg(String destPath, Bitmap bitmap, long size) {
        // The parent directory is the text before the last '/', which compress always supplies by
        // joining cacheDir and the name with File.separator.
        File file = new File(destPath.substring(0, destPath.lastIndexOf("/")));
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;//设置压缩比
        // 按质量90压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // 判断是否超过限定的大小，如果超过则降低质量再进行压缩， 每次递减6
        while (baos.toByteArray().length / 1024 > size&&quality>6) {
            baos.reset(); //清空baos
            quality -= 6;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
        }
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destPath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return new File(destPath);
    }

    private Bitmap rotate(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotates the whole bitmap with filtering on; only the returned bitmap is later recycled,
        // in saveJpeg.
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotaBitmap;
    }

}
