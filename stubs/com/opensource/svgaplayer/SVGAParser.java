// Stand-in for the SVGA player's parser (com.opensource.svgaplayer, which no registry serves).
// It reads SVGA files of the zip kind: a "movie.spec" JSON entry giving the movie's viewBox size,
// fps and frame count, and PNG entries, decoded with the kept decoder pieces of
// com.opensource.svgaplayer.u3041. Reading runs on a worker thread; the completion is called on the
// main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.u3039.u3041.u3039;
import com.opensource.svgaplayer.u3041.u3029;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of the files an animation was read from (none are kept on disk here). */
    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    /**
     * The context is ignored, while the library's parser uses it for its cache and asset reads.
     */
    public SVGAParser(Context context) {
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        worker.execute(() -> {
            try (InputStream input = url.openStream()) {
                deliver(parse(input), callback);
            } catch (Exception e) {
                u3039.INSTANCE.ぁ(TAG, "cannot read " + url, e);
                deliver(null, callback);
            }
        });
    }

    /**
     * cacheKey only names the stream in the log and playCallback is never called, whereas the
     * library caches parsed movies under cacheKey.
     */
    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey, final ParseCompletion callback,
                                      final boolean closeInputStream, final PlayCallback playCallback, final String alias) {
        worker.execute(() -> {
            SVGAVideoEntity entity = null;
            try {
                entity = parse(inputStream);
            } catch (Exception e) {
                u3039.INSTANCE.ぁ(TAG, "cannot read " + (alias != null ? alias : cacheKey), e);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            deliver(entity, callback);
        });
    }

    private static void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    static SVGAVideoEntity parse(InputStream input) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = input.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        JSONObject spec = null;
        TreeMap<String, Bitmap> images = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                for (int n; (n = zip.read(buffer)) != -1; ) {
                    content.write(buffer, 0, n);
                }
                // Only the zipped JSON spec is read; the library also reads the protobuf
                // movie.binary form, which fails here for lacking movie.spec.
                if (entry.getName().equals("movie.spec")) {
                    spec = new JSONObject(new String(content.toByteArray(), StandardCharsets.UTF_8));
                } else if (entry.getName().endsWith(".png")) {
                    Bitmap bitmap = u3029.INSTANCE.ぁ(content.toByteArray(), 0, 0);
                    if (bitmap != null) {
                        // Keyed by entry name, so bitmaps play in name order, not per sprite as in
                        // the library.
                        images.put(entry.getName(), bitmap);
                    }
                }
            }
        }
        if (spec == null) {
            throw new IOException("not an SVGA file: no movie.spec");
        }
        JSONObject movie = spec.getJSONObject("movie");
        JSONObject viewBox = movie.optJSONObject("viewBox");
        double width = viewBox != null ? viewBox.optDouble("width", 0) : 0;
        double height = viewBox != null ? viewBox.optDouble("height", 0) : 0;
        u3039.INSTANCE.ぁ(TAG, "parsed " + images.size() + " images");
        return new SVGAVideoEntity(width, height, movie.optInt("fps"), movie.optInt("frames"), new ArrayList<>(images.values()));
    }
}
