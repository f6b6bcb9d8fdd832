package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;

/**
 * Holds the ad setting that the app hands in with uploadConfig; null forgets it.
 */
public class AdxManager {
    /**
     * Volatile so the background loader thread sees a newly uploaded setting.
     */
    private volatile AdSetting adSetting;

    public void uploadConfig(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    public long getBiddingSlotId() {
        // Read once, so an uploadConfig(null) racing the null check cannot null it under us.
        AdSetting setting = this.adSetting;
        return setting == null ? 0 : setting.getData().getBiddingSlotId();
    }

    /**
     * The slot's waterfall, top level first, or null when the setting has none for it.
     */
    public List<AdSetting.Data.As.Wf.So> getWfSoList(long slotId) {
        AdSetting setting = this.adSetting;
        if (setting == null) {
            return null;
        }
        // The first slot with a matching id wins, and its list is returned uncopied.
        for (AdSetting.Data.As as : setting.getData().getAs()) {
            if (as.getSlotId() == slotId) {
                return as.getWf().getSo();
            }
        }
        return null;
    }
}
