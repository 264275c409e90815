/*
 * Orders AdRank entries by ascending showTimes, so a sort puts the least-shown ad first; equal
 * counts compare as equal.
 */
package com.evvebex.oldad;

import java.util.Comparator;

import com.evvebex.ads.AdRank;

/**
 * Fewest showings first.
 */
final class AdRankComparator implements Comparator<AdRank>
{
    @Override
    public int compare(AdRank a, AdRank b)
    {
        return Integer.compare(a.showTimes, b.showTimes);
    }
}
