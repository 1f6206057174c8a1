/*
 * Plays a list of audio tracks read from Firebase Realtime Database through ExoPlayer, rotates
 * banner and interstitial ads from AdMob, StartApp or AdColony, and sells a one-time "remove_ads"
 * product through Play Billing. onCreate sets up the database reference before initComponent,
 * because the ad-setting listeners registered there use it. The track listener replaces audioModel
 * and feeds the adapter, while taps and finished tracks move posisi and prepare a new source. Ad
 * network choice, ids and timings come from the database and are cached in SPHelper preferences.
 * Two Handler timers read that cache and are started in onResume, then removed in onPause and
 * onDestroy.
 */
package com.dravilia.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravilia.R;
import com.dravilia.adapters.AudioAdapter;
import com.dravilia.dialogs.Premium;
import com.dravilia.fragments.FragmentBottomKrisar;
import com.dravilia.helpers.MyHelper;
import com.dravilia.helpers.SPHelper;
import com.dravilia.models.AdsModel;
import com.dravilia.models.AudioModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements PurchasesUpdatedListener because setupBillingClient registers this activity with the
 * billing client, so purchase results from the buy dialog arrive in onPurchasesUpdated.
 */
public class AudioActivity extends BaseActivity implements PurchasesUpdatedListener {
    @BindView(R.id.ads_container)   LinearLayoutCompat ads_container;
    @BindView(R.id.toolbar)         Toolbar toolbar;
    @BindView(R.id.title)           AppCompatTextView title;
    @BindView(R.id.subTitle)        AppCompatTextView subTitle;
    @BindView(R.id.player_controller)
    PlayerControlView playerController;
    @BindView(R.id.audio_list)      RecyclerView audioList;
    @BindView(R.id.buffering)       CardView buffering;

    /**
     * Full track list as last delivered by the database listener; posisi indexes into it, and the
     * search filter builds separate result lists without ever replacing this field.
     */
    private List<AudioModel> audioModel                 = new ArrayList<>();
    private AudioAdapter audioAdapter;
    private SimpleExoPlayer player;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Index of the current track in audioModel, set from a tap and advanced with wrap-around when
     * a track ends; the player listener and the notification both read it.
     */
    private int posisi                                  = 0;
    private String ads_id, ban_id, int_id;
    private String startapp_id;
    private String colony_id,colony_int,colony_ban;
    /**
     * True from STATE_BUFFERING until STATE_READY, so onBackPressed keeps the activity alive while
     * a track is still loading.
     */
    private boolean isBuffer                            = false;
    private DatabaseReference databaseReference;
    private Handler intHandler                          = new Handler();
    private Runnable intRunnable;
    private Handler banHandler                          = new Handler();
    private Runnable banRunnable;
    private AdRequest adRequest;
    private BillingClient billingClient;
    /**
     * Stays empty until the SKU query succeeds; the purchase menu items check its size before
     * opening the buy dialog.
     */
    private List<SkuDetails> sku                        = new ArrayList<>();
    /**
     * Formats the moment of a purchase event into the child key written under the "buy" node, to
     * the second.
     */
    private DateFormat sdf                              = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Alias for the activity, used inside anonymous listeners where "this" would mean the
     * listener.
     */
    private Activity act                                = this;
    /**
     * Kept so onDestroy can detach each listener from the same path it was registered on.
     */
    private ValueEventListener audioListener, adsListener, activeAdsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ButterKnife.bind(this);
        // Ad ids from string resources act as starting values; the ads_setting listener later
        // overwrites these fields with server or cached values.
        ads_id                                          = getString(R.string.ads_id);
        ban_id                                          = getString(R.string.ban_id);
        int_id                                          = getString(R.string.int_id);
        startapp_id                                     = getString(R.string.startapp);
        colony_id                                       = getString(R.string.colony_id);
        colony_int                                      = getString(R.string.colony_int);
        colony_ban                                      = getString(R.string.colony_ban);
        // Firebase delivers value events on the main thread after onCreate returns, so
        // audioAdapter, created afterwards in initComponent, already exists when the track
        // listener first fires.
        initToolbar(toolbar);
        initFirebase();
        initComponent();
        // The player is built after initComponent; the tap listener only touches it once a user
        // taps a track.
        playerSetting();
        setupBillingClient();
    }

    /**
     * Connects to Play Billing and, on a successful setup, asks for details of the single in-app
     * SKU "remove_ads"; the details end up in sku, and every failure only shows a toast.
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(Collections.singletonList("remove_ads")).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(), (result, skuDetailsList) -> {
                        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Filling sku is what lets the remove-ads menu items open the purchase
                            // dialog instead of the busy toast.
                            sku = skuDetailsList;
                        } else {
                            Toast.makeText(act, "onSkuDetailsResponse : " + result.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(act, "BillingResponseCode : " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // No reconnection is attempted here; sku keeps whatever details it already held.
                Toast.makeText(act, "You are disconnect from Billing", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        Date date = new Date();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            databaseReference.child("buy").child(sdf.format(date)).setValue("OK");
            for (Purchase purchase : purchases) { handlePurchase(purchase); }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            databaseReference.child("buy").child(sdf.format(date)).setValue("USER_CANCELED");
            Toast.makeText(this, "Batal : " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            databaseReference.child("buy").child(sdf.format(date)).setValue("ITEM_ALREADY_OWNED");
            // The premium flag is what onCreateOptionsMenu reads to hide the premium menu group.
            SPHelper.createSP(this, "premium", true);
            Premium.showDialogThanks(this);
        }
    }

    /**
     * Only a PURCHASED purchase that is not yet acknowledged is acknowledged and turns on premium;
     * an already acknowledged one does nothing, and PENDING is only logged and toasted.
     */
    void handlePurchase(Purchase purchase) {
        // The timestamp is taken before the asynchronous acknowledge call, so the logged key
        // reflects when the purchase was handled, not when acknowledgement finished.
        Date date = new Date();
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // The flag, log entry and thanks dialog are all set inside the acknowledge
                // callback, after Play responds.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    databaseReference.child("buy").child(sdf.format(date)).setValue("PURCHASED");
                    SPHelper.createSP(this, "premium", true);
                    Premium.showDialogThanks(this);
                });
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            databaseReference.child("buy").child(sdf.format(date)).setValue("PENDING");
            Toast.makeText(this, "Tertunda", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menus, menu);
        if ((Boolean) SPHelper.readSP(AudioActivity.this, "premium", true)) { menu.setGroupVisible(R.id.menu_premium, false); }
        MenuItem myActionMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                List<AudioModel> results    = new ArrayList<>();
                for (AudioModel m : audioModel) {
                    if (s.isEmpty()) {
                        results             = audioModel;
                    } else {
                        if (m.getJudul().toLowerCase().contains(s.toLowerCase())) { results.add(m); }
                    }
                }
                audioAdapter.setData(results);
                countClick();
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String s) { return false; }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The two remove-ads ids share one path. The apps and rate items open Play Store links,
        // and the request item opens a bottom sheet that gets the database reference. Every branch
        // still returns the superclass result.
        switch (item.getItemId()) {
            case R.id.action_apps :
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.dev_id))));
                    break;
            case R.id.action_rate :
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.hapus_iklan :
            case R.id.remove_ads :
                if(sku.size() > 0) {
                    Premium.showDialogBuyApp(this, billingClient, sku);
                } else {
                    // Reached when the SKU query has not succeeded yet, for example right after
                    // launch or after a billing error.
                    Toast.makeText(this, "Sever sedang sibuk \uD83D\uDE34", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_req :
                FragmentBottomKrisar bottomSheetFragment = new FragmentBottomKrisar(this, databaseReference);
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the adapter and its tap handling, builds the shared AdMob request, attaches the two
     * ad-setting listeners, and defines the two timer runnables started in onResume.
     */
    private void initComponent() {
        audioAdapter                                    = new AudioAdapter(this);
        audioAdapter.setOnAudioClickListener((view, m, position) -> {
            // The adapter may be showing a filtered list, so the tap position is not used. The
            // filtered lists hold the same objects as audioModel, so indexOf maps the tapped item
            // back to its first equal entry in the full list.
            posisi                                      = audioModel.indexOf(m);
            player.prepare(createMediaSource(m.getLink()));
            // Each tap counts toward the interstitial threshold handled in showInt.
            showInt();
        });
        LinearLayoutManager layoutManager               = new LinearLayoutManager(this);
        audioList.setHasFixedSize(true);
        audioList.setLayoutManager(layoutManager);
        audioList.setItemAnimator(new DefaultItemAnimator());
        audioList.setAdapter(audioAdapter);

        // Built once here and reused by every AdMob banner and interstitial load made later.
        Bundle extras                                   = new Bundle();
        extras.putString("npa", "1");
        extras.putInt("rdp", 1);
        extras.putString("IABUSPrivacy_String", "1---");
        adRequest                                       = new AdRequest.Builder().addKeyword("accident lawyer").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // Server ad settings for this app alias. Each change writes the values into preferences
        // and then reads them back into the fields, so the runnables and later calls use the
        // latest values. A missing node leaves the previous values in place.
        adsListener                                     = databaseReference.child("ads_setting").child(getString(R.string.app_alias)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                AdsModel adsModel                       = snapshot.getValue(AdsModel.class);
                if(adsModel != null) {
                    // AdMob ids are only taken from the server when they have the full 38-character length
                    SPHelper.createSP(AudioActivity.this, "ads_id", (adsModel.getAds_id() != null && adsModel.getAds_id().length() == 38) ? adsModel.getAds_id() : ads_id);
                    SPHelper.createSP(AudioActivity.this, "ban_id", (adsModel.getBan_id() != null && adsModel.getBan_id().length() == 38) ? adsModel.getBan_id() : ban_id);
                    SPHelper.createSP(AudioActivity.this, "int_id", (adsModel.getInt_id() != null && adsModel.getInt_id().length() == 38) ? adsModel.getInt_id() : int_id);
                    // Unlike the AdMob ids above, StartApp and AdColony ids accept any non-null
                    // server value.
                    SPHelper.createSP(AudioActivity.this, "startapp_id", (adsModel.getStartapp_id() == null) ? startapp_id : adsModel.getStartapp_id());
                    SPHelper.createSP(AudioActivity.this, "colony_id", (adsModel.getColony_id() == null) ? colony_id : adsModel.getColony_id());
                    SPHelper.createSP(AudioActivity.this, "colony_ban", (adsModel.getColony_ban() == null) ? colony_ban : adsModel.getColony_ban());
                    SPHelper.createSP(AudioActivity.this, "colony_int", (adsModel.getColony_int() == null) ? colony_int : adsModel.getColony_int());
                    // countDown is the delay in milliseconds that both Handler timers and every
                    // retry use; globalClick is the click threshold in showInt. Both are stored as
                    // received, without checks.
                    SPHelper.createSP(AudioActivity.this, "countDown", adsModel.getCountDown());
                    SPHelper.createSP(AudioActivity.this, "globalClick", adsModel.getGlobalClick());
                    ads_id                              = (String) SPHelper.readSP(AudioActivity.this, "ads_id", "string");
                    ban_id                              = (String) SPHelper.readSP(AudioActivity.this, "ban_id", "string");
                    int_id                              = (String) SPHelper.readSP(AudioActivity.this, "int_id", "string");
                    startapp_id                         = (String) SPHelper.readSP(AudioActivity.this, "startapp_id", "string");
                    colony_id                           = (String) SPHelper.readSP(AudioActivity.this, "colony_id", "string");
                    colony_ban                          = (String) SPHelper.readSP(AudioActivity.this, "colony_ban", "string");
                    colony_int                          = (String) SPHelper.readSP(AudioActivity.this, "colony_int", "string");
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) { Toast.makeText(AudioActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show(); }
        });

        // Chooses the ad network. The name is stored even when null. "admob" or "startapp",
        // ignoring case, selects those SDKs, and any other non-null value configures AdColony. The
        // chosen SDK is initialised and a first banner is shown straight away. The ids used are
        // whatever the fields hold when this fires, so the resource defaults apply if ads_setting
        // has not arrived yet.
        activeAdsListener                               = databaseReference.child("ads_setting").child("@activeAds").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String activeAds                        = snapshot.getValue(String.class);
                SPHelper.createSP(AudioActivity.this, "activeAds", activeAds);
                if(activeAds != null) {
                    if (activeAds.equalsIgnoreCase("admob")) {
                        MobileAds.initialize(AudioActivity.this, initializationStatus -> {});
                        admobBan();
                    } else if (activeAds.equalsIgnoreCase("startapp")) {
                        StartAppSDK.init(AudioActivity.this, startapp_id, false);
                        StartAppAd.disableSplash();
                        startappBan();
                    } else {
                        final String[] zoneIds          = {colony_ban, colony_int};
                        AdColonyAppOptions appOptions   = new AdColonyAppOptions().setGDPRRequired(true).setKeepScreenOn(true);
                        AdColony.configure(AudioActivity.this, appOptions, colony_id, zoneIds);
                        colonyBan();
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read only the preference is set to "startapp", so the runnables
                // switch to StartApp calls without the SDK init done in onDataChange.
                SPHelper.createSP(AudioActivity.this, "activeAds", "startapp");
            }
        });

        // Loads a banner from the network named in preferences and then schedules itself again
        // after countDown. Removing its own callbacks first drops any copy queued by a banner
        // failure callback, so this loop keeps one pending run. For example, a countDown of 30000
        // refreshes the banner every 30 seconds while the activity is resumed.
        banRunnable                                     = new Runnable() {
            @Override
            public void run() {
                String activeAds                        = (String) SPHelper.readSP(act, "activeAds", "ads");
                if(activeAds.equalsIgnoreCase("admob")) {
                    admobBan();
                } else if(activeAds.equalsIgnoreCase("startapp")) {
                    startappBan();
                } else {
                    colonyBan();
                }
                banHandler.removeCallbacks(this);
                banHandler.postDelayed(this, (Integer) SPHelper.readSP(AudioActivity.this, "countDown", 0));
            }
        };
        // Shows an interstitial from the network named in preferences and reschedules itself. The
        // ad's open callbacks remove pending runs and its close callbacks post a new one, so while
        // an ad is on screen the countdown restarts from when it closes.
        intRunnable                                     = new Runnable() {
            @Override
            public void run() {
                String activeAds                        = (String) SPHelper.readSP(act, "activeAds", "ads");
                if(activeAds.equalsIgnoreCase("admob")) {
                    admobInt();
                } else if(activeAds.equalsIgnoreCase("startapp")) {
                    startappInt();
                } else {
                    colonyInt();
                }
                intHandler.postDelayed(this, (Integer) SPHelper.readSP(AudioActivity.this, "countDown", 0));
            }
        };
    }

    /**
     * Creates the player and its state listener, then attaches it to the control view.
     */
    private void playerSetting() {
        title.setSelected(true);
        player                                          = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The title and subtitle are refreshed on every state change from the track at
                // posisi, so they follow both taps and automatic advances.
                title.setText(MyHelper.ucword(audioModel.get(posisi).getJudul()));
                subTitle.setText(MyHelper.ucword(audioModel.get(posisi).getPenyanyi()));
                if(playbackState == Player.STATE_ENDED) {
                    // Wrap-around: with 5 tracks, posisi 4 goes back to 0, while posisi 2 moves to
                    // 3. The next source is then prepared, and the notification is reposted with
                    // the new track.
                    if(posisi >= audioModel.size() - 1) {
                        posisi                          = 0;
                    } else {
                        posisi                          = posisi + 1;
                    }
                    player.prepare(createMediaSource(audioModel.get(posisi).getLink()));
                    createNotificationChannel();
                }
                if(playbackState == Player.STATE_BUFFERING) {
                    isBuffer                            = true;
                    buffering.setVisibility(View.VISIBLE);
                }
                if(playbackState == Player.STATE_READY) {
                    isBuffer                            = false;
                    buffering.setVisibility(View.GONE);
                }
            }
        });
        playerController.setPlayer(player);
        // A timeout of 0 keeps the controls visible instead of auto-hiding them.
        playerController.setShowTimeoutMs(0);
    }

    private void initFirebase() {
        databaseReference                               = FirebaseDatabase.getInstance().getReference();
        // Reads every child under the app-alias node. The LinkedHashMap keeps the snapshot's key
        // order, so the list and adapter show tracks in database key order. Each change rebuilds
        // audioModel as a new list and hides the buffering card.
        audioListener                                   = databaseReference.child(getString(R.string.app_alias)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Map<String, AudioModel> map             = new LinkedHashMap<>();
                for (DataSnapshot postSnapshot: snapshot.getChildren()) {
                    map.put(postSnapshot.getKey(), postSnapshot.getValue(AudioModel.class));
                }
                audioModel                              = new ArrayList<>(map.values());
                audioAdapter.setData(audioModel);
                buffering.setVisibility(View.GONE);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) { Toast.makeText(AudioActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show(); }
        });
    }

    /**
     * Each call replaces whatever is in the ad container with a fresh StartApp banner.
     */
    private void startappBan() {
        ads_container.removeAllViews();
        ads_container.addView(new Banner(this));
    }
    /**
     * Shows a new StartApp interstitial. Display cancels pending interstitial runs and hiding
     * restarts the countDown delay; when the ad is not displayed nothing is posted here, so the
     * chain continues only through intRunnable's own reschedule.
     */
    private void startappInt() {
        StartAppAd startAppAd                           = new StartAppAd(this);
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) { intHandler.postDelayed(intRunnable, (Integer) SPHelper.readSP(AudioActivity.this, "countDown", 0)); }
            @Override
            public void adDisplayed(Ad ad) { intHandler.removeCallbacks(intRunnable); }
            @Override
            public void adClicked(Ad ad) {}
            @Override
            public void adNotDisplayed(Ad ad) {}
        });
    }

    /**
     * Requests an AdColony banner for the colony_ban zone. A filled request replaces the container
     * contents, while an unfilled one retries through banRunnable after countDown.
     */
    private void colonyBan() {
        AdColonyAdViewListener listener                 = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                ads_container.removeAllViews();
                ads_container.addView(ad);
            }
            @Override
            public void onRequestNotFilled(AdColonyZone zone) { banHandler.postDelayed(banRunnable, (Integer) SPHelper.readSP(AudioActivity.this, "countDown", 0)); }
        };
        AdColony.requestAdView(colony_ban, listener, AdColonyAdSize.BANNER);
    }
    /**
     * Shows the AdColony interstitial as soon as it fills. Opening pauses the interstitial timer
     * and closing restarts it.
     */
    private void colonyInt() {
        AdColonyInterstitialListener listener           = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) { ad.show(); }
            @Override
            public void onOpened(AdColonyInterstitial ad) { intHandler.removeCallbacks(intRunnable); }
            @Override
            public void onClosed(AdColonyInterstitial ad) { intHandler.postDelayed(intRunnable, (Integer) SPHelper.readSP(AudioActivity.this, "countDown", 0)); }
        };
        AdColony.requestInterstitial(colony_int, listener);
    }

    /**
     * Creates a new AdView on each call with the current ban_id and the shared request. The
     * container is swapped only once loading succeeds, so the old banner stays visible until then,
     * and a failure retries after countDown.
     */
    private void admobBan () {
        mAdView                                         = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ban_id);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                ads_container.removeAllViews();
                ads_container.addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                banHandler.postDelayed(banRunnable, (Integer) SPHelper.readSP(AudioActivity.this, "countDown", 0));
            }
        });
    }
    /**
     * Creates a new interstitial with the current int_id and shows it as soon as it loads; the
     * open and close callbacks pause and restart the timer, as in the other networks.
     */
    private void admobInt () {
        mInterstitialAd                                 = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(int_id);
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { mInterstitialAd.show(); }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                intHandler.postDelayed(intRunnable, (Integer) SPHelper.readSP(AudioActivity.this, "countDown", 0));
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                intHandler.removeCallbacks(intRunnable);
            }
        });
    }

    /**
     * Called on each track tap. When the incremented counter reaches globalClick, an interstitial
     * from the active network is shown and the counter is reset to 0. For example, with
     * globalClick 3, taps give counts 1, 2 and 3, and the third tap shows the ad. With globalClick
     * 0 or 1, every tap shows one.
     */
    public void showInt() {
        String adsAct                                   = (String) SPHelper.readSP(act, "activeAds", "ads");
        if(countClick() >= (int) SPHelper.readSP(AudioActivity.this, "globalClick", 0)) {
            if(adsAct.equalsIgnoreCase("admob")) {
                admobInt();
            } else if(adsAct.equalsIgnoreCase("startapp")) {
                startappInt();
            } else {
                colonyInt();
            }
            SPHelper.createSP(AudioActivity.this, "clickCounter", 0);
        }
    }

    /**
     * The counter lives in preferences, so it carries over between launches; it returns the value
     * after incrementing, for example 4 when 3 was stored.
     */
    private int countClick() {
        int clickCount                                  = (Integer)SPHelper.readSP(this, "clickCounter", 0) + 1;
        SPHelper.createSP(this, "clickCounter", clickCount);
        return clickCount;
    }

    /**
     * Also sets playWhenReady, so any source prepared from this method starts playing once
     * buffered. The HTTP source's user agent is built from the app name.
     */
    private MediaSource createMediaSource(String url) {
        player.setPlayWhenReady(true);
        DefaultHttpDataSourceFactory dataSourceFactory  = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)));
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationManager manager                     = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) { manager.cancelAll(); }
        player.release();
        intHandler.removeCallbacks(intRunnable);
        banHandler.removeCallbacks(banRunnable);
        databaseReference.child(getString(R.string.app_alias)).removeEventListener(audioListener);
        databaseReference.child("ads_setting").child(getString(R.string.app_alias)).removeEventListener(adsListener);
        databaseReference.child("ads_setting").child("@activeAds").removeEventListener(activeAdsListener);
    }

    @Override
    public void onBackPressed() {
        // When nothing is playing or loading, the activity finishes; otherwise the task goes to
        // the background, so playback continues.
        if(!player.isPlaying() && !isBuffer) {
            player.release();
            finish();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onResume() {
        // Removes the notification posted by onPause, then starts both timers. The first timed ads
        // come countDown milliseconds after resuming, while the initial banner comes from the
        // activeAds listener.
        NotificationManager notificationManager         = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) { notificationManager.cancelAll(); }
        intHandler.postDelayed(intRunnable, (Integer) SPHelper.readSP(this, "countDown", 0));
        banHandler.postDelayed(banRunnable, (Integer) SPHelper.readSP(this, "countDown", 0));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Posts the now-playing notification before leaving, then stops both timers so no ads load
        // while the activity is in the background.
        createNotificationChannel();
        intHandler.removeCallbacks(intRunnable);
        banHandler.removeCallbacks(banRunnable);
        super.onPause();
    }

    /**
     * On Android O and later the channel must exist before posting, so it is created on each call
     * with the same id. The notification always uses id 101, so each call replaces the previous
     * one. Tapping it reopens this activity with SINGLE_TOP, which reuses the instance already on
     * top.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "channel_id";
            String CHANNEL_ONE_NAME = "channel_name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            Objects.requireNonNull(((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE))).createNotificationChannel(notificationChannel);
        }
        Intent intent                                   = new Intent(act, AudioActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent                     = PendingIntent.getActivity(act, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mNotifyBuilder       = new NotificationCompat.Builder(act, "channel_id")
                .setContentIntent(contentIntent);
        // Title and text are set only when tracks are loaded, because posisi indexes into
        // audioModel.
        if(audioModel != null && audioModel.size() > 0) {
            mNotifyBuilder.setContentTitle(MyHelper.ucword(audioModel.get(posisi).getJudul()));
            mNotifyBuilder.setContentText(MyHelper.ucword(audioModel.get(posisi).getPenyanyi()));
        }
        mNotifyBuilder.setSmallIcon(R.drawable.logo);
        mNotifyBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.logo));
        mNotifyBuilder.setPriority(Notification.PRIORITY_MAX);
        mNotifyBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        mNotifyBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        mNotifyBuilder.setAutoCancel(false);
        mNotifyBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        // The notification cannot be swiped away while playback is running; setProgress with
        // indeterminate true adds a moving bar without a real position.
        mNotifyBuilder.setOngoing(player.isPlaying());
        mNotifyBuilder.setProgress(0, 0, true);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(act);
        notificationManagerCompat.notify(101, mNotifyBuilder.build());
    }
}
