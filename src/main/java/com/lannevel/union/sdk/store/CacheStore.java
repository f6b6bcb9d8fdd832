package com.lannevel.union.sdk.store;

import com.lannevel.union.sdk.UnionAdSlot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per slot id, the slot of the last cache request and the ad network it asked.
 */
public class CacheStore {
    private static final Map<Long, UnionAdSlot> slots = new ConcurrentHashMap<>();
    private static final Map<Long, String> adTypes = new ConcurrentHashMap<>();

    public static void saveSlot(UnionAdSlot slot, String adType) {
        // Keeps the slot instance itself, so later changes to it show here. The two maps are
        // written one after the other, not atomically.
        slots.put(slot.getSlotId(), slot);
        adTypes.put(slot.getSlotId(), adType);
    }

    public static void clearAll() {
        slots.clear();
        adTypes.clear();
    }
}
