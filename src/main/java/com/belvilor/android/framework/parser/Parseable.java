package com.belvilor.android.framework.parser;

/**
 * Something whose play URLs VideoUrlAuther can ask the API for.
 */
public interface Parseable {

    /** The id asked for, the last part of the request path. */
    String getParseId();

    /**
     * getParseSource followed by getParseId forms the request path, such as "media/" + "w1".
     */
    long getSequenceId();

    /** The path part before the id, such as "media/". */
    String getParseSource();
}
