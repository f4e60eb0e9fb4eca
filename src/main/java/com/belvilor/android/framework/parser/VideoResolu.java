package com.belvilor.android.framework.parser;

import java.util.List;

/**
 * A resolution asked of VideoUrlAuther, and what it picked.
 */
public class VideoResolu {

    /** Which URL of the resolution's list. */
    public int index;
    /** "normal", "high" or "super". */
    public String resolu;
    /**
     * Stays null when nothing can be picked, as on a refusal or a malformed answer.
     */
    public PlayUrlsContent.PlayUrl playUrl;
    public int resoluType;
    public boolean hasSelfMark;
    /** The resolutions the answer offers. */
    public List<String> urls;
    /**
     * The answer's msg, kept on refusals too.
     */
    public String message;
}
