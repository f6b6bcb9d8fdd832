package com.lannevel.union.sdk.cache;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;

class WfSlotUtil {
    /**
     * True when the setting has a waterfall for the slot whose top level has an si.
     */
    static boolean canCacheWf(UnionAdSlot slot) {
        List<AdSetting.Data.As.Wf.So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        // TextUtils.isEmpty is true for both null and "", so either counts as not set up.
        return wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi());
    }

    /**
     * The index of the deepest level, counted from the top, whose cpm is above floorCpm, or -1
     * when none is.
     */
    static int getHighPriceLevel(long floorCpm, List<AdSetting.Data.As.Wf.So> wfSoList) {
        int level = -1;
        for (int i = 0; i < wfSoList.size(); i++) {
            // Strictly above, and the loop never stops early, so the deepest match wins. Cpms 300,
            // 200, 100 with floor 150 give 1.
            if (Long.parseLong(wfSoList.get(i).getCpm()) > floorCpm) {
                level = i;
            }
        }
        return level;
    }
}
