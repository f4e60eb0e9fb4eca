package com.belvilor.android.framework.parser;

import java.util.List;

/**
 * The API's answer to a play URL request: the play URLs of each resolution.
 */
public class PlayUrlsContent {

    /**
     * When false, the lists may be absent and msg holds the reason.
     */
    public boolean success;
    public String msg;
    /** normal */
    public List<PlayUrl> sd;
    /** high */
    public List<PlayUrl> hd;
    /** super */
    public List<PlayUrl> hd2;

    /**
     * type is passed on as VideoResolu.resoluType.
     */
    public static class PlayUrl {
        public String url;
        public int type;
        public boolean hasSelfMark;
    }
}
