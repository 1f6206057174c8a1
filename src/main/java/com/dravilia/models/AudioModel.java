package com.dravilia.models;

import java.io.Serializable;

/**
 * A song under the app_alias node of the database, filled by field name; serializable so that a
 * recreated lyrics sheet gets it back from its arguments.
 */
public class AudioModel implements Serializable {
    private String judul;
    private String penyanyi;
    private String link;
    private String logo;
    private String lirik;

    public String getJudul() { return judul; }

    public String getPenyanyi() { return penyanyi; }

    public String getLink() { return link; }

    public String getLogo() { return logo; }

    public String getLirik() { return lirik; }
}
