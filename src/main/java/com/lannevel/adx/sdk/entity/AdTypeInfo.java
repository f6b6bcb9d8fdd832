/*
 * Immutable value for one waterfall level, set once in the constructor and read through getters;
 * So adds the level's si on top.
 */
package com.lannevel.adx.sdk.entity;

/**
 * One waterfall level: the ad network (source), its unit there and the level's price.
 */
public class AdTypeInfo {
    private final String source;
    private final String unitId;
    /**
     * A price as text; WfSlotUtil and ComparatorSort read it with Long.parseLong, which throws
     * NumberFormatException unless it is a decimal integer.
     */
    private final String cpm;
    /**
     * The level's position; WfLoader and AdCache turn it into the text wf sort, so 2 becomes "2".
     */
    private final int wf_sort;
    private final long valid_time;
    private final int st;
    private final String bidType;

    public AdTypeInfo(String source, String unitId, String cpm, int wf_sort, long valid_time, int st, String bidType) {
        this.source = source;
        this.unitId = unitId;
        this.cpm = cpm;
        this.wf_sort = wf_sort;
        this.valid_time = valid_time;
        this.st = st;
        this.bidType = bidType;
    }

    public String getSource() {
        return this.source;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public String getCpm() {
        return this.cpm;
    }

    public int getWf_sort() {
        return this.wf_sort;
    }

    public long getValid_time() {
        return this.valid_time;
    }

    public int getSt() {
        return this.st;
    }

    public String getBidType() {
        return this.bidType;
    }
}
