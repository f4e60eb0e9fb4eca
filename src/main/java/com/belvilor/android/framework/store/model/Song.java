/*
 * Holds a local song's file name, title, singer and album as public fields, with an empty
 * constructor and one that takes all four in field order.
 */
package com.belvilor.android.framework.store.model;

/**
 * A local song, keyed by its file name.
 */
public class Song {

    public String fileName;
    public String fileTitle;
    public String singer;
    public String album;

    public Song() {
    }

    public Song(String fileName, String fileTitle, String singer, String album) {
        this.fileName = fileName;
        this.fileTitle = fileTitle;
        this.singer = singer;
        this.album = album;
    }
}
