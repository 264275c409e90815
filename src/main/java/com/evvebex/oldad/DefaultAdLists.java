package com.evvebex.oldad;

/**
 * Ads bundled under adimages/, as "name:version" entries joined by '#'.
 */
final class DefaultAdLists
{
    static String iconAds = "moregames:1";
    static String fullAds = "moregames:1";
}
