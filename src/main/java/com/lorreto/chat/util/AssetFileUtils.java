/*
 * Reads a bundled asset as text and copies a bundled asset out to a file path, both through the
 * app's asset manager. Each returns null when any step throws, and prints the stack trace. The
 * copy is skipped when the target file already exists, and the existing path is returned.
 */
package com.lorreto.chat.util;

import android.content.Context;

import com.lorreto.chat.app.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetFileUtils {

    public static String readAssetText(Context context, String fileName) {
        String result = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context
                    .getAssets().open(fileName), StandardCharsets.UTF_8));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and none are added back. So an asset holding "a", a
                // newline, then "b" yields "ab".
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            IoUtils.closeQuietly(reader);
        }

        return result;
    }

    public static String copyAssetToFile(String assetFile, String destPath) {

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File destFile = new File(destPath);
            // An existing file is returned as it is, without comparing its size or contents, so
            // later calls never overwrite it.
            if (destFile.exists()) {

                return destFile.getAbsolutePath();
            }
            is = AppState.getAppContext().getResources().getAssets()
                    .open(assetFile);

            // Parent folders must exist before FileOutputStream can create the file.
            destFile.getParentFile().mkdirs();
            fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[512];
            int byteCount;
            // read returns -1 at the end of the asset. Only the count actually read is written, so
            // a final chunk shorter than 512 bytes is written at its true length.
            while ((byteCount = is.read(buffer)) != -1) {

                fos.write(buffer, 0, byteCount);
            }
            fos.flush();

            return destFile.getAbsolutePath();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // Both streams are closed on success and on failure, the output first.
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(is);
        }

        return null;
    }

}
