package com.evvebex.ads;

/**
 * A full-screen ad's place in AdLoader.fullAdIds and how often it was shown.
 */
public final class AdRank
{
    public final int index;
    public final int showTimes;

    public AdRank(int index, int showTimes)
    {
        this.index = index;
        this.showTimes = showTimes;
    }
}
