/*
 * Receives the result of a high-price full-screen video cache load started by WfCacheTask and
 * files each loaded ad under the task slot's id in highPriceFullScreenCache. A failure is only
 * logged. Unlike the reward listener, there is no retry.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FullScreenCacheListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    final WfCacheTask task;
    /**
     * Used only to log its size.
     */
    final List wfSoList;

    FullScreenCacheListener(WfCacheTask task, List wfSoList) {
        this.task = task;
        this.wfSoList = wfSoList;
    }

    public void onError(int code, String message) {
        BLogger.e("HIGH_LOG", "高价 缓存全屏视频失败: " + message);
    }

    public void onLoad(UnionFullScreenVideoAd ad) {
        try {
            BLogger.e("HIGH_LOG", "高价 缓存全屏视频成功 cpm=" + ad.getCpm());
            // An existing list gets the ad appended and is then re-sorted with FullComparatorSort.
            // A new list holds just this ad, so it needs no sort.
            if (AdCache.highPriceFullScreenCache.containsKey(this.task.slot.getSlotId())) {
                AdCache.highPriceFullScreenCache.get(this.task.slot.getSlotId()).add(ad);
                Collections.sort(AdCache.highPriceFullScreenCache.get(this.task.slot.getSlotId()), new FullComparatorSort());
            } else {
                List<UnionFullScreenVideoAd> fullScreenVideoAdList = new ArrayList<>();
                fullScreenVideoAdList.add(ad);
                AdCache.highPriceFullScreenCache.put(this.task.slot.getSlotId(), fullScreenVideoAdList);
            }
            BLogger.d("HIGH_LOG", "高价 瀑布流全屏视频缓存广告位 " + this.task.slot.getSlotId() + " 缓存大小 " + AdCache.highPriceFullScreenCache.get(this.task.slot.getSlotId()).size());
            BLogger.d("HIGH_LOG", "高价 wfSoList.size= " + this.wfSoList.size());
        } catch (Exception e) {
            BLogger.e("HIGH_LOG", "高价 全屏视频缓存异常: " + e.getMessage());
        }
    }
}
