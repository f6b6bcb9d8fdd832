/*
 * Reward video ad with UnionBaseAd's data; its listener gets one ad per fill or an error code and
 * message.
 */
package com.lannevel.union.sdk;

public class UnionRewardVideoAd extends UnionBaseAd {
    public UnionRewardVideoAd(String cpm, String wfSort, AdInfo adInfo) {
        super(cpm, wfSort, adInfo);
    }

    public interface UnionRewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(UnionRewardVideoAd ad);
    }
}
