package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.store.CacheStore;

import java.util.List;

/**
 * The rest of an interstitial waterfall: after a level had no fill, it moves the slot to the next.
 */
public class WfLoader {
    private final UnionAdSlot slot;
    /**
     * Owned by this loader and shrunk by remove(0), so it must be a mutable copy.
     */
    private final List wfList;
    private final UnionInteractionAd.UnionInteractionAdListener listener;

    public WfLoader(UnionAdSlot slot, List wfList, UnionInteractionAd.UnionInteractionAdListener listener, boolean isCache) {
        this.slot = slot;
        this.wfList = wfList;
        this.listener = listener;
    }

    /**
     * Takes the next level off the list and sets the slot to it; returns its ad network, or null
     * once no level is left and the listener has heard the last error.
     */
    public String onNoFill(int code, String message) {
        if (this.wfList.isEmpty()) {
            // The last level's code and message go to the listener.
            this.listener.onError(code, message);
            return null;
        }
        AdTypeInfo adTypeInfo = (AdTypeInfo) this.wfList.remove(0);
        String adType = adTypeInfo.getSource();
        // Slot fields are set before saveSlot, and before the caller reads the slot's unit id for
        // the next request.
        this.slot.setWf_switch("1");
        this.slot.setCpm(adTypeInfo.getCpm());
        this.slot.setWf_sort(adTypeInfo.getWf_sort() + "");
        this.slot.setValid_time(adTypeInfo.getValid_time());
        this.slot.setUnitId(adTypeInfo.getUnitId());
        this.slot.setSlotType(adTypeInfo.getSt());
        CacheStore.saveSlot(this.slot, adType);
        return adType;
    }
}
