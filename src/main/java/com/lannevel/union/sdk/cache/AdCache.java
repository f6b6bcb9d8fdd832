/*
 * Static per-slot maps hold reward and full-screen ads in plain, bidding and high-price lists,
 * along with interstitial ads, high-price levels and the last interstitial wf sort, all shared by
 * every AdCache instance. The public methods only queue tasks on a one-thread executor, so fills
 * run off the caller's thread in queue order. On an interstitial no-fill, WfLoader picks the next
 * level and the request repeats.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBaseAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.WfLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import adnetwork.AdNetwork;

/**
 * The shared ad caches, keyed by slot id, and the loads that fill them. Its tasks run one at a
 * time on one background thread.
 */
public class AdCache {
    public static final Map<Long, List<UnionRewardVideoAd>> rewardCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> rewardBiddingCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> highPriceRewardCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenBiddingCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> highPriceFullScreenCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionCache = new ConcurrentHashMap<>();
    public static final Map<Long, List<AdSetting.Data.As.Wf.So>> highPriceWfMap = new ConcurrentHashMap<>();
    /** Per slot id, the wf sort of the last interstitial load; "-1" when every level failed. */
    public static final Map<Long, String> interactionWfSort = new ConcurrentHashMap<>();

    /**
     * One thread and an unbounded queue: tasks never overlap and run in the order they were
     * queued.
     */
    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public void cacheHighPrice(UnionAdSlot slot) {
        executor.execute(new WfCacheTask(this, slot, 0, false, slot.getSlotId()));
    }

    public void cacheInteraction(UnionAdSlot slot) {
        // Copied on the caller's thread so the task can use up levels without changing the
        // setting; a slot with no waterfall gets an empty list.
        List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        executor.execute(new InteractionCacheTask(this, slot, wfSoList == null ? new ArrayList() : new ArrayList(wfSoList)));
    }

    void retryHighPriceCache(long slotId, boolean isRetry, String cpm) {
        // The cpm becomes the new floor and must be a decimal integer string, or Long.parseLong
        // throws; the new slot carries only the id.
        executor.execute(new WfCacheTask(this, new UnionAdSlot(slotId), Long.parseLong(cpm), isRetry, slotId));
    }

    /**
     * While the slot's high-price reward cache holds fewer than count ads, asks for one more load
     * above the ad's cpm.
     */
    void autoPull(long slotId, UnionRewardVideoAd ad, int count) {
        List<UnionRewardVideoAd> list = highPriceRewardCache.get(slotId);
        // Example: with count 3, a list of two ads or no list at all queues a retry above this
        // ad's cpm, while three ads queue nothing.
        if (list == null || list.size() < count) {
            retryHighPriceCache(slotId, true, ad.getCpm());
        }
    }

    void updateInteractionWfSort(long slotId, String wfSort) {
        interactionWfSort.put(slotId, wfSort);
    }

    AdTypeInfo peekAdTypeInfo(List wfList) {
        // Reads the first level without removing it; an empty list gives null.
        return wfList.isEmpty() ? null : (AdTypeInfo) wfList.get(0);
    }

    void loadInteractionAd(UnionAdSlot slot, String adType, UnionInteractionAd.UnionInteractionAdListener listener, WfLoader loader, boolean isCache) {
        // The slot's unitId is read at each call, so a repeat after WfLoader has moved the slot
        // asks for the next level's unit.
        AdNetwork.request(adType, slot.getUnitId(), new AdNetwork.Callback() {
            public void onFill() {
                // bidType is null for interstitials; cpm and wf sort are read from the slot, so
                // they belong to the level that filled.
                UnionBaseAd.AdInfo adInfo = new UnionBaseAd.AdInfo(null, slot.getSlotId(), slot.getUnitId());
                listener.onLoad(Collections.singletonList(new UnionInteractionAd(slot.getCpm(), slot.getWf_sort(), adInfo)));
            }

            public void onNoFill(int code, String message) {
                // WfLoader has already moved the slot on; null means no level is left and the
                // listener has heard the error, which ends the recursion.
                String nextAdType = loader.onNoFill(code, message);
                if (nextAdType != null) {
                    loadInteractionAd(slot, nextAdType, listener, loader, isCache);
                }
            }
        });
    }

    /**
     * Asks every level in highPriceWfMap for the slot for a reward video and a full-screen video.
     */
    void loadVideoCache(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener, boolean isCache) {
        // Needs a list in highPriceWfMap for this slot id, or the loop throws
        // NullPointerException; every level gets two separate requests, reward then full-screen,
        // so one level can give two ads or two errors.
        for (AdSetting.Data.As.Wf.So so : highPriceWfMap.get(slot.getSlotId())) {
            UnionBaseAd.AdInfo adInfo = new UnionBaseAd.AdInfo(so.getBidType(), slot.getSlotId(), so.getUnitId());
            String wfSort = so.getWf_sort() + "";
            AdNetwork.request(so.getSource(), so.getUnitId(), new AdNetwork.Callback() {
                public void onFill() {
                    rewardListener.onLoad(new UnionRewardVideoAd(so.getCpm(), wfSort, adInfo));
                }

                public void onNoFill(int code, String message) {
                    rewardListener.onError(code, message);
                }
            });
            AdNetwork.request(so.getSource(), so.getUnitId(), new AdNetwork.Callback() {
                public void onFill() {
                    fullScreenListener.onLoad(new UnionFullScreenVideoAd(so.getCpm(), wfSort, adInfo));
                }

                public void onNoFill(int code, String message) {
                    fullScreenListener.onError(code, message);
                }
            });
        }
    }
}
