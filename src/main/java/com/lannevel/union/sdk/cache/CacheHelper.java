/*
 * Removes reward and full-screen video ads from the static AdCache maps once they have been used.
 * The bidding branch, detected by bidType "2", empties a slot's whole third-party bidding list.
 * Other ads drop index 0 of a list that the cache listeners keep sorted. Most paths first log
 * every entry with its cpm and cache time, then remove. clearAllCache empties the six reward and
 * full-screen maps and clears CacheStore; the interaction and high-price waterfall maps are left
 * as they are.
 */
package com.lannevel.union.sdk.cache;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.store.CacheStore;

/**
 * Removes used ads from the shared AdCache lists. Every method swallows exceptions, so a missing
 * or empty list to remove from makes it a silent no-op.
 */
public class CacheHelper {
    /**
     * Empties the reward and full-screen lists for every slot in one pass, including the bidding
     * and high-price ones. It then clears CacheStore, the same store InteractionCacheTask writes
     * slots into with saveSlot.
     */
    public static void clearAllCache() {
        try {
            Log.d("WifiReceiver", "removeAllCacheAd");
            AdCache.rewardCache.clear();
            AdCache.rewardBiddingCache.clear();
            AdCache.highPriceRewardCache.clear();
            AdCache.fullScreenCache.clear();
            AdCache.fullScreenBiddingCache.clear();
            AdCache.highPriceFullScreenCache.clear();
            AdTool.getAdTool().getAdxManager().uploadConfig(null);
            CacheStore.clearAll();
        } catch (Exception e) {
        }
    }

    /**
     * The two ids choose different maps. Bidding ads are looked up under originalSlotId, and every
     * other ad under slotId in highPriceRewardCache.
     */
    public static void removeHighPriceRewardAd(UnionRewardVideoAd ad, long originalSlotId, long slotId) {
        try {
            // "2" marks a third-party bidding ad, kept in its own list
            if ("2".equals(ad.getAdInfo().getBidType())) {
                // If there is no bidding list for originalSlotId, get returns null and the loop
                // throws. The catch then ends the call with nothing cleared.
                for (int i = 0; i < AdCache.rewardBiddingCache.get(originalSlotId).size(); i++) {
                    BLogger.e("UAD_LOG", originalSlotId + "->第三方bidding列表的 cpm=" + AdCache.rewardBiddingCache.get(originalSlotId).get(i).getCpm() + " cacheTime=" + AdCache.rewardBiddingCache.get(originalSlotId).get(i).getCacheTime());
                }
                // Clears the whole bidding list, not only the ad that was passed in.
                AdCache.rewardBiddingCache.get(originalSlotId).clear();
            } else if (AdCache.highPriceRewardCache.containsKey(slotId) && AdCache.highPriceRewardCache.get(slotId).size() > 0) {
                for (int i = 0; i < AdCache.highPriceRewardCache.get(slotId).size(); i++) {
                    BLogger.e("UAD_LOG", "高价列表排序后列表的 cpm=" + AdCache.highPriceRewardCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCache.highPriceRewardCache.get(slotId).get(i).getCacheTime());
                }
                // RewardCacheListener sorts this list with ComparatorSort after each add, so index
                // 0 is the head of that order.
                AdCache.highPriceRewardCache.get(slotId).remove(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Non-bidding ads are removed from the list stored under the AdxManager bidding slot id, not
     * under slotId.
     */
    public static void removeRewardAd(UnionRewardVideoAd ad, long slotId) {
        try {
            if ("2".equals(ad.getAdInfo().getBidType())) {
                for (int i = 0; i < AdCache.rewardBiddingCache.get(slotId).size(); i++) {
                    BLogger.e("UAD_LOG", slotId + "->第三方bidding列表的 cpm=" + AdCache.rewardBiddingCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCache.rewardBiddingCache.get(slotId).get(i).getCacheTime());
                }
                AdCache.rewardBiddingCache.get(slotId).clear();
                return;
            }
            long bidSlot = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            // This path has no guard. A missing or empty list throws, and the catch makes the call
            // a no-op.
            for (int i = 0; i < AdCache.rewardCache.get(bidSlot).size(); i++) {
                BLogger.e("UAD_LOG", "竞价列表排序后列表的 cpm=" + AdCache.rewardCache.get(bidSlot).get(i).getCpm() + " cacheTime=" + AdCache.rewardCache.get(bidSlot).get(i).getCacheTime());
            }
            AdCache.rewardCache.get(bidSlot).remove(0);
        } catch (Exception e) {
        }
    }

    /**
     * Logs both the waterfall list for slotId and the bidding-slot list, but removes from neither
     * of them directly.
     */
    public static void removeRewardAdBySlot(UnionRewardVideoAd ad, long slotId) {
        try {
            if ("2".equals(ad.getAdInfo().getBidType())) {
                for (int i = 0; i < AdCache.rewardBiddingCache.get(slotId).size(); i++) {
                    BLogger.e("UAD_LOG", slotId + "->第三方bidding列表的 cpm=" + AdCache.rewardBiddingCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCache.rewardBiddingCache.get(slotId).get(i).getCacheTime());
                }
                AdCache.rewardBiddingCache.get(slotId).clear();
                return;
            }
            if (AdCache.rewardCache.containsKey(slotId)) {
                for (int i = 0; i < AdCache.rewardCache.get(slotId).size(); i++) {
                    BLogger.e("UAD_LOG", slotId + "->瀑布流列表的 cpm=" + AdCache.rewardCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCache.rewardCache.get(slotId).get(i).getCacheTime());
                }
            }
            long bidSlot = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (AdCache.rewardCache.containsKey(bidSlot) && AdCache.rewardCache.get(bidSlot).size() > 0) {
                for (int i = 0; i < AdCache.rewardCache.get(bidSlot).size(); i++) {
                    BLogger.e("UAD_LOG", "竞价列表排序后列表的 cpm=" + AdCache.rewardCache.get(bidSlot).get(i).getCpm() + " cacheTime=" + AdCache.rewardCache.get(bidSlot).get(i).getCacheTime());
                }
            }
            // The list to shrink is chosen by the ad's own wfSlotId, which may be neither slotId
            // nor the bidding slot.
            AdCache.rewardCache.get(ad.getAdInfo().getWfSlotId()).remove(0);
        } catch (Exception e) {
        }
    }

    /**
     * Works the same way as removeRewardAdBySlot but has no bidding branch. Full-screen ads always
     * lose the head of their wfSlotId list.
     */
    public static void removeFullScreenAd(UnionFullScreenVideoAd ad, long slotId) {
        try {
            if (AdCache.fullScreenCache.containsKey(slotId)) {
                for (int i = 0; i < AdCache.fullScreenCache.get(slotId).size(); i++) {
                    BLogger.e("UAD_LOG", slotId + "->瀑布流列表的 cpm=" + AdCache.fullScreenCache.get(slotId).get(i).getCpm());
                }
            }
            long bidSlot = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (AdCache.fullScreenCache.containsKey(bidSlot) && AdCache.fullScreenCache.get(bidSlot).size() > 0) {
                for (int i = 0; i < AdCache.fullScreenCache.get(bidSlot).size(); i++) {
                    BLogger.e("UAD_LOG", "竞价列表排序后列表的 cpm=" + AdCache.fullScreenCache.get(bidSlot).get(i).getCpm() + " cacheTime=" + AdCache.fullScreenCache.get(bidSlot).get(i).getCacheTime());
                }
            }
            // A missing list for wfSlotId throws here, and the catch swallows it.
            AdCache.fullScreenCache.get(ad.getAdInfo().getWfSlotId()).remove(0);
        } catch (Exception e) {
        }
    }
}
