/*
 * Holds one play-history video as fields, most of them public. updateTime, playUrls, localWatch
 * and downloadUrlStr are private and reached through plain getter and setter pairs. topicids is
 * the only field the full constructor does not take.
 */
package com.belvilor.android.framework.store.model;

import java.util.List;

/**
 * A played video in the play history, keyed by wid.
 */
public class HisVideo {

    public String wid;
    public String title;
    public String url;
    public String flashUrl;
    public String imgUrl;
    public String bigImgUrl;
    public int watchCount;
    public String createTime;
    public String uploadTime;
    public int favCount;
    public long fileSize;
    public long duration;
    public String tags;
    public float imdbScore;
    public int sourceType;
    private long updateTime;
    public String preview;
    public String download_url;
    public String videoSize;
    public String ctag;
    public boolean predl;
    public boolean loop;
    public boolean slow;
    public float hotness;
    public String playlist;
    public String cid;
    private String playUrls;
    private int localWatch;
    public long msec;
    public long maxWatchDuration;
    public long favtime;
    private String downloadUrlStr;
    public boolean saved;
    public String albumId;
    public int commentCount;
    public int audio;
    /** Topic ids of the video; joined into cid when cid is empty. Not stored. */
    public List<String> topicids;

    /**
     * Leaves every field at its Java default: null references, zero numbers, false flags, and
     * topicids null.
     */
    public HisVideo() {
    }

    /**
     * Takes 36 arguments in field declaration order, covering every field except topicids, which
     * stays null. Several runs of neighbors share a type, such as fileSize and duration as longs
     * or predl, loop and slow as booleans, so a swapped pair compiles without notice.
     */
    public HisVideo(String wid, String title, String url, String flashUrl, String imgUrl, String bigImgUrl, int watchCount, String createTime, String uploadTime, int favCount, long fileSize, long duration, String tags, float imdbScore, int sourceType, long updateTime, String preview, String download_url, String videoSize, String ctag, boolean predl, boolean loop, boolean slow, float hotness, String playlist, String cid, String playUrls, int localWatch, long msec, long maxWatchDuration, long favtime, String downloadUrlStr, boolean saved, String albumId, int commentCount, int audio) {
        this.wid = wid;
        this.title = title;
        this.url = url;
        this.flashUrl = flashUrl;
        this.imgUrl = imgUrl;
        this.bigImgUrl = bigImgUrl;
        this.watchCount = watchCount;
        this.createTime = createTime;
        this.uploadTime = uploadTime;
        this.favCount = favCount;
        this.fileSize = fileSize;
        this.duration = duration;
        this.tags = tags;
        this.imdbScore = imdbScore;
        this.sourceType = sourceType;
        this.updateTime = updateTime;
        this.preview = preview;
        this.download_url = download_url;
        this.videoSize = videoSize;
        this.ctag = ctag;
        this.predl = predl;
        this.loop = loop;
        this.slow = slow;
        this.hotness = hotness;
        this.playlist = playlist;
        this.cid = cid;
        this.playUrls = playUrls;
        this.localWatch = localWatch;
        this.msec = msec;
        this.maxWatchDuration = maxWatchDuration;
        this.favtime = favtime;
        this.downloadUrlStr = downloadUrlStr;
        this.saved = saved;
        this.albumId = albumId;
        this.commentCount = commentCount;
        this.audio = audio;
    }

    /**
     * The four private fields have getters and setters with no checks, so null or any number
     * passes through unchanged.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(String playUrls) {
        this.playUrls = playUrls;
    }

    public int getLocalWatch() {
        return localWatch;
    }

    public void setLocalWatch(int localWatch) {
        this.localWatch = localWatch;
    }

    public String getDownloadUrlStr() {
        return downloadUrlStr;
    }

    public void setDownloadUrlStr(String downloadUrlStr) {
        this.downloadUrlStr = downloadUrlStr;
    }
}
