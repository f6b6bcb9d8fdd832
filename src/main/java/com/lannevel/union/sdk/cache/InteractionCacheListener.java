/*
 * Receives batches of interaction ads loaded by InteractionCacheTask and adds them to that slot's
 * list in interactionCache, keeping the list sorted. On success and on failure it reports a
 * waterfall sort value back to AdCache.updateInteractionWfSort. On failure that value is "-1".
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

class InteractionCacheListener implements UnionInteractionAd.UnionInteractionAdListener {
    final InteractionCacheTask task;

    InteractionCacheListener(InteractionCacheTask task) {
        this.task = task;
    }

    public void onError(int code, String message) {
        BLogger.e("UAD_LOG", "缓存插屏广告失败 " + code + " : " + message);
        this.task.adCache.updateInteractionWfSort(this.task.slot.getSlotId(), "-1");
    }

    public void onLoad(List<UnionInteractionAd> interactionAdList) {
        // The slot's list must already exist, since InteractionCacheTask.run creates it before
        // loading. Without it the batch is dropped and no sort value is reported.
        if (interactionAdList != null && interactionAdList.get(0) != null && AdCache.interactionCache.get(this.task.slot.getSlotId()) != null) {
            for (int i = 0; i < interactionAdList.size(); i++) {
                AdCache.interactionCache.get(this.task.slot.getSlotId()).add(interactionAdList.get(i));
            }
            Collections.sort(AdCache.interactionCache.get(this.task.slot.getSlotId()), new ComparatorSort());
            BLogger.d("UAD_LOG", "缓存瀑布流插屏广告成功 size = " + AdCache.interactionCache.get(this.task.slot.getSlotId()).size());
            BLogger.d("UAD_LOG", "缓存瀑布流插屏广告成功 当前cpm = " + AdCache.interactionCache.get(this.task.slot.getSlotId()).get(0).getCpm());
            // Reports the wfSort of the first ad in the loaded batch, not of the head of the
            // re-sorted cache.
            this.task.adCache.updateInteractionWfSort(this.task.slot.getSlotId(), interactionAdList.get(0).getWfSort());
        }
    }
}
