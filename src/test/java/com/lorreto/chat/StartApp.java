package com.lorreto.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorreto.chat.support.SupportHarness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app from its launcher intent with the backend stand-in
 * running, follows each activity it opens, prints the activity shown and saves a screenshot of
 * each screen under target/screens/; the support chat's MQTT broker runs meanwhile. Run with
 * `mvn -q test -Dtest=StartApp`; not part of the suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppHarness {

    @Test
    public void start() throws IOException {
        // the support chat's MQTT broker, as the support tests start it
        io.moquette.broker.Server broker = SupportHarness.broker(backend.data.getJSONObject("supportInit"));
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity shown = launch();
        int n = 0;
        while (shown != null) {
            settle();
            n++;
            System.out.println("shown: " + shown.getClass().getName());
            save(shown, new File(dir, n + "-" + shown.getClass().getSimpleName() + ".png"));
            shown = followNext();
        }
        broker.stopServer();
    }

    /** Lets the screen finish its start: main looper and background calls, for a short while. */
    private void settle() {
        long end = System.currentTimeMillis() + 2_000;
        waitUntil("the screen to settle", () -> System.currentTimeMillis() > end);
    }

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
