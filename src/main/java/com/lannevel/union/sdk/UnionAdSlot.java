/*
 * Mutable per-request slot with a fixed id: WfLoader rewrites the level fields each time a
 * waterfall level has no fill, and AdCache reads unitId, cpm and wf_sort from it when it requests
 * and wraps an interstitial.
 */
package com.lannevel.union.sdk;

/**
 * An ad slot and the waterfall level of its current request.
 */
public class UnionAdSlot {
    private final long slotId;
    private String wf_switch;
    private String cpm;
    /**
     * Text, not a number; WfLoader stores a level's int sort this way, so sort 2 becomes "2".
     */
    private String wf_sort;
    private long valid_time;
    private String unitId;
    private int slotType;

    public UnionAdSlot(long slotId) {
        this.slotId = slotId;
    }

    public long getSlotId() {
        return this.slotId;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public String getCpm() {
        return this.cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getWf_sort() {
        return this.wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }
}
