/*
 * Receives the result of a high-price reward video cache load started by WfCacheTask. Each loaded
 * ad is added to the task slot's list in highPriceRewardCache, and that list is kept sorted with
 * ComparatorSort. A task whose isRetry is false calls AdCache.retryHighPriceCache once on either
 * outcome. A task whose isRetry is true never does.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RewardCacheListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    final WfCacheTask task;

    RewardCacheListener(WfCacheTask task) {
        this.task = task;
    }

    /**
     * The retry is sent with cpm "0" because no ad was loaded.
     */
    public void onError(int code, String message) {
        BLogger.e("HIGH_LOG", "高价 缓存激励视频失败: " + message + " 是否进行重试" + !this.task.isRetry);
        if (!this.task.isRetry) {
            this.task.adCache.retryHighPriceCache(this.task.slot.getSlotId(), true, "0");
        }
    }

    public void onLoad(UnionRewardVideoAd rewardVideoAd) {
        try {
            BLogger.e("HIGH_LOG", Thread.currentThread().getName() + " 高价 slotId=" + this.task.slot.getSlotId() + " 缓存激励视频成功 cpm=" + rewardVideoAd.getCpm() + " wfSort=" + rewardVideoAd.getWfSort() + " unitId=" + rewardVideoAd.getAdInfo().getUnitId());
            // An existing list gets the ad appended and is then re-sorted. A new list starts with
            // this single ad.
            if (AdCache.highPriceRewardCache.containsKey(this.task.slot.getSlotId())) {
                AdCache.highPriceRewardCache.get(this.task.slot.getSlotId()).add(rewardVideoAd);
                Collections.sort(AdCache.highPriceRewardCache.get(this.task.slot.getSlotId()), new ComparatorSort());
            } else {
                List<UnionRewardVideoAd> rewardVideoAdList = new ArrayList<>();
                rewardVideoAdList.add(rewardVideoAd);
                AdCache.highPriceRewardCache.put(this.task.slot.getSlotId(), rewardVideoAdList);
            }
            BLogger.d("HIGH_LOG", "高价 瀑布流激励视频缓存广告位 " + this.task.slot.getSlotId() + " 缓存大小 " + AdCache.highPriceRewardCache.get(this.task.slot.getSlotId()).size());
            BLogger.d("HIGH_LOG", "高价 缓存成功 是否进行重试 " + !this.task.isRetry);
            if (!this.task.isRetry) {
                // On success the retry is given the loaded ad's cpm instead of "0".
                this.task.adCache.retryHighPriceCache(this.task.slot.getSlotId(), true, rewardVideoAd.getCpm());
            }
            // Runs for every successful load, retry or not. It passes the high-price slot id, the
            // ad and the constant 3 to AdCache.autoPull.
            this.task.adCache.autoPull(this.task.highPriceSlotId, rewardVideoAd, 3);
        } catch (Exception e) {
            BLogger.e("HIGH_LOG", "高价 isRetry=" + this.task.isRetry + " 激励视频缓存异常: " + e.getMessage());
        }
    }
}
