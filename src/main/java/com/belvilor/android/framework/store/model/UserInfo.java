package com.belvilor.android.framework.store.model;

import unnamed.StringUtil;

/**
 * The logged-in user, or a device (sid) user that has no uid.
 */
public class UserInfo {

    public String uid;
    public String sid;
    public String profile;
    public int level;

    public UserInfo() {
    }

    public UserInfo(String uid, String sid, String profile, int level) {
        this.uid = uid;
        this.sid = sid;
        this.profile = profile;
        this.level = level;
    }

    /**
     * A sid user has no uid.
     */
    public boolean isSidUser() {
        // An empty uid counts the same as null, so a blank uid read from storage still marks a sid
        // user.
        return StringUtil.isEmpty(uid);
    }
}
