/*
 * Fetches signed play addresses for a parseable video from the API and picks one for a requested
 * resolution, reporting each step to analytics. parse runs the network check, calls auth to build
 * the signed query URL and parse the JSON reply into mContent, then fills the caller's VideoResolu
 * with the chosen URL, its type, the available tiers and the server message. parseByType reuses
 * the mContent kept by the last parse, so it must follow a parse on the same instance; before any
 * parse it finds no content and leaves playUrl null. analyticsParse is where both methods report
 * the outcome.
 */
package com.belvilor.android.framework.parser;

import com.belvilor.android.framework.Application;
import com.belvilor.android.framework.session.Session;
import com.belvilor.android.framework.store.model.UserInfo;
import com.belvilor.android.framework.store.model.ZeromVideo;
import com.belvilor.android.framework.utils.CoreUtil;

import java.util.ArrayList;

import unnamed.ApiConfig;
import unnamed.Analytics;
import unnamed.CollectionUtil;
import unnamed.DeviceUtil;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.Logger;
import unnamed.NetworkUtil;

/**
 * 视频地址鉴权模块
 *
 */
public class VideoUrlAuther {

    /*
     * 播放地址信息
     */
    private PlayUrlsContent mContent;

    /**
     * 获取视频鉴权地址信息,用于播放等
     */
    public void parse(Parseable parseObj, VideoResolu resolu, boolean isPlay) {
        // Play attempts log step 0 and then either fail at step 0 when offline or log step 1; when
        // isPlay is false, neither the events nor the network check run and the fetch goes ahead.
        if (isPlay) {
            Analytics.getInstance().event("pstep", new String[]{"wid:"+parseObj.getParseId(), "seq:" + parseObj.getSequenceId(), "step:0"});
        }
        if (isPlay && !NetworkUtil.isNetworkAvailable(Application.getInstance())) {
            Analytics.getInstance().event("pfail", new String[]{"wid:"+parseObj.getParseId(), "seq:" + parseObj.getSequenceId(), "failstep:0", "finfo:none"});
            return;
        } else {
            if (isPlay) {
                Analytics.getInstance().event("pstep", new String[]{"wid:"+parseObj.getParseId(), "seq:" + parseObj.getSequenceId(), "step:1"});
            }
        }

        if (resolu != null) {
            // Cleared first so that, if auth throws, a later parseByType sees no content instead
            // of the previous video's addresses.
            mContent = null;
            auth(parseObj);
            // Success needs sd to cover the index whatever tier was asked for: with sd of size 2
            // and index 2 the result is reported as failure even if hd or hd2 hold three entries.
            if (mContent != null && mContent.success && mContent.sd != null && resolu.index < mContent.sd.size()) {
                if ("super".equals(resolu.resolu) && !CollectionUtil.isEmpty(mContent.hd2) && resolu.index < mContent.hd2.size()) {
                    resolu.playUrl = mContent.hd2.get(resolu.index);
                } else if ("high".equals(resolu.resolu) && !CollectionUtil.isEmpty(mContent.hd) && resolu.index < mContent.hd.size()) {
                    resolu.playUrl = mContent.hd.get(resolu.index);
                } else {
                    // The fallback rewrites the requested tier to normal, so the caller and the
                    // analytics event see the tier actually served; asking for super with hd2
                    // empty yields sd.get(index) and ru:normal.
                    resolu.resolu = "normal";
                    resolu.playUrl = mContent.sd.get(resolu.index);
                }
                resolu.resoluType = resolu.playUrl.type;
                resolu.hasSelfMark = resolu.playUrl.hasSelfMark;
                analyticsParse(parseObj, 1, resolu.resolu, isPlay, resolu.resoluType, parseObj.getSequenceId(), 0, "", resolu.index);
            } else {
                analyticsParse(parseObj, 0, resolu.resolu, isPlay, resolu.resoluType, parseObj.getSequenceId(), 0, "", resolu.index);
            }

            if (mContent != null) {
                // The tier list is rebuilt whenever a reply was parsed, even when success is
                // false, in the fixed order normal, high, super and holding only the non-empty
                // tiers.
                resolu.urls = new ArrayList<String>(3);
                if (!CollectionUtil.isEmpty(mContent.sd)) {
                    resolu.urls.add("normal");
                }
                if (!CollectionUtil.isEmpty(mContent.hd)) {
                    resolu.urls.add("high");
                }
                if (!CollectionUtil.isEmpty(mContent.hd2)) {
                    resolu.urls.add("super");
                }
            }

            if (mContent != null) {
                resolu.message = mContent.msg;
            }
        }
    }

    /**
     * 埋点
     */
    protected void analyticsParse(Parseable parseObj, int result, String resolution, boolean isPlay, int type, long sequenceId, long time, String header, int index) {
        // Outside playback, ZeromVideo objects send no event; every other case sends one with the
        // given fields, and the callers shown always pass time 0 and an empty header.
        if (isPlay || !(parseObj instanceof ZeromVideo)) { // 非播放时不上报ZeromVideo的地址统计
            Analytics.getInstance().event("pup", new String[]{"wid:"+parseObj.getParseId(), "ft:" + type, "ru:" + resolution, "index:" + index, "r:" + result, "pd:" + (isPlay ? "p" : "d"), "seq:" + sequenceId, "tm:" + time, "h:" + header});
        }
    }

    /**
     * 根据清晰度从已鉴权的地址中重新选取播放地址
     */
    public void parseByType(Parseable parseObj, VideoResolu resolu, boolean isPlay) {
        if (resolu != null) {
            // playUrl is cleared first, so when the stored content cannot serve the index the
            // caller is left with no URL, while resoluType and hasSelfMark keep their previous
            // values.
            resolu.playUrl = null;
            if (mContent != null && mContent.success
                    && mContent.sd != null && resolu.index < mContent.sd.size()) {
                // As in parse, "super" picks from hd2, "high" from hd, anything else from sd.
                // resolu.resolu is not rewritten on fallback.
                if ("super".equals(resolu.resolu)
                        && !CollectionUtil.isEmpty(mContent.hd2)
                        && resolu.index < mContent.hd2.size()) {
                    resolu.playUrl = mContent.hd2.get(resolu.index);
                } else if ("high".equals(resolu.resolu) && !CollectionUtil.isEmpty(mContent.hd) && resolu.index < mContent.hd.size()) {
                    resolu.playUrl = mContent.hd.get(resolu.index);
                } else {
                    resolu.playUrl = mContent.sd.get(resolu.index);
                }

                resolu.resoluType = resolu.playUrl.type;
                resolu.hasSelfMark = resolu.playUrl.hasSelfMark;
                analyticsParse(parseObj, 1, resolu.resolu, isPlay, resolu.resoluType, parseObj.getSequenceId(), 0, "", resolu.index);
            } else {
                analyticsParse(parseObj, 0, resolu.resolu, isPlay, resolu.resoluType, parseObj.getSequenceId(), 0, "", resolu.index);
            }

        }
    }

    private void auth(Parseable parseObj) {
        // The timestamp is in seconds and goes into both the ts parameter and the signature, so
        // both must use this one value.
        long ts = System.currentTimeMillis() / 1000;
        // Only the general_video app name is sent as is; any other configured name is sent as
        // vertical_app, and that same value is signed.
        String appName = "general_video".equals(ApiConfig.APP_NAME) ? ApiConfig.APP_NAME : "vertical_app";
        StringBuilder builder = new StringBuilder(ApiConfig.apiBaseUrl());
        // The path is the base URL followed directly by the source and the id, so a source of
        // media/ and an id of 123 give base + media/123.
        builder.append(parseObj.getParseSource()).append(parseObj.getParseId());
        builder.append("?platform=").append(ApiConfig.PLATFORM);
        builder.append("&appVersion=").append(Application.getInstance().getVersion());
        builder.append("&appName=").append(appName);
        builder.append("&partner=").append(ApiConfig.PARTNER);
        builder.append("&ts=").append(ts);
        builder.append("&sign=").append(generateSign(ts, ApiConfig.PLATFORM, ApiConfig.secretKey(), parseObj.getParseId(), appName));
        builder.append("&sid=").append(
                DeviceUtil.getSid());
        // Only the "media/" source adds uid, and only when a user is stored; without one the
        // request goes without uid and the server's refusal is reported.
        if ("media/".equals(parseObj.getParseSource())) {
            UserInfo user = Session.getInstance().getCurUserInfo();
            if (user != null) {
                builder.append("&uid=").append(user.uid);
            }
        }

        String url = builder.toString();
        Logger.log("------- url: " + url);

        // The GET response is parsed straight into mContent, replacing whatever the previous call
        // stored.
        mContent = JsonParser.parse(HttpRequester.getInstance().get(url), PlayUrlsContent.class);
    }

    /**
     * 生成请求签名
     */
    private String generateSign(long ts, String platform, String key, String typeId, String appName) {
        // The argument order differs from this method's parameters: the app name is passed before
        // the id.
        return CoreUtil.ps(ts, platform, key, appName, typeId);
    }

}
