/*
 * Holds one video topic as public fields: cid and name, last update time, video and like counts,
 * liked and headline flags, and status, ver, seq, cf and ctag kept as given. The full constructor
 * assigns all twelve in declaration order; the empty one leaves Java defaults.
 */
package com.belvilor.android.framework.store.model;

/**
 * A video topic, keyed by cid.
 */
public class Topic {

    public String cid;
    public String name;
    public long lastUpdate;
    public int videoCount;
    public int likeCount;
    public boolean liked;
    public boolean headline;
    public int status;
    public int ver;
    public int seq;
    public String cf;
    public String ctag;

    public Topic() {
    }

    public Topic(String cid, String name, long lastUpdate, int videoCount, int likeCount, boolean liked, boolean headline, int status, int ver, int seq, String cf, String ctag) {
        this.cid = cid;
        this.name = name;
        this.lastUpdate = lastUpdate;
        this.videoCount = videoCount;
        this.likeCount = likeCount;
        this.liked = liked;
        this.headline = headline;
        this.status = status;
        this.ver = ver;
        this.seq = seq;
        this.cf = cf;
        this.ctag = ctag;
    }
}
