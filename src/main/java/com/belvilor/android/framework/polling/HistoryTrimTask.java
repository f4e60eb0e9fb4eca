package com.belvilor.android.framework.polling;

import com.belvilor.android.framework.store.dao.HisVideoDao;

import unnamed.DaoManager;
import unnamed.PollingTask;

/**
 * The polling alarm's task: trims the play history to its limit, which changes with login.
 */
public class HistoryTrimTask implements PollingTask {

    @Override
    public void execute() {
        // The DAO is looked up on every run, so the trim follows whichever database DaoManager has
        // open.
        DaoManager.getDao(HisVideoDao.class).trimToLimit();
    }
}
