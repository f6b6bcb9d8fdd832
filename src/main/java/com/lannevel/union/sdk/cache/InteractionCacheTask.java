/*
 * Runnable that starts one interaction-ad cache load for a slot, provided WfSlotUtil.canCacheWf
 * allows it. It makes sure the slot has a list in interactionCache, then takes the next AdTypeInfo
 * from wfList through AdCache.peekAdTypeInfo. It copies that entry's fields onto the slot, saves
 * the slot in CacheStore, and asks AdCache to load, with InteractionCacheListener handling the
 * result.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.loader.WfLoader;
import com.lannevel.union.sdk.store.CacheStore;

import java.util.ArrayList;
import java.util.List;

class InteractionCacheTask implements Runnable {
    final AdCache adCache;
    final UnionAdSlot slot;
    final List wfList;

    InteractionCacheTask(AdCache adCache, UnionAdSlot slot, List wfList) {
        this.adCache = adCache;
        this.slot = slot;
        this.wfList = wfList;
    }

    public void run() {
        if (WfSlotUtil.canCacheWf(this.slot)) {
            BLogger.d("UAD_LOG", "插屏wfList.size=" + this.wfList.size());
            // Creates the list before loading, because the listener only adds ads when the slot's
            // list is already present.
            if (!AdCache.interactionCache.containsKey(this.slot.getSlotId())) {
                AdCache.interactionCache.put(this.slot.getSlotId(), new ArrayList());
            }
            InteractionCacheListener listener = new InteractionCacheListener(this);
            // The loader receives the same wfList object, so it also sees the removal of the first
            // entry below.
            WfLoader loader = new WfLoader(this.slot, this.wfList, listener, true);
            AdTypeInfo adTypeInfo = this.adCache.peekAdTypeInfo(this.wfList);
            // If no entry is found, the task ends having created only the empty list.
            if (adTypeInfo != null) {
                this.wfList.remove(0);
                // The slot is updated with this entry's cpm, sort, valid time, unit and type
                // before saveSlot and loadInteractionAd run, so both see this entry's values.
                this.slot.setWf_switch("1");
                String adType = adTypeInfo.getSource();
                this.slot.setCpm(adTypeInfo.getCpm());
                this.slot.setWf_sort(adTypeInfo.getWf_sort() + "");
                this.slot.setValid_time(adTypeInfo.getValid_time());
                this.slot.setUnitId(adTypeInfo.getUnitId());
                this.slot.setSlotType(adTypeInfo.getSt());
                CacheStore.saveSlot(this.slot, adType);
                this.adCache.loadInteractionAd(this.slot, adType, listener, loader, true);
            }
        }
    }
}
