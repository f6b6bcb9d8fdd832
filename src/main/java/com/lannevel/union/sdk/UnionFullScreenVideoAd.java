/*
 * Full-screen video ad with UnionBaseAd's price, wf sort and origin; its listener gets one ad per
 * fill or an error.
 */
package com.lannevel.union.sdk;

public class UnionFullScreenVideoAd extends UnionBaseAd {
    public UnionFullScreenVideoAd(String cpm, String wfSort, AdInfo adInfo) {
        super(cpm, wfSort, adInfo);
    }

    public interface UnionFullScreenVideoAdListener {
        void onError(int code, String message);

        void onLoad(UnionFullScreenVideoAd ad);
    }
}
