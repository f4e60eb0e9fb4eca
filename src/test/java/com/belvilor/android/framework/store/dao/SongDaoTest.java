/*
 * Checks that a song inserted through the DAO loads back by its file name, and that a null album
 * comes back as an empty string.
 */
package com.belvilor.android.framework.store.dao;

import static org.junit.Assert.assertEquals;

import com.belvilor.android.framework.store.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class SongDaoTest {

    @Test
    public void songIsLoadedBackByFileName() {
        SongDao dao = DaoManager.getDao(SongDao.class);
        dao.insert(new Song("a.mp3", "Title", "Singer", null));

        // load returns a general type, so the result is cast to Song.
        Song song = (Song) dao.load("a.mp3");
        assertEquals("Title", song.fileTitle);
        assertEquals("Singer", song.singer);
        assertEquals("", song.album);
    }
}
