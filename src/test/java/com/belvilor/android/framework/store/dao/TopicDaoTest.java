/*
 * Tests the topic DAO. Topics with status 1 are visible, and visible topics are listed in
 * ascending seq order. deleteVisible removes only the visible ones. upsertAll inserts unknown
 * topics, and for known ones takes the incoming name but keeps the stored status, ver, seq and cf.
 */
package com.belvilor.android.framework.store.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvilor.android.framework.store.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class TopicDaoTest {

    private final TopicDao dao = DaoManager.getDao(TopicDao.class);

    /**
     * Only cid, name, status, ver, seq and cf vary between topics; the other constructor arguments
     * stay fixed.
     */
    private static Topic topic(String cid, String name, int status, int ver, int seq, String cf) {
        return new Topic(cid, name, 0, 0, 0, false, false, status, ver, seq, cf, "");
    }

    @Test
    public void visibleTopicsAreListedFoundAndDeleted() {
        dao.upsertAll(Arrays.asList(topic("t1", "one", 1, 0, 2, ""), topic("t2", "two", 1, 0, 1, ""),
                topic("t3", "three", 0, 0, 0, "")), true);

        // t2 (seq 1) comes before t1 (seq 2), and t3 (status 0) is left out.
        List<Topic> visible = dao.listVisible();
        assertEquals(2, visible.size());
        assertEquals("t2", visible.get(0).cid);
        assertEquals("t1", visible.get(1).cid);
        assertTrue(dao.hasVisibleTopic("t1"));
        assertFalse(dao.hasVisibleTopic("t3"));
        // The match is on the cid column. t1 and the hidden t3 are found, while t9 does not exist.
        assertEquals(2, dao.findTopicsIn(Topic.class, "cid", Arrays.asList("t1", "t3", "t9")).size());

        dao.deleteVisible();
        assertTrue(dao.listVisible().isEmpty());
        // Only the hidden t3 survives deleteVisible.
        assertEquals(1, dao.count());
    }

    @Test
    public void upsertAllKeepsLocalStateOfKnownTopicsAndInsertsNewOnes() {
        dao.insert(topic("t1", "old", 1, 3, 4, "local"));
        // t1 already exists, so it takes the incoming name "new" but keeps its stored status 1,
        // ver 3, seq 4 and cf "local". t4 is new and gets inserted.
        dao.upsertAll(Arrays.asList(topic("t1", "new", 0, 9, 9, "server"), topic("t4", "four", 1, 0, 0, "")), true);

        Topic kept = (Topic) dao.load("t1");
        assertEquals("new", kept.name);
        assertEquals(1, kept.status);
        assertEquals(3, kept.ver);
        assertEquals(4, kept.seq);
        assertEquals("local", kept.cf);
        assertNotNull(dao.load("t4"));
    }
}
