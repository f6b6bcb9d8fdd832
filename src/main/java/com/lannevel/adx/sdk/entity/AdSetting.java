/*
 * Immutable tree of the ad setting: AdSetting wraps one Data, Data holds the bidding slot id and
 * the As entries, each As ties a slot id to its Wf, and each Wf lists its So levels from the top.
 * Fields are final, but lists are kept as passed in, not copied, so a caller that later changes
 * such a list changes the setting too.
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;

/**
 * The ad setting as the ad server sends it: the bidding slot id and each slot's waterfall.
 */
public class AdSetting {
    private final Data data;

    public AdSetting(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }

    public static class Data {
        private final long biddingSlotId;
        /**
         * AdxManager.getWfSoList scans this list front to back, so if two entries share a slot id
         * only the first is used.
         */
        private final List<As> as;

        public Data(long biddingSlotId, List<As> as) {
            this.biddingSlotId = biddingSlotId;
            this.as = as;
        }

        public long getBiddingSlotId() {
            return this.biddingSlotId;
        }

        public List<As> getAs() {
            return this.as;
        }

        public static class As {
            private final long slotId;
            private final Wf wf;

            public As(long slotId, Wf wf) {
                this.slotId = slotId;
                this.wf = wf;
            }

            public long getSlotId() {
                return this.slotId;
            }

            public Wf getWf() {
                return this.wf;
            }

            public static class Wf {
                private final List<So> so;

                public Wf(List<So> so) {
                    this.so = so;
                }

                public List<So> getSo() {
                    return this.so;
                }

                /**
                 * A waterfall level; si is its id at the ad server, empty when it is not set up.
                 */
                public static class So extends AdTypeInfo {
                    private final String si;

                    /**
                     * si stays in this class; the seven other values pass to AdTypeInfo in the
                     * same order.
                     */
                    public So(String si, String source, String unitId, String cpm, int wf_sort, long valid_time, int st, String bidType) {
                        super(source, unitId, cpm, wf_sort, valid_time, st, bidType);
                        this.si = si;
                    }

                    public String getSi() {
                        return this.si;
                    }
                }
            }
        }
    }
}
