package com.belvilor.android.framework.store.model;

/**
 * One searched keyword, how often and when it was last searched.
 */
public class SearchTopicHistory implements Comparable<SearchTopicHistory> {

    public String keyword;
    public int frequency;
    public long updateTime;

    public SearchTopicHistory() {
    }

    public SearchTopicHistory(String keyword, int frequency, long updateTime) {
        this.keyword = keyword;
        this.frequency = frequency;
        this.updateTime = updateTime;
    }

    /**
     * More searched first, then more recent first.
     */
    @Override
    public int compareTo(SearchTopicHistory another) {
        // The arguments are reversed so the order is descending, and Integer.compare avoids
        // subtraction overflow; for example (3, t=5) comes before (3, t=2), which comes before (1,
        // t=9).
        int byFrequency = Integer.compare(another.frequency, frequency);
        return byFrequency != 0 ? byFrequency : Long.compare(another.updateTime, updateTime);
    }
}
