/*
 * Tests the played-video history DAO. It covers newest-first listing, a time-range query, title
 * search, cid filled from topicids, and filtering of the "none" wid. It also checks the size caps:
 * 100 rows when logged out and 50 once logged in. Since the cap depends on the session, each test
 * logs out first.
 */
package com.belvilor.android.framework.store.dao;

import static org.junit.Assert.assertEquals;

import com.belvilor.android.framework.session.Session;
import com.belvilor.android.framework.store.model.HisVideo;
import com.belvilor.android.framework.store.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class HisVideoDaoTest {

    private final HisVideoDao dao = DaoManager.getDao(HisVideoDao.class);

    /**
     * Builds a history row; the update time is set through its setter.
     */
    private static HisVideo video(String wid, String title, long updateTime) {
        HisVideo video = new HisVideo();
        video.wid = wid;
        video.title = title;
        video.setUpdateTime(updateTime);
        return video;
    }

    @Before
    public void forgetUserOfEarlierTests() {
        Session.getInstance().logout();
    }

    @Test
    public void playedVideosAreListedNewestFirstInRangeAndBySearch() {
        dao.saveVideo(video("w1", "cat one", 100));
        dao.saveVideo(video("w2", "dog", 200));
        dao.saveVideo(video("w3", "cat two", 300));

        // Listed newest first: w3 (300) first, w1 (100) last.
        List<HisVideo> recent = dao.getRecentVideos();
        assertEquals("w3", recent.get(0).wid);
        assertEquals("w1", recent.get(2).wid);

        // Of the times 100, 200 and 300, only w2 and w1 come back, newest first. So 300 is
        // excluded and 100 is included.
        List<HisVideo> inRange = dao.getVideosInRange(300, 100);
        assertEquals(2, inRange.size());
        assertEquals("w2", inRange.get(0).wid);
        assertEquals("w1", inRange.get(1).wid);

        // The two titles beginning with "cat" match, with w3 (300) ahead of w1 (100).
        List<HisVideo> cats = dao.searchVideos("cat", false);
        assertEquals(2, cats.size());
        assertEquals("w3", cats.get(0).wid);
    }

    @Test
    public void emptyCidIsFilledFromTopicIds() {
        HisVideo video = video("w1", "t", 100);
        // When cid is left empty, saveVideo joins the topicids with commas and stores "a,b".
        video.topicids = Arrays.asList("a", "b");
        dao.saveVideo(video);

        assertEquals("a,b", dao.load("w1").cid);
    }

    @Test
    public void historyKeepsTheNewest100AndThe50NewestOnceLoggedIn() {
        List<HisVideo> videos = new ArrayList<HisVideo>();
        // Update times run from 1 to 101, one over the logged-out cap of 100. Time 1 is dropped,
        // so the 100th newest row has time 2.
        for (int i = 1; i <= 101; i++) {
            videos.add(video("w" + i, "t", i));
        }
        dao.saveAll(videos);
        assertEquals(100, dao.count());
        assertEquals(2, dao.getRecentVideos().get(99).getUpdateTime());

        Session.getInstance().login(new UserInfo("u1", "s1", null, 1));
        // Once logged in, saving one more row trims the history to 50. The newest 50 are times 102
        // down to 53 (102 - 49).
        dao.saveVideo(video("w102", "t", 102));
        List<HisVideo> kept = dao.getRecentVideos();
        assertEquals(50, kept.size());
        assertEquals(53, kept.get(49).getUpdateTime());
    }

    @Test
    public void searchWithFilterNoneDropsInvalidWids() {
        dao.saveVideo(video("none", "t", 100));
        dao.saveVideo(video("w1", "t", 200));

        // An empty keyword with the filter on still drops the row whose wid is "none".
        List<HisVideo> found = dao.searchVideos("", true);
        assertEquals(1, found.size());
        assertEquals("w1", found.get(0).wid);
    }
}
