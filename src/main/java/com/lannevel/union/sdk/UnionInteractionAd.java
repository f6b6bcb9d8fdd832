/*
 * Interstitial ad with UnionBaseAd's data; its onLoad takes a list, which AdCache fills with one
 * ad per fill.
 */
package com.lannevel.union.sdk;

import java.util.List;

public class UnionInteractionAd extends UnionBaseAd {
    public UnionInteractionAd(String cpm, String wfSort, AdInfo adInfo) {
        super(cpm, wfSort, adInfo);
    }

    public interface UnionInteractionAdListener {
        void onError(int code, String message);

        void onLoad(List<UnionInteractionAd> ads);
    }
}
