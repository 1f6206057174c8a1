/*
 * Drives AudioActivity under Robolectric against a database tree loaded in setUp and a local HTTP
 * server that answers every path with one short WAV, so songs really load and play through the
 * player. Each test starts from the activity that setUp builds; helpers find rows, menus, sheets
 * and the player, read and write database paths, and read the click counter from shared
 * preferences. The player works on its own threads, so settle advances the main looper and sleeps
 * in 10 ms steps. record and waitForLog collect what the title, subtitle, buffering view and
 * notification show at each state change.
 */
package com.dravilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColonyAdView;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dravilia.activities.AudioActivity;
import com.dravilia.fragments.FragmentBottomKrisar;
import com.dravilia.fragments.FragmentBottomLirik;
import com.dravilia.helpers.SPHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    private HttpServer server;
    /**
     * Kept so that tests can pause, resume, stop and recreate the activity.
     */
    private ActivityController<AudioActivity> controller;
    /**
     * Reassigned from the controller after each recreate, because recreate replaces the instance.
     */
    private AudioActivity activity;
    /** What the screen and the notification show at each of the player's state changes. */
    private final List<String> log = new ArrayList<>();

    /**
     * The server is created before the tree is loaded because the song links carry its port, and
     * the tree is loaded before the activity is built so that its first reads find the songs.
     */
    @Before
    public void setUp() throws Exception {
        // Built once and sent to every request.
        byte[] wav = wav();
        // Port 0 lets the system pick a free port, which getAddress().getPort() then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same bytes, so a.wav, b.wav and c.wav play alike, and the .png logo
        // requests also receive WAV bytes with an audio content type.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            // A fixed length gives the response a Content-Length; the headers must be sent before
            // the body is written.
            exchange.sendResponseHeaders(200, wav.length);
            exchange.getResponseBody().write(wav);
            // Closing ends the exchange, so the client sees the end of the body.
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // AudioActivity lists the songs in the order of their keys: a, b, c.
        FirebaseDatabase.load("{dravilia: {"
                + "a: {judul: 'lagu cinta', penyanyi: 'andi', link: '" + url + "a.wav', logo: '" + url + "a.png', lirik: 'baris satu<br>baris dua'},"
                + "b: {judul: 'hujan sore', penyanyi: 'budi', link: '" + url + "b.wav', logo: '" + url + "b.png', lirik: 'hujan'},"
                + "c: {judul: 'malam cinta', penyanyi: 'citra', link: '" + url + "c.wav', logo: '" + url + "c.png', lirik: 'malam'}},"
                + "ads_setting: {'@activeAds': 'startapp', dravilia: {countDown: 60000, globalClick: 3}}}");
        controller = Robolectric.buildActivity(AudioActivity.class).setup();
        activity = controller.get();
        // Five 10 ms steps for the activity's database reads and list layout.
        settle(50);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees its port for the next test.
        server.stop(0);
    }

    /** A short PCM WAV: 0.2 s of a 8 kHz mono 16-bit tone. */
    private static byte[] wav() {
        // 1600 samples at 8000 Hz make the 0.2 s.
        int samples = 1600;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The last field is the data size, samples * 2 = 3200 bytes, since each 16-bit sample
        // takes two bytes.
        int[] header = {0x46464952, 36 + samples * 2, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 16000, 0x00100002, 0x61746164, samples * 2};
        // Each int goes out as four bytes, lowest first: write keeps only the low 8 bits of h, h
        // >> 8, h >> 16 and h >> 24, so 8000 becomes 0x40, 0x1F, 0, 0.
        for (int h : header) { for (int i = 0; i < 4; i++) out.write(h >> (8 * i)); }
        for (int s = 0; s < samples; s++) {
            // An amplitude of 8000 stays inside the signed 16-bit range of -32768 to 32767; the
            // phase grows by 0.3 radians a sample.
            int v = (int) (8000 * Math.sin(s * 0.3));
            // Low byte, then high byte; >> keeps the sign, so v = -1 gives 0xFF, 0xFF, its
            // two's-complement form.
            out.write(v);
            out.write(v >> 8);
        }
        return out.toByteArray();
    }

    /** Moves the main clock in small steps and gives the player's threads real time. */
    private void settle(long ms) throws InterruptedException {
        // Runs ms / 10 rounds rounded up: settle(50) makes 5, settle(15) makes 2.
        for (long t = 0; t < ms; t += 10) {
            // idleFor moves the paused main clock and runs the tasks due by then; the sleep gives
            // the player's loading threads real time, so what they post is there by the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Throws ClassCastException when the view is not a TextView.
     */
    private String text(View view) { return ((TextView) view).getText().toString(); }

    /**
     * Only rows laid out as children are searched, matched on the title as shown, which is
     * capitalised.
     */
    private View row(String title) {
        RecyclerView list = activity.findViewById(R.id.audio_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i).findViewById(R.id.judul)).equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a row as its ripple layout hands the click to its child. */
    private void tap(String title) { ((ViewGroup) row(title)).getChildAt(0).performClick(); }

    /**
     * BaseActivity makes this toolbar the action bar, so the options menu lives on it; taking the
     * activity lets it read a restarted instance too.
     */
    private Menu menu(AudioActivity a) { return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu(); }

    /**
     * The player comes from the control view, so this is null until one is attached to it.
     */
    private Player player() { return ((PlayerControlView) activity.findViewById(R.id.player_controller)).getPlayer(); }

    private List<Notification> notifications() {
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * The title of the first posted notification, or "nothing" when none is posted.
     */
    private String notified() {
        List<Notification> all = notifications();
        return all.isEmpty() ? "nothing" : String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private void record() {
        // Listens only to the player attached when called, so tests call record before the tap
        // whose state changes they need.
        player().addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                // With IDLE skipped, only BUFFERING (2), READY (3) and ENDED enter the log.
                if (state == Player.STATE_IDLE) return;
                // At the end of a song the notification title is logged; the test of the next song
                // expects it to name the song that follows.
                if (state == Player.STATE_ENDED) { log.add("ended, notified " + notified()); return; }
                // Gives entries such as "2 Hujan Sore/Budi buffering" and "3 Hujan Sore/Budi".
                log.add(state + " " + text(activity.findViewById(R.id.title)) + "/" + text(activity.findViewById(R.id.subTitle))
                        + (activity.findViewById(R.id.buffering).getVisibility() == View.VISIBLE ? " buffering" : ""));
            }
        });
    }

    private void waitForLog(int entries) throws InterruptedException {
        // At most 500 rounds of settle(10), about 5 s, ending early once enough entries exist; it
        // does not fail itself, the assertion after it does.
        for (int i = 0; i < 500 && log.size() < entries; i++) settle(10);
    }

    private Object db(String path) throws InterruptedException {
        // A one-element array lets the anonymous listener hand its value out.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(Object.class); }

            @Override
            public void onCancelled(DatabaseError error) {}
        });
        // The value is read after one 10 ms step; the listener stays registered afterwards.
        settle(10);
        return value[0];
    }

    private void setDb(String path, Object value) throws InterruptedException {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        // Twenty milliseconds let the activity's own listeners see the change before the test
        // checks the screen.
        settle(20);
    }

    /**
     * Returns the dialog of the first fragment of the type, or null when none is attached, which
     * tests use to check that a sheet has closed.
     */
    private Dialog sheet(Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return ((DialogFragment) f).getDialog();
        }
        return null;
    }

    /**
     * The 0 only selects an int read in SPHelper, so an unset counter reads as 0.
     */
    private int clicks() { return (Integer) SPHelper.readSP(activity, "clickCounter", 0); }

    @Test
    public void startListsTheSongs() {
        RecyclerView list = activity.findViewById(R.id.audio_list);
        // A TreeSet sorts the rows, so the expected string does not depend on their display order.
        TreeSet<String> rows = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i).findViewById(R.id.judul)) + "/" + text(list.getChildAt(i).findViewById(R.id.penyanyi)));
        }
        // Titles appear capitalised as ucword does, singers as stored.
        assertEquals("[Hujan Sore/budi, Lagu Cinta/andi, Malam Cinta/citra]", rows.toString());
        // Nothing has played yet, so the buffering view is expected hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.buffering).getVisibility());
    }

    @Test
    public void tapPlaysTheSong() throws Exception {
        record();
        tap("Hujan Sore");
        waitForLog(2);
        // The toolbar is expected to capitalise the singer too, Budi where the row shows budi.
        assertEquals(Arrays.asList("2 Hujan Sore/Budi buffering", "3 Hujan Sore/Budi"), log.subList(0, 2));
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void tapAfterASearchPlaysTheTappedSong() throws Exception {
        ((SearchView) menu(activity).findItem(R.id.search).getActionView()).setQuery("malam", false);
        // Lets the filter reach the list before the tap.
        settle(50);
        record();
        // The filtered list holds one row at position 0, where the full list holds Lagu Cinta, so
        // the expected Malam Cinta shows the tapped song is played.
        tap("Malam Cinta");
        waitForLog(2);
        assertEquals("3 Malam Cinta/Citra", log.get(1));
    }

    @Test
    public void theNextSongFollowsAndTheFirstAfterTheLast() throws Exception {
        record();
        tap("Malam Cinta");
        // Nine entries are three songs of buffering, ready and ended; each WAV lasts 0.2 s, so the
        // run ends quickly.
        waitForLog(9);
        // Malam Cinta is last by key (c), so after it the first song, Lagu Cinta (a), follows;
        // each end entry expects the notification to name the coming song already.
        assertEquals(Arrays.asList("2 Malam Cinta/Citra buffering", "3 Malam Cinta/Citra", "ended, notified Lagu Cinta",
                "2 Lagu Cinta/Andi buffering", "3 Lagu Cinta/Andi", "ended, notified Hujan Sore",
                "2 Hujan Sore/Budi buffering", "3 Hujan Sore/Budi", "ended, notified Malam Cinta"), log.subList(0, 9));
    }

    @Test
    public void searchFiltersByTitleIgnoringCase() throws Exception {
        SearchView search = (SearchView) menu(activity).findItem(R.id.search).getActionView();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.audio_list)).getAdapter();
        // CINTA matches lagu cinta and malam cinta, so 2 rows; with no settle the test expects
        // filtering at once.
        search.setQuery("CINTA", false);
        assertEquals(2, adapter.getItemCount());
        // An empty query brings back all 3 songs.
        search.setQuery("", false);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void lyricsSheetShowsTheSongAndCallsShowInt() throws Exception {
        row("Lagu Cinta").findViewById(R.id.lirik).performClick();
        settle(50);
        Dialog sheet = sheet(FragmentBottomLirik.class);
        // The sheet is expected to show the stored lowercase fields, not the capitalised ones of
        // the list.
        assertEquals("lagu cinta/andi", text(sheet.findViewById(R.id.title)) + "/" + text(sheet.findViewById(R.id.subTitle)));
        // The lyric's <br> is expected to become a line break.
        assertEquals("baris satu\nbaris dua", text(sheet.findViewById(R.id.lirik)));
        // With @activeAds set to startapp, the sheet's banner is expected to be a startapp Banner.
        assertTrue(((ViewGroup) sheet.findViewById(R.id.ads_container)).getChildAt(0) instanceof Banner);
        // Opening the sheet counts one click, the lyric tap a second and the close a third.
        assertEquals(1, clicks());
        sheet.findViewById(R.id.lirik).performClick();
        assertEquals(2, clicks());
        sheet.findViewById(R.id.bt_close).performClick();
        settle(50);
        assertNull(sheet(FragmentBottomLirik.class));
        assertEquals(0, clicks()); // the third click reached globalClick, showed an interstitial and reset the count

        row("Lagu Cinta").findViewById(R.id.lirik).performClick();
        settle(50);
        // Hiding the sheet through its behavior instead of the close button.
        BottomSheetBehavior.from(sheet(FragmentBottomLirik.class).findViewById(com.google.android.material.R.id.design_bottom_sheet))
                .setState(BottomSheetBehavior.STATE_HIDDEN);
        settle(500);
        assertNull(sheet(FragmentBottomLirik.class));
        // After the reset the count was 0 and opening made it 1, so hiding is expected to count as
        // well.
        assertNotEquals(1, clicks());

        row("Hujan Sore").findViewById(R.id.lirik).performClick();
        settle(50);
        // The recreated sheet is expected to show Hujan Sore, the song it was opened for.
        controller.recreate();
        activity = controller.get();
        settle(50);
        sheet = sheet(FragmentBottomLirik.class);
        assertEquals("hujan sore/budi", text(sheet.findViewById(R.id.title)) + "/" + text(sheet.findViewById(R.id.subTitle)));
    }

    @Test
    public void feedbackNeedsBothFieldsAndIsWritten() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_req);
        settle(50);
        Dialog sheet = sheet(FragmentBottomKrisar.class);
        EditText nama = sheet.findViewById(R.id.nama);
        EditText pesan = sheet.findViewById(R.id.pesan);
        // Both fields empty: each is expected to show the error and nothing is written.
        sheet.findViewById(R.id.kirim).performClick();
        assertEquals("Harus Diisi", String.valueOf(nama.getError()));
        assertEquals("Harus Diisi", String.valueOf(pesan.getError()));
        assertNull(db("krisar"));
        nama.setText("Budi");
        pesan.setText("Lagunya bagus");
        sheet.findViewById(R.id.kirim).performClick();
        settle(50);
        // Entries are expected under "1" followed by the name.
        assertEquals("Lagunya bagus", db("krisar/1Budi"));
        assertEquals("Terkirim", ShadowToast.getTextOfLatestToast());
        assertNull(sheet(FragmentBottomKrisar.class));

        // The sheet survives a rotation, and a name with a path separator stays one entry.
        shadowOf(activity).clickMenuItem(R.id.action_req);
        settle(50);
        controller.recreate();
        activity = controller.get();
        settle(50);
        sheet = sheet(FragmentBottomKrisar.class);
        ((EditText) sheet.findViewById(R.id.nama)).setText("AC/DC");
        ((EditText) sheet.findViewById(R.id.pesan)).setText("Rock");
        sheet.findViewById(R.id.kirim).performClick();
        settle(50);
        // The slash is expected to become an underscore, so AC/DC stays one key and not a nested
        // path.
        assertEquals("Rock", db("krisar/1AC_DC"));
    }

    @Test
    public void removeAdsOpensTheBuyDialogOnlyWhenTheSkuIsKnown() throws Exception {
        // At start the billing client's answer is expected as a toast with its response code.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("BillingResponseCode : "));
        assertTrue(menu(activity).findItem(R.id.remove_ads).isVisible());
        shadowOf(activity).clickMenuItem(R.id.remove_ads);
        // With no SKU known, remove_ads is expected to show the busy message instead of a dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sever sedang sibuk"));
        // Only a test makes a SKU: the billing library answers unpaid here.
        Field sku = AudioActivity.class.getDeclaredField("sku");
        sku.setAccessible(true);
        sku.set(activity, Collections.singletonList(new SkuDetails("{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"Rp 15.000\"}")));
        shadowOf(activity).clickMenuItem(R.id.hapus_iklan);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("Hapus Iklan", text(buy.findViewById(R.id.title)));
        buy.findViewById(R.id.beli).performClick();
        // Tapping beli is expected to close the buy dialog.
        assertFalse(buy.isShowing());
    }

    private Purchase purchase(int state) throws Exception {
        // The tests expect state 4 to be written as PENDING and state 0 as PURCHASED.
        return new Purchase("{\"orderId\":\"1\",\"packageName\":\"com.dravilia\",\"productId\":\"remove_ads\",\"purchaseState\":"
                + state + ",\"purchaseToken\":\"token\",\"acknowledged\":false}", "signature");
    }

    private void purchaseResult(int code, List<Purchase> purchases, String written) throws Exception {
        // Calls the activity's purchase callback directly, bypassing the billing flow.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).setDebugMessage("test").build(), purchases);
        // Checks map values, so it holds whatever key the activity writes the result under.
        assertTrue(((Map<?, ?>) db("buy")).containsValue(written));
    }

    /**
     * The true only selects a Boolean read, so an unset flag reads as false.
     */
    private boolean premium() { return (Boolean) SPHelper.readSP(activity, "premium", true); }

    @Test
    public void purchaseResultsAreWrittenAndPremiumHidesTheMenu() throws Exception {
        purchaseResult(BillingResponseCode.USER_CANCELED, null, "USER_CANCELED");
        assertEquals("Batal : test", ShadowToast.getTextOfLatestToast());
        purchaseResult(BillingResponseCode.OK, Collections.singletonList(purchase(4)), "PENDING");
        assertEquals("Tertunda", ShadowToast.getTextOfLatestToast());
        // A pending purchase is not expected to make the user premium.
        assertFalse(premium());
        purchaseResult(BillingResponseCode.OK, Collections.singletonList(purchase(0)), "PURCHASED");
        assertTrue(premium());
        assertEquals("Terima Kasih", text(ShadowDialog.getLatestDialog().findViewById(R.id.title)));
        // Cleared again so that ITEM_ALREADY_OWNED has to set it on its own.
        SPHelper.createSP(activity, "premium", false);
        purchaseResult(BillingResponseCode.ITEM_ALREADY_OWNED, null, "ITEM_ALREADY_OWNED");
        assertTrue(premium());
        // beli on the latest dialog is expected to finish the activity and start it anew.
        ShadowDialog.getLatestDialog().findViewById(R.id.beli).performClick();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), restart.getComponent().getClassName());
        // The new instance reads the same preferences, so it starts premium and hides both menu
        // items.
        AudioActivity again = Robolectric.buildActivity(AudioActivity.class, restart).setup().get();
        settle(50);
        assertFalse(menu(again).findItem(R.id.remove_ads).isVisible());
        assertFalse(menu(again).findItem(R.id.hapus_iklan).isVisible());
    }

    @Test
    public void moreAppsAndRateOpenTheStore() {
        shadowOf(activity).clickMenuItem(R.id.action_apps);
        Intent apps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Dravilia", apps.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.dravilia", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theChosenNetworkFillsTheBannerEveryCountDown() throws Exception {
        ViewGroup ads = activity.findViewById(R.id.ads_container);
        View banner = ads.getChildAt(0);
        assertTrue(banner instanceof Banner);
        // 59000 ms is 1000 short of countDown 60000, so the first banner stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59000));
        assertTrue(ads.getChildAt(0) == banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Reaching 60000 ms fills the container with a new banner.
        assertTrue(ads.getChildAt(0) != banner);
        // Changing @activeAds is expected to swap the banner's network at once.
        setDb("ads_setting/@activeAds", "admob");
        assertTrue(ads.getChildAt(0) instanceof AdView);
        setDb("ads_setting/@activeAds", "adcolony");
        assertTrue(ads.getChildAt(0) instanceof AdColonyAdView);
        // Each swap replaces the banner instead of adding beside it.
        assertEquals(1, ads.getChildCount());

        // A zone that was not configured is not filled; the retry that this posts must not start a
        // second refresh beside the periodic one.
        setDb("ads_setting/dravilia/colony_ban", "vz-baru");
        // AdColony fills only zones passed to configure, so the refresh in this period is not
        // filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        setDb("ads_setting/dravilia/colony_ban", activity.getString(R.string.colony_ban));
        int[] filled = {0};
        ads.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) { filled[0]++; }

            @Override
            public void onChildViewRemoved(View parent, View child) {}
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(180000));
        // 180000 ms at a countDown of 60000 allow three refreshes, so three fills; a second
        // refresh running beside the periodic one would add more.
        assertEquals(3, filled[0]);
    }

    @Test
    public void adMobIdsNeedTheirFullLengthAndInterstitialsWaitForGlobalClick() throws Exception {
        // This full-length id is expected to be stored in the preferences.
        setDb("ads_setting/dravilia/ban_id", "ca-app-pub-1234567890123456/1234567890");
        // This short id is expected to be refused, leaving the built-in int_id.
        setDb("ads_setting/dravilia/int_id", "ca-app-pub-123/456");
        // "string" only selects a String read in SPHelper.
        assertEquals("ca-app-pub-1234567890123456/1234567890", SPHelper.readSP(activity, "ban_id", "string"));
        assertEquals(activity.getString(R.string.int_id), SPHelper.readSP(activity, "int_id", "string"));
        activity.showInt();
        activity.showInt();
        assertEquals(2, clicks());
        activity.showInt();
        // The third call reaches globalClick 3, which is expected to show an interstitial and
        // reset the count to 0.
        assertEquals(0, clicks());
    }

    @Test
    public void leavingPostsTheNotificationAndComingBackCancelsIt() {
        controller.pause();
        // Leaving is expected to post a notification naming the first song even before anything
        // plays.
        assertEquals("Lagu Cinta", notified());
        controller.resume();
        assertEquals(0, notifications().size());
        // After resume has cancelled it, nothing is expected to be posted again on the way to
        // destroy.
        controller.pause().stop().destroy();
        assertEquals(0, notifications().size());
    }

    @Test
    public void backMovesToTheBackWhilePlayingAndClosesOtherwise() throws Exception {
        record();
        tap("Hujan Sore");
        waitForLog(2);
        activity.onBackPressed();
        // While playing, back is expected to keep the activity running.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.exo_pause).performClick();
        // A paused player stays READY with playWhenReady false; the loop waits up to 500 rounds
        // for it.
        for (int i = 0; i < 500 && player().getPlaybackState() != Player.STATE_READY; i++) settle(10);
        activity.onBackPressed();
        // With playback paused, back is expected to finish the activity.
        assertTrue(activity.isFinishing());
    }
}
