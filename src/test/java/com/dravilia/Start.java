/*
 * The database text is read as UTF-8 before anything starts, and the server is bound to the fixed
 * port that the stored links name. The activity gets two seconds of main-clock time with matching
 * real sleeps, so downloads and database answers arrive before the rows are read and the decor
 * view is drawn into a bitmap. Stopping the server in finally frees port 8089 even when drawing or
 * saving throws.
 */
package com.dravilia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravilia.activities.AudioActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: does the host's part and no more. It loads stubs/database.json into the database's
 * replacement, serves the song files of stubs/ on 127.0.0.1:8089 (the links of database.json),
 * launches AudioActivity, prints the songs that the list shows and saves the screen as
 * target/start.png. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        FirebaseDatabase.load(new String(Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            // The leading slash is cut and any other slash dropped, so /x/a.wav is looked up as
            // stubs/xa.wav and every request names one file directly inside stubs/.
            Path file = Paths.get("stubs", exchange.getRequestURI().getPath().substring(1).replace("/", ""));
            boolean found = Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            // A length of -1 sends a 404 with no body; a found file gets its exact length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).setup().get();
            // 200 rounds of 10 ms make 2 s of main-clock time and about 2 s of real time.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            RecyclerView list = activity.findViewById(R.id.audio_list);
            // Only rows laid out as children are printed, in child order.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println(((TextView) row.findViewById(R.id.judul)).getText() + " - "
                        + ((TextView) row.findViewById(R.id.penyanyi)).getText());
            }
            View screen = activity.getWindow().getDecorView();
            // At xhdpi, a density of 2, the 360 by 640 dp screen gives a 720 by 1280 pixel bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop(0);
        }
    }
}
