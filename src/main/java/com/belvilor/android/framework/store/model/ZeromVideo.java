/*
 * Lets a video be used as a Parseable: its wid is the requested id, sequenceId passes through, and
 * its source is always "media/", so wid w1 is asked for at path media/w1.
 */
package com.belvilor.android.framework.store.model;

import com.belvilor.android.framework.parser.Parseable;

/**
 * A video of the "media/" source.
 */
public class ZeromVideo implements Parseable {

    public String wid;
    public long sequenceId;

    @Override
    public String getParseId() {
        return wid;
    }

    @Override
    public long getSequenceId() {
        return sequenceId;
    }

    @Override
    public String getParseSource() {
        return "media/";
    }
}
