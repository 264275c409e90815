/*
 * Two kinds of ads: small icon ads and full-screen ads.
 */
package com.evvebex.oldad;

public enum AdType
{
    iconAd,
    fullAd
}
