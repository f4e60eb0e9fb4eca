/*
 * Checks the search-keyword history. Recording a repeated keyword raises its frequency instead of
 * adding a row. Keyword search puts higher frequency first, then the more recent row, and removal
 * deletes by keyword.
 */
package com.belvilor.android.framework.store.dao;

import static org.junit.Assert.assertEquals;

import com.belvilor.android.framework.store.model.SearchTopicHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class SearchTopicHistoryDaoTest {

    private final SearchTopicHistoryDao dao = DaoManager.getDao(SearchTopicHistoryDao.class);

    @Test
    public void searchesAreRecordedFoundAndRemoved() throws InterruptedException {
        dao.recordSearch("abc");
        // The pauses give each record a distinct time, so the recency order checked below is
        // fixed.
        Thread.sleep(5);
        dao.recordSearch("abd");
        Thread.sleep(5);
        dao.recordSearch("abc");
        Thread.sleep(5);
        dao.recordSearch("xyz");

        // "ab" matches abc and abd but not xyz. abc comes first because it was recorded twice.
        List<SearchTopicHistory> found = dao.searchByKeyword("ab");
        assertEquals(2, found.size());
        assertEquals("abc", found.get(0).keyword);
        assertEquals(2, found.get(0).frequency);

        dao.removeSearch("abc");
        // With abc gone, the rest are listed newest first: xyz, then abd.
        List<SearchTopicHistory> all = dao.listByUpdateTime();
        assertEquals(2, all.size());
        assertEquals("xyz", all.get(0).keyword);
        assertEquals("abd", all.get(1).keyword);
    }

    @Test
    public void searchByKeywordPutsMoreSearchedThenMoreRecentFirst() {
        dao.insert(new SearchTopicHistory("ab1", 1, 300));
        dao.insert(new SearchTopicHistory("ab2", 2, 100));
        dao.insert(new SearchTopicHistory("ab3", 1, 200));
        dao.insert(new SearchTopicHistory("zz", 5, 999));

        // ab2 leads with frequency 2. ab1 and ab3 tie at 1, and the later time 300 puts ab1 ahead
        // of ab3 at 200. zz does not match.
        List<SearchTopicHistory> found = dao.searchByKeyword("ab");
        assertEquals("ab2", found.get(0).keyword);
        assertEquals("ab1", found.get(1).keyword);
        assertEquals("ab3", found.get(2).keyword);
        assertEquals(3, found.size());
    }
}
