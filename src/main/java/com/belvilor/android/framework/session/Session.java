/*
 * Holds the current user and the root cache path for the process, loading the user lazily from
 * UserInfoDao and the root path from preferences. The holder class creates the single instance on
 * the first getInstance call. login stores the user in memory and in the database and switches
 * preferences to the new db. logout clears only the in-memory fields, so a later getUserInfo or
 * getCurUserInfo reloads whatever user is still stored. The path helpers combine a root path, a
 * uid_ or sid folder and a profile folder.
 */
package com.belvilor.android.framework.session;

import com.belvilor.android.framework.store.dao.UserInfoDao;
import com.belvilor.android.framework.store.model.UserInfo;

import java.io.File;

import unnamed.DaoManager;
import unnamed.Logger;
import unnamed.PrefsUtil;
import unnamed.StringUtil;
import unnamed.UserInfoException;

public class Session {

    public static final String UID_PRE_FIX = "uid_";
    private volatile UserInfo userInfo;
    private String rootPath;
    private static final String ROOT_FILE_PATH = "root_file_path";

    private Session() {
        Logger.log("--------create session--------");
    }

    static class SessionHolder {
        private static Session instance = new Session();

        private SessionHolder() {
        }
    }

    public static Session getInstance() {
        return SessionHolder.instance;
    }

    /**
     * 保存用户或者sid到数据库
     */
    public void login(UserInfo info) {
        userInfo = info;
        rootPath = PrefsUtil.getString(ROOT_FILE_PATH, "");
        PrefsUtil.useDb(getNewDbName());//添加新的db支持
        DaoManager.getDao(UserInfoDao.class).saveUserInfo(info);
    }

    /**
     * 登出逻辑
     */
    public void logout() {
        userInfo = null;
        rootPath = null;
    }

    /**
     * 取用户信息
     */
    @Deprecated
    public UserInfo getUserInfo() throws UserInfoException {
        // Falls back to the stored user when none is in memory, and throws rather than returning
        // null when neither exists.
        if (userInfo == null) {
            userInfo = DaoManager.getDao(UserInfoDao.class).loadUserInfo();
        }

        if (userInfo == null) {
            throw new UserInfoException("userinfo is empty !!!");
        }

        return userInfo;
    }

    /**
     * 获取当前用户信息。
     */
    public UserInfo getCurUserInfo() {
        // Same lazy load as getUserInfo, but this one also tolerates a missing DAO and returns
        // null instead of throwing.
        if (userInfo == null) {
            UserInfoDao userinfoDao = DaoManager.getDao(UserInfoDao.class);
            if (userinfoDao != null) {
                userInfo = userinfoDao.loadUserInfo();
            }
        }

        return userInfo;
    }

    /**
     * 更新用户等级，其它信息不变
     */
    public void updateUserLevel(int level) {
        // Levels of zero or below are ignored, and with no user at all the exception is swallowed,
        // so in both cases the call does nothing.
        try {
            UserInfo user = this.getUserInfo();
            if (isLogined() && level > 0) {
                user.level = level;
                DaoManager.getDao(UserInfoDao.class).saveUserInfo(user);
            }
        } catch (UserInfoException e) {
        }
    }

    /**
     * 判断UID是否为当前用户
     */
    public boolean isCurrentUser(String uid) {
        // Reads only the in-memory user without the lazy load, so this is false until something
        // has set or loaded userInfo.
        return userInfo != null && !userInfo.isSidUser() && StringUtil.isNotEmpty(uid) && uid.equals(userInfo.uid);
    }

    /**
     * 判断是否登录了
     */
    public boolean isLogined() {
        try {
            UserInfo user = this.getUserInfo();
            // A sid-only user, or one with an empty uid, counts as not logged in.
            if (user != null && !user.isSidUser() && StringUtil.isNotEmpty(user.uid)) {
                return true;
            }
        } catch (UserInfoException e) {
            Logger.log(e);
        }
        return false;
    }

    /**
     * 获取根文件路径
     */
    public String getRootPath() {
        if (StringUtil.isEmpty(rootPath)) {
            rootPath = PrefsUtil.getString(ROOT_FILE_PATH, "");
        }
        return rootPath;
    }

    /**
     * 获取db的名称
     */
    public String getNewDbName() {
        return "wq_general_adult.db";
    }

    /**
     * 获取db的名称
     */
    @Deprecated
    public String getDbName(String profile) {
        return StringUtil.isNotEmpty(profile) && "general_child".equals(profile) ? "wq_general_child.db" : "wq_general_adult.db";
    }


    /**
     * 获取用户缓存的路径
     */
    public String getUserPath(UserInfo info) {
        String userPath = "";
        if (info != null) {
            // Example: a uid user 42 with the adult profile under root /r gives
            // /r/uid_42/general_adult/; a sid user uses the bare sid in place of uid_42, and a
            // null info gives "".
            String name = info.isSidUser() ? info.sid + getUserFileSuffix(info) : UID_PRE_FIX + info.uid + getUserFileSuffix(info);
            userPath = getRootPath() + File.separator + name;
        }

        return userPath;
    }

    /**
     * 获取用户缓存的路径(临时)
     */
    public String getUserPath(UserInfo info, String rootPath) {
        // Same layout as getUserPath(info), but with a root given by the caller, leaving the
        // stored root path untouched.
        String userPath = "";
        if (info != null) {
            String name = info.isSidUser() ? info.sid + getUserFileSuffix(info) : UID_PRE_FIX + info.uid + getUserFileSuffix(info);
            userPath = rootPath + File.separator + name;
        }

        return userPath;
    }

    /**
     * user path folder
     */
    private String getUserFileSuffix(UserInfo info) {
        // Only the general_child profile gets its own folder; every other profile, null included,
        // maps to general_adult.
        return "general_child".equals(info.profile) ?
                File.separator + info.profile + File.separator : File.separator + "general_adult" + File.separator;
    }

    /**
     * 保存根路径
     */
    public void saveRootPath(String rootPath) {
        // Updates memory and preferences together, so getRootPath and the next login read the same
        // value.
        this.rootPath = rootPath;
        PrefsUtil.putString(ROOT_FILE_PATH, rootPath);
    }
}
