package com.dravilia.models;

/**
 * The ads settings under ads_setting/app_alias in the database, filled by field name: the ids of
 * each network, how many ms the ads repeat after (countDown) and the click count that shows an
 * interstitial (globalClick).
 */
public class AdsModel {
    private String ads_id;
    private String ban_id;
    private String int_id;
    private String startapp_id;
    private String colony_id;
    private String colony_ban;
    private String colony_int;
    private int countDown;
    private int globalClick;

    public String getAds_id() { return ads_id; }

    public String getBan_id() { return ban_id; }

    public String getInt_id() { return int_id; }

    public String getStartapp_id() { return startapp_id; }

    public String getColony_id() { return colony_id; }

    public String getColony_ban() { return colony_ban; }

    public String getColony_int() { return colony_int; }

    public int getCountDown() { return countDown; }

    public int getGlobalClick() { return globalClick; }
}
