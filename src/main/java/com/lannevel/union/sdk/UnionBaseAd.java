package com.lannevel.union.sdk;

/**
 * What a loaded reward, full-screen or interstitial ad carries: its price, wf sort, when it was
 * cached, and where it came from.
 */
public class UnionBaseAd {
    private final String cpm;
    private final String wfSort;
    private final long cacheTime;
    private final AdInfo adInfo;

    public UnionBaseAd(String cpm, String wfSort, AdInfo adInfo) {
        this.cpm = cpm;
        this.wfSort = wfSort;
        this.adInfo = adInfo;
        // Stamped with wall-clock time at construction, so an ad's age is now minus cacheTime and
        // shifts if the device clock changes.
        this.cacheTime = System.currentTimeMillis();
    }

    public String getCpm() {
        return this.cpm;
    }

    public String getWfSort() {
        return this.wfSort;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    public static class AdInfo {
        /**
         * Null for interstitials built in loadInteractionAd.
         */
        private final String bidType;
        /**
         * Keys the cache list that holds the ad, which need not be the slot passed to a remove
         * call.
         */
        private final long wfSlotId;
        private final String unitId;

        /**
         * @param bidType  "2" marks a third-party bidding ad
         * @param wfSlotId the slot id whose cache list holds the ad
         */
        public AdInfo(String bidType, long wfSlotId, String unitId) {
            this.bidType = bidType;
            this.wfSlotId = wfSlotId;
            this.unitId = unitId;
        }

        public String getBidType() {
            return this.bidType;
        }

        public long getWfSlotId() {
            return this.wfSlotId;
        }

        public String getUnitId() {
            return this.unitId;
        }
    }
}
