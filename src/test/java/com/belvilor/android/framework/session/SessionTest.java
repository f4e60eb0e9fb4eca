/*
 * Tests the Session object returned by getInstance. Logout does not drop the stored user, so
 * getCurUserInfo reads it back. Level updates persist, a user without a uid never counts as logged
 * in, and user paths are built under a saved root. Because the same instance is reused, every test
 * begins with logout.
 */
package com.belvilor.android.framework.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belvilor.android.framework.store.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserInfoException;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final Session session = Session.getInstance();

    @Before
    public void forgetUserOfEarlierTests() {
        session.logout();
    }

    @Test
    public void loggedInUserIsLoadedBackAfterLogout() {
        session.login(new UserInfo("u1", "s1", null, 1));
        // Login creates this per-user database file under the app's database path.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("wq_general_adult.db").exists());
        session.logout();

        // After logout the user is loaded back from storage, so uid, isLogined and isCurrentUser
        // still reflect u1.
        assertEquals("u1", session.getCurUserInfo().uid);
        assertTrue(session.isLogined());
        assertTrue(session.isCurrentUser("u1"));
        assertFalse(session.isCurrentUser("u2"));

        // The new level is stored, so it survives the next logout and reload.
        session.updateUserLevel(5);
        session.logout();
        assertEquals(5, session.getCurUserInfo().level);
    }

    @Test
    public void withoutUserOrAsSidUserNobodyIsLoggedIn() {
        try {
            // With nothing stored, getUserInfo throws UserInfoException rather than returning a
            // value.
            session.getUserInfo();
            fail("no user is stored");
        } catch (UserInfoException expected) {
        }
        assertFalse(session.isLogined());

        // A user with a null uid but a sid is not logged in. The level update below is then
        // ignored, so the level stays 1.
        session.login(new UserInfo(null, "s1", null, 1));
        assertFalse(session.isLogined());
        session.updateUserLevel(3);
        session.logout();
        assertEquals(1, session.getCurUserInfo().level);
    }

    @Test
    public void updateUserLevelIgnoresLevelsBelowOne() {
        session.login(new UserInfo("u1", "s1", null, 2));
        // Zero is below one, so the update is skipped and the level stays 2.
        session.updateUserLevel(0);
        session.logout();
        assertEquals(2, session.getCurUserInfo().level);
    }

    @Test
    public void userPathsLieUnderTheSavedRoot() {
        session.saveRootPath("/data/root");
        session.logout();

        assertEquals("/data/root", session.getRootPath());
        // With no uid the path uses the sid and "general_adult". With a uid it uses "uid_" plus
        // the uid and the given name. Both lie under the root and end in a slash.
        assertEquals("/data/root/s1/general_adult/", session.getUserPath(new UserInfo(null, "s1", null, 0)));
        assertEquals("/data/root/uid_u1/general_child/",
                session.getUserPath(new UserInfo("u1", "s1", "general_child", 0)));
    }
}
