/*
 * Checks the advertisement DAO queries and its save that replaces an ad by adid. The rows are
 * built with ad(), which fills only the fields those queries read.
 */
package com.belvilor.android.framework.store.dao;

import static org.junit.Assert.assertEquals;

import com.belvilor.android.framework.store.model.Advertisement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementDaoTest {

    private final AdvertisementDao dao = DaoManager.getDao(AdvertisementDao.class);

    /**
     * Fills only the fields the tests query; the other fields keep their defaults.
     */
    private static Advertisement ad(String adid, String dataType, int pos, int of, long updateTime, String image) {
        Advertisement ad = new Advertisement();
        ad.adid = adid;
        ad.ad_data_type = dataType;
        ad.pos = pos;
        ad.of = of;
        ad.updateTime = updateTime;
        ad.image = image;
        return ad;
    }

    @Test
    public void adsAreLoadedByUpdateTimeTypeOfAndPos() {
        dao.saveAll(Arrays.asList(ad("a1", "banner", 1, 0, 100, null), ad("a2", "banner", 3, 1, 300, null),
                ad("a3", "splash", 5, 1, 200, null), ad("a4", "banner", 4, 1, 50, null)));

        // The update times 300, 200, 100 and 50 put a2, a3, a1 and a4 in that order, newest first.
        List<Advertisement> all = dao.loadAllByUpdateTime();
        assertEquals("a2", all.get(0).adid);
        assertEquals("a3", all.get(1).adid);
        assertEquals("a1", all.get(2).adid);
        assertEquals("a4", all.get(3).adid);
        // Three ads are banners; of these, a2 and a4 have of == 1.
        assertEquals(3, dao.loadByDataType("banner").size());
        assertEquals(2, dao.loadByDataTypeAndOf("banner", 1).size());

        // The banners a1 (pos 1) and a2 (pos 3) count, but a4 (pos 4) does not, so the bound is
        // inclusive.
        assertEquals(2, dao.loadByDataTypeAndPosAtMost("banner", 3).size());
    }

    @Test
    public void savingAKnownAdidReplacesTheAd() {
        dao.saveAdvertisement(ad("a1", "banner", 1, 0, 100, "old.png"));
        // The second save with the same adid replaces the row: one row remains and it holds the
        // new image.
        dao.saveAdvertisement(ad("a1", "banner", 1, 0, 100, "new.png"));

        assertEquals(1, dao.count());
        assertEquals("new.png", dao.load("a1").image);
    }
}
