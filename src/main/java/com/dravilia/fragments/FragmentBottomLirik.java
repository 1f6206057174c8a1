/*
 * Shows a song's title, singer and HTML lyrics in a bottom sheet with a banner ad beneath.
 * onCreateDialog restores the activity and song if needed, binds the views, reads the ad ids from
 * SPHelper and hands over to initComponent. initComponent fills in the text and loads a banner
 * from AdMob, StartApp or AdColony according to a stored activeAds setting. Each ad path replaces
 * whatever the container holds with its banner. Tapping the lyrics and every dismissal call
 * showInt on the host, which must be an AudioActivity.
 */
package com.dravilia.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravilia.R;
import com.dravilia.activities.AudioActivity;
import com.dravilia.helpers.SPHelper;
import com.dravilia.models.AudioModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FragmentBottomLirik extends BottomSheetDialogFragment {

    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.subTitle)
    AppCompatTextView subTitle;
    @BindView(R.id.bt_close)
    AppCompatImageButton btClose;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lirik)
    AppCompatTextView lirik;
    @BindView(R.id.lyt_spacer)
    View lytSpacer;
    @BindView(R.id.lyt_aspek)
    LinearLayoutCompat lytAspek;
    @BindView(R.id.lyt_parent)
    LinearLayoutCompat lytParent;
    @BindView(R.id.ads_container)
    LinearLayoutCompat ads_container;
    /**
     * Kept as a field so the load listener can add the same AdView that was loaded.
     */
    private AdView mAdView;
    private BottomSheetBehavior mBehavior;
    private Activity act;
    private AudioModel audioModel;
    /**
     * Ad ids read in onCreateDialog; they must be set before initComponent runs, since each ad
     * path reads them.
     */
    private String ads_id;
    private String startapp_id;
    private String ban_id;
    private String colony_id;
    private String colony_ban;
    private Unbinder unbinder;
    private AdRequest adRequest;


    /**
     * Used by the system when it recreates the sheet; the activity and song are then taken in
     * onCreateDialog.
     */
    public FragmentBottomLirik() {
    }

    /**
     * The song also goes into the arguments, which the system keeps, so a recreated sheet can read
     * it back in onCreateDialog; AudioModel must therefore be Serializable.
     */
    public FragmentBottomLirik(Activity act, AudioModel audioModel) {
        this.act = act;
        this.audioModel = audioModel;
        Bundle args = new Bundle();
        args.putSerializable("audioModel", audioModel);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // A null activity means the system recreated the sheet through the no-argument
        // constructor, so the host and the song come from getActivity and the saved arguments.
        if (act == null) {
            act = getActivity();
            audioModel = (AudioModel) getArguments().getSerializable("audioModel");
        }
        View view = View.inflate(getContext(), R.layout.fragment_bottom_lirik, null);
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // The behavior sits on the container that BottomSheetDialog places around the content, so
        // it is found on the inflated view's parent after setContentView.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        ads_id = (String) SPHelper.readSP(act, "ads_id", "string");
        ban_id = (String) SPHelper.readSP(act, "ban_id", "string");
        colony_id = (String) SPHelper.readSP(act, "colony_id", "string");
        colony_ban = (String) SPHelper.readSP(act, "colony_ban", "string");
        startapp_id = (String) SPHelper.readSP(act, "startapp_id", "string");
        initComponent();
        return dialog;
    }

    private void initComponent() {
        // The spacer keeps the content at least half the screen height, for example 960 px on a
        // display 1920 px tall.
        lytSpacer.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels / 2);
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the hidden state is handled here: dragging the sheet fully away dismisses
                // it.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        btClose.setOnClickListener(view -> dismiss());

        title.setSelected(true);
        subTitle.setSelected(true);
        title.setText(audioModel.getJudul());
        subTitle.setText(audioModel.getPenyanyi());
        // The lyrics string is parsed as HTML, so its markup is rendered rather than shown as
        // text.
        lirik.setText(Html.fromHtml(audioModel.getLirik()));
        lirik.setOnClickListener(view -> {
            ((AudioActivity) act).showInt();
        });


        // The extras bundle travels only with the AdMob request, attached through the AdMob
        // adapter; the request is built on every path but loaded only by admobBan.
        final Bundle extras = new Bundle();
        extras.putString("npa", "1");
        extras.putInt("rdp", 1);
        extras.putString("IABUSPrivacy_String", "1---");
        adRequest = new AdRequest.Builder()
                .addKeyword("accident lawyer")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        String activeAds = (String) SPHelper.readSP(act, "activeAds", "activeAds");
        // "admob" and "startapp" match ignoring case, and any other value falls through to
        // AdColony, which needs colony_id and colony_ban.
        if (activeAds.equalsIgnoreCase("admob")) {
            MobileAds.initialize(act, initializationStatus -> {
            });
            admobBan();
        } else if (activeAds.equalsIgnoreCase("startapp")) {
            StartAppSDK.init(act, startapp_id, false);
            StartAppAd.disableSplash();
            startappBan();
        } else {
            AdColonyAppOptions appOptions = new AdColonyAppOptions().setGDPRRequired(true).setKeepScreenOn(true);
            AdColony.configure(act, appOptions, colony_id, colony_ban);
            colonyBan();
        }
    }

    private void startappBan() {
        // StartApp's banner is added at once, before it has loaded, unlike the other two paths.
        ads_container.removeAllViews();
        ads_container.addView(new Banner(act));
    }

    private void colonyBan() {
        // Only a filled request puts a view in the container; if AdColony fills nothing, the
        // container keeps what it had.
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView adColonyAdView) {
                ads_container.removeAllViews();
                ads_container.addView(adColonyAdView);
            }

        };
        AdColony.requestAdView(colony_ban, listener, AdColonyAdSize.BANNER);

    }

    private void admobBan() {
        mAdView = new AdView(act);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ban_id);
        mAdView.loadAd(adRequest);
        // The view is added only once onAdLoaded fires, so a failed load leaves the container as
        // it was.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ads_container.removeAllViews();
                ads_container.addView(mAdView);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal; the cast fails if the host is not an AudioActivity.
        super.onDismiss(dialog);
        ((AudioActivity) act).showInt();
    }

}
