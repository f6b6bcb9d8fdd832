/*
 * Runnable that builds the high-price waterfall for a slot and starts a video cache load. It
 * fetches the slot's waterfall entries from AdxManager and asks WfSlotUtil.getHighPriceLevel how
 * deep to go for floorCpm. It then puts the entries from the top down to that level into
 * highPriceWfMap and calls AdCache.loadVideoCache with a reward listener and a full-screen
 * listener. Both listeners read slot, isRetry and highPriceSlotId back from this task.
 */
package com.lannevel.union.sdk.cache;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.Vector;

class WfCacheTask implements Runnable {
    final AdCache adCache;
    final long highPriceSlotId;
    /**
     * Read by RewardCacheListener to decide whether a retry may be started.
     */
    final boolean isRetry;
    final UnionAdSlot slot;
    final long floorCpm;

    WfCacheTask(AdCache adCache, UnionAdSlot slot, long floorCpm, boolean isRetry, long highPriceSlotId) {
        this.adCache = adCache;
        this.slot = slot;
        this.floorCpm = floorCpm;
        this.isRetry = isRetry;
        this.highPriceSlotId = highPriceSlotId;
    }

    public void run() {
        List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(this.slot.getSlotId());
        // A waterfall request is made only when there is at least one entry and the first entry's
        // si is not empty.
        boolean isWfReq = wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi());
        BLogger.d("HIGH_LOG", "高价请求：isWfReq " + isWfReq);
        if (isWfReq) {
            int level = WfSlotUtil.getHighPriceLevel(this.floorCpm, wfSoList);
            BLogger.d("HIGH_LOG", "从顶部到第" + level + "层进行高价请求");
            // The slot's list is reset before the level check. A negative level therefore leaves
            // the slot with an empty list, and no load starts.
            if (AdCache.highPriceWfMap.containsKey(this.slot.getSlotId())) {
                AdCache.highPriceWfMap.get(this.slot.getSlotId()).clear();
            } else {
                AdCache.highPriceWfMap.put(this.slot.getSlotId(), new Vector());
            }
            if (level < 0) {
                return;
            }
            // Clamps to the last index. With 5 levels and level=7, level becomes 4, so levels 0
            // to 4 are kept.
            if (level + 1 > wfSoList.size()) {
                level = wfSoList.size() - 1;
            }
            // Keep the waterfall levels from the top down to the computed level
            for (int i = 0; i < level + 1; i++) {
                AdCache.highPriceWfMap.get(this.slot.getSlotId()).add(wfSoList.get(i));
            }
            BLogger.d("HIGH_LOG", "高价 isRetry=" + this.isRetry + " slotId=" + this.slot.getSlotId() + " wfList.size= " + AdCache.highPriceWfMap.get(this.slot.getSlotId()).size());
            this.adCache.loadVideoCache(this.slot, new RewardCacheListener(this), new FullScreenCacheListener(this, wfSoList), true);
        }
    }
}
