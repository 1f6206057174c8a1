package com.dravilia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravilia.activities.AudioActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    private HttpServer server;
    private ActivityController<AudioActivity> controller;
    private AudioActivity activity;

    @Before
    public void setUp() throws Exception {
        byte[] wav = wav();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, wav.length);
            exchange.getResponseBody().write(wav);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        FirebaseDatabase.load("{dravilia: {"
                + "a: {judul: 'lagu cinta', penyanyi: 'andi', link: '" + url + "a.wav', logo: '" + url + "a.png', lirik: 'baris satu<br>baris dua'},"
                + "b: {judul: 'hujan sore', penyanyi: 'budi', link: '" + url + "b.wav', logo: '" + url + "b.png', lirik: 'hujan'},"
                + "c: {judul: 'malam cinta', penyanyi: 'citra', link: '" + url + "c.wav', logo: '" + url + "c.png', lirik: 'malam'}},"
                + "ads_setting: {'@activeAds': 'startapp', dravilia: {countDown: 60000, globalClick: 3}}}");
        controller = Robolectric.buildActivity(AudioActivity.class).setup();
        activity = controller.get();
        settle(50);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A short PCM WAV: 0.2 s of a 8 kHz mono 16-bit tone. */
    private static byte[] wav() {
        int samples = 1600;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {0x46464952, 36 + samples * 2, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 16000, 0x00100002, 0x61746164, samples * 2};
        for (int h : header) { for (int i = 0; i < 4; i++) out.write(h >> (8 * i)); }
        for (int s = 0; s < samples; s++) {
            int v = (int) (8000 * Math.sin(s * 0.3));
            out.write(v);
            out.write(v >> 8);
        }
        return out.toByteArray();
    }

    /** Moves the main clock in small steps and gives the player's threads real time. */
    private void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private RecyclerView list() { return activity.findViewById(R.id.audio_list); }

    private String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    @Test
    public void startListsTheSongs() {
        RecyclerView list = list();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.buffering).getVisibility());
        java.util.Set<String> rows = new java.util.TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.judul) + "/" + text(list.getChildAt(i), R.id.penyanyi));
        }
        assertEquals("[Hujan Sore/budi, Lagu Cinta/andi, Malam Cinta/citra]", rows.toString());
    }
}
