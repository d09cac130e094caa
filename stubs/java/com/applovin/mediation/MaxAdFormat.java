// Stand-in for the AppLovin MAX SDK (ad network, not available here): never fills.
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat();
}
