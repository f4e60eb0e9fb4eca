/*
 * Holds one advertisement record as plain public fields: placement, size ratio, download and open
 * targets, type and duration, image and video media, dialog texts and icons, data type, and
 * sequence and update-time values. It has no behavior of its own. The no-argument constructor
 * leaves Java defaults, and the full constructor sets every field in declaration order.
 */
package com.belvilor.android.framework.store.model;

/**
 * An advertisement, keyed by adid.
 */
public class Advertisement {

    public String adid;
    public int pos;
    public int of;
    public float ratio;
    public String download_url;
    public String download_appname;
    public String download_pkgname;
    public String openUrl;
    public String ad_type;
    public int duration;
    public String image;
    public String video;
    public String desc;
    public String download_desc;
    public String close_desc;
    public String confirm_icon;
    public String confirm_bg;
    public String ad_data_type;
    public long seq;
    public long updateTime;
    public String bannerUrl;

    public Advertisement() {
    }

    /**
     * Arguments follow field order exactly; many neighbors are Strings, so swapping two of them
     * still compiles but stores each value in the wrong field.
     */
    public Advertisement(String adid, int pos, int of, float ratio, String download_url, String download_appname, String download_pkgname, String openUrl, String ad_type, int duration, String image, String video, String desc, String download_desc, String close_desc, String confirm_icon, String confirm_bg, String ad_data_type, long seq, long updateTime, String bannerUrl) {
        this.adid = adid;
        this.pos = pos;
        this.of = of;
        this.ratio = ratio;
        this.download_url = download_url;
        this.download_appname = download_appname;
        this.download_pkgname = download_pkgname;
        this.openUrl = openUrl;
        this.ad_type = ad_type;
        this.duration = duration;
        this.image = image;
        this.video = video;
        this.desc = desc;
        this.download_desc = download_desc;
        this.close_desc = close_desc;
        this.confirm_icon = confirm_icon;
        this.confirm_bg = confirm_bg;
        this.ad_data_type = ad_data_type;
        this.seq = seq;
        this.updateTime = updateTime;
        this.bannerUrl = bannerUrl;
    }
}
