/*
 * Tests VideoUrlAuther against a local JDK HttpServer that records each request URI and answers
 * with whatever JSON the test put in answer. Setup points the API base URL preference at the
 * server's port and logs in user u1. Each test then calls parse or parseByType on ZeromVideo w1
 * and checks the picked URL, its type, the offered resolutions and the message.
 */
package com.belvilor.android.framework.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.belvilor.android.framework.session.Session;
import com.belvilor.android.framework.store.dao.UserInfoDao;
import com.belvilor.android.framework.store.model.UserInfo;
import com.belvilor.android.framework.store.model.ZeromVideo;
import com.belvilor.android.framework.utils.CoreUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.DaoManager;
import unnamed.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class VideoUrlAutherTest {

    /**
     * One entry each in sd, hd and hd2, with types 1, 2 and 3, so the chosen list shows in both
     * url and resoluType.
     */
    private static final String FULL = "{success:true,msg:'ok',"
            + "sd:[{url:'sd0',type:1,hasSelfMark:false}],"
            + "hd:[{url:'hd0',type:2,hasSelfMark:true}],"
            + "hd2:[{url:'hd20',type:3,hasSelfMark:false}]}";

    private HttpServer server;
    private String answer;
    private Uri request;
    /**
     * JUnit makes a new test instance per method, so each test starts with a fresh auther and
     * video.
     */
    private final VideoUrlAuther auther = new VideoUrlAuther();
    private final ZeromVideo video = new ZeromVideo();

    @Before
    public void serveAnswer() throws IOException {
        // Port 0 lets the OS pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Kept as an Android Uri so tests can read the path and query parameters; it stays
            // null when no request arrives.
            request = Uri.parse(exchange.getRequestURI().toString());
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // ApiConfig.apiBaseUrl reads this preference, so requests reach this server.
        PrefsUtil.putString(ApiConfig.API_BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Logging out and then in sets user u1 for each test, whatever user an earlier test left.
        Session.getInstance().logout();
        Session.getInstance().login(new UserInfo("u1", "s1", null, 1));
        video.wid = "w1";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private VideoResolu parse(String resolution, int index) {
        VideoResolu resolu = new VideoResolu();
        resolu.resolu = resolution;
        resolu.index = index;
        auther.parse(video, resolu, true);
        return resolu;
    }

    @Test
    public void parsePicksTheAskedResolutionAndParseByTypeRePicks() {
        answer = FULL;
        // Asking for high at index 0 picks hd's first entry: url hd0, type 2, self mark true. urls
        // lists the three names in sd, hd, hd2 order.
        VideoResolu resolu = parse("high", 0);
        assertEquals("hd0", resolu.playUrl.url);
        assertEquals(2, resolu.resoluType);
        assertTrue(resolu.hasSelfMark);
        assertEquals(Arrays.asList("normal", "high", "super"), resolu.urls);
        assertEquals("ok", resolu.message);

        // parseByType picks again for a changed name: super gives hd20, and going back to high
        // gives hd0.
        resolu.resolu = "super";
        auther.parseByType(video, resolu, true);
        assertEquals("hd20", resolu.playUrl.url);
        resolu.resolu = "high";
        auther.parseByType(video, resolu, true);
        assertEquals("hd0", resolu.playUrl.url);
    }

    @Test
    public void requestIsSignedAndCarriesTheUid() {
        answer = FULL;
        parse("normal", 0);
        // The path is the source media/ followed by the wid w1.
        assertEquals("/media/w1", request.getPath());
        assertEquals("u1", request.getQueryParameter("uid"));
        long ts = Long.parseLong(request.getQueryParameter("ts"));
        // Recomputes the sign from the sent ts, platform android, the configured key, app name
        // general_video and wid w1 as typeId, so it checks both the values and their order.
        assertEquals(CoreUtil.ps(ts, "android", ApiConfig.secretKey(), "general_video", "w1"),
                request.getQueryParameter("sign"));
    }

    @Test
    public void mediaParseWithNoUserStoredAsksWithoutUidAndReportsTheRefusal() {
        Session.getInstance().logout();
        // With Session logged out and user_info emptied, the request must go out without a uid
        // parameter.
        DaoManager.getDao(UserInfoDao.class).deleteAll();
        answer = "{success:false,msg:'uid required'}";
        VideoResolu resolu = parse("normal", 0);
        assertNull(request.getQueryParameter("uid"));
        // A refusal leaves playUrl null but copies msg into message.
        assertNull(resolu.playUrl);
        assertEquals("uid required", resolu.message);
    }

    @Test
    public void superWithoutHd2FallsBackToNormal() {
        // There is no hd2 list, so asking for super falls back to normal and sd0, and urls names
        // only the two lists present.
        answer = "{success:true,sd:[{url:'sd0',type:1}],hd:[{url:'hd0',type:2}]}";
        VideoResolu resolu = parse("super", 0);
        assertEquals("normal", resolu.resolu);
        assertEquals("sd0", resolu.playUrl.url);
        assertEquals(Arrays.asList("normal", "high"), resolu.urls);
    }

    @Test
    public void noUrlIsPickedPastTheSdListOnFailureOrForMalformedAnswers() {
        answer = FULL;
        // Index 1 is past the one-entry sd list, so no URL is picked and no exception is thrown.
        assertNull(parse("normal", 1).playUrl);

        answer = "{success:false,msg:'unknown video'}";
        VideoResolu refused = parse("normal", 0);
        assertNull(refused.playUrl);
        assertEquals("unknown video", refused.message);

        // Truncated JSON yields no content, leaving playUrl and urls null.
        answer = "{success:true,sd:[";
        VideoResolu malformed = parse("normal", 0);
        assertNull(malformed.playUrl);
        assertNull(malformed.urls);
    }

    @Test
    public void offlinePlayReturnsBeforeAnyRequest() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtil report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        VideoResolu resolu = new VideoResolu();
        resolu.resolu = "high";
        PlayUrlsContent.PlayUrl oldUrl = new PlayUrlsContent.PlayUrl();
        resolu.playUrl = oldUrl;
        List<String> oldUrls = Arrays.asList("normal");
        resolu.urls = oldUrls;

        auther.parse(video, resolu, true);
        // request stays null, so no HTTP call was made, and the resolu name, playUrl object and
        // urls list set before the call are all kept as they were.
        assertNull(request);
        assertEquals("high", resolu.resolu);
        assertSame(oldUrl, resolu.playUrl);
        assertSame(oldUrls, resolu.urls);
    }
}
