/*
 * Robolectric tests of CacheHelper's removal and clearing over AdCache's static maps. Each test
 * seeds lists with the highest cpm first and checks which list lost its head. removeRewardAd uses
 * the bidding slot's list, removeRewardAdBySlot and removeFullScreenAd use the ad's wfSlotId, and
 * removeHighPriceRewardAd uses its third argument. A bidType "2" ad instead empties its slot's
 * rewardBiddingCache list.
 */
package com.lannevel.union.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionBaseAd.AdInfo;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {
    /**
     * Same id as the uploaded bidding slot; removeRewardAd takes from this slot's list.
     */
    private static final long BIDDING_SLOT = 9;

    private static UnionRewardVideoAd reward(String bidType, long wfSlotId, String cpm) {
        // Fixed wf sort and unit id, since no test here reads them.
        return new UnionRewardVideoAd(cpm, "1", new AdInfo(bidType, wfSlotId, "unit"));
    }

    private static UnionFullScreenVideoAd fullScreen(long wfSlotId, String cpm) {
        return new UnionFullScreenVideoAd(cpm, "1", new AdInfo("1", wfSlotId, "unit"));
    }

    /**
     * An ArrayList copy, because List.of gives an immutable list and the removals change these
     * lists.
     */
    private static <T> List<T> list(T... ads) {
        return new ArrayList<>(List.of(ads));
    }

    @Before
    public void setUp() {
        CacheHelper.clearAllCache();
        AdCache.interactionCache.clear();
        // Bidding slot 9 and no waterfalls, so each test starts with a known setting.
        AdTool.getAdTool().getAdxManager().uploadConfig(new AdSetting(new AdSetting.Data(BIDDING_SLOT, List.of())));
    }

    @Test
    public void clearAllCacheEmptiesVideoCachesAndSettingButKeepsInterstitials() {
        // Every video map gets a list, so the test can check that each one is emptied.
        AdCache.rewardCache.put(1L, list(reward("1", 1, "300"), reward("1", 1, "200")));
        AdCache.rewardBiddingCache.put(1L, list(reward("2", 1, "300")));
        AdCache.highPriceRewardCache.put(1L, list(reward("1", 1, "300")));
        AdCache.fullScreenCache.put(1L, list(fullScreen(1, "300")));
        AdCache.fullScreenBiddingCache.put(1L, list(fullScreen(1, "300")));
        AdCache.highPriceFullScreenCache.put(1L, list(fullScreen(1, "300")));
        // The only map the test expects clearAllCache to leave as it was.
        AdCache.interactionCache.put(1L, list(new UnionInteractionAd("300", "1", new AdInfo("1", 1, "unit"))));

        CacheHelper.clearAllCache();

        assertTrue(AdCache.rewardCache.isEmpty() && AdCache.rewardBiddingCache.isEmpty() && AdCache.highPriceRewardCache.isEmpty());
        assertTrue(AdCache.fullScreenCache.isEmpty() && AdCache.fullScreenBiddingCache.isEmpty() && AdCache.highPriceFullScreenCache.isEmpty());
        // 0 is what AdxManager answers without a setting, so the setting was dropped.
        assertEquals(0, AdTool.getAdTool().getAdxManager().getBiddingSlotId());
        assertEquals(1, AdCache.interactionCache.get(1L).size());
    }

    @Test
    public void removeRewardAdTakesTheHeadOfTheBiddingSlotList() {
        AdCache.rewardCache.put(BIDDING_SLOT, list(reward("1", BIDDING_SLOT, "300"), reward("1", BIDDING_SLOT, "200")));
        AdCache.rewardCache.put(5L, list(reward("1", 5, "100"), reward("1", 5, "50")));

        // The ad's slot and the argument both say 5, yet slot 9's head goes: 300 leaves, 200 leads
        // and slot 5 keeps both ads.
        CacheHelper.removeRewardAd(reward("1", 5, "300"), 5);

        assertEquals("200", AdCache.rewardCache.get(BIDDING_SLOT).get(0).getCpm());
        assertEquals(2, AdCache.rewardCache.get(5L).size());
    }

    @Test
    public void removeRewardAdBySlotTakesTheHeadOfTheAdsWfSlotList() {
        AdCache.rewardCache.put(7L, list(reward("1", 7, "300"), reward("1", 7, "200")));
        AdCache.rewardCache.put(5L, list(reward("1", 5, "100"), reward("1", 5, "50")));

        // The ad's wfSlotId 7 picks the list, not the argument 5.
        CacheHelper.removeRewardAdBySlot(reward("1", 7, "300"), 5);
        assertEquals("200", AdCache.rewardCache.get(7L).get(0).getCpm());
        // Taking the last ad leaves an empty list under 7, not a missing key.
        CacheHelper.removeRewardAdBySlot(reward("1", 7, "200"), 6);

        assertEquals(0, AdCache.rewardCache.get(7L).size());
        assertEquals(2, AdCache.rewardCache.get(5L).size());
    }

    @Test
    public void removeHighPriceRewardAdTakesTheHeadOfTheHighPriceList() {
        AdCache.highPriceRewardCache.put(5L, list(reward("1", 5, "300"), reward("1", 5, "200"), reward("1", 5, "100")));

        // The third argument picks the list: 300 goes and 200 leads, with two left.
        CacheHelper.removeHighPriceRewardAd(reward("1", 5, "300"), 1, 5);

        assertEquals(2, AdCache.highPriceRewardCache.get(5L).size());
        assertEquals("200", AdCache.highPriceRewardCache.get(5L).get(0).getCpm());
    }

    @Test
    public void removeFullScreenAdTakesTheHeadOfTheAdsWfSlotList() {
        AdCache.fullScreenCache.put(7L, list(fullScreen(7, "300"), fullScreen(7, "200")));
        AdCache.fullScreenCache.put(5L, list(fullScreen(5, "100"), fullScreen(5, "50")));

        // As with removeRewardAdBySlot, wfSlotId 7 picks the list and the argument does not; the
        // second call empties it.
        CacheHelper.removeFullScreenAd(fullScreen(7, "300"), 5);
        assertEquals("200", AdCache.fullScreenCache.get(7L).get(0).getCpm());
        CacheHelper.removeFullScreenAd(fullScreen(7, "200"), 6);

        assertEquals(0, AdCache.fullScreenCache.get(7L).size());
        assertEquals(2, AdCache.fullScreenCache.get(5L).size());
    }

    @Test
    public void aBiddingAdClearsItsBiddingList() {
        AdCache.rewardBiddingCache.put(1L, list(reward("2", 1, "300"), reward("2", 1, "200")));
        AdCache.rewardBiddingCache.put(2L, list(reward("2", 2, "300"), reward("2", 2, "200")));
        AdCache.rewardBiddingCache.put(3L, list(reward("2", 3, "300"), reward("2", 3, "200")));
        AdCache.rewardCache.put(BIDDING_SLOT, list(reward("1", BIDDING_SLOT, "300")));
        AdCache.highPriceRewardCache.put(5L, list(reward("1", 5, "300")));

        // Each bidType "2" ad empties its slot's bidding list, whichever method takes it, while
        // the plain and high-price lists keep their ads.
        CacheHelper.removeRewardAd(reward("2", 1, "300"), 1);
        CacheHelper.removeRewardAdBySlot(reward("2", 2, "300"), 2);
        CacheHelper.removeHighPriceRewardAd(reward("2", 3, "300"), 3, 5);

        assertTrue(AdCache.rewardBiddingCache.get(1L).isEmpty());
        assertTrue(AdCache.rewardBiddingCache.get(2L).isEmpty());
        assertTrue(AdCache.rewardBiddingCache.get(3L).isEmpty());
        assertEquals(1, AdCache.rewardCache.get(BIDDING_SLOT).size());
        assertEquals(1, AdCache.highPriceRewardCache.get(5L).size());
    }

    @Test
    public void aSlotWithNoListIsPassedOverSilently() {
        // No list exists for slot 5: every call must return quietly and create no entry.
        CacheHelper.removeRewardAd(reward("1", 5, "300"), 5);
        CacheHelper.removeRewardAd(reward("2", 5, "300"), 5);
        CacheHelper.removeRewardAdBySlot(reward("1", 5, "300"), 5);
        CacheHelper.removeHighPriceRewardAd(reward("1", 5, "300"), 5, 5);
        CacheHelper.removeFullScreenAd(fullScreen(5, "300"), 5);

        assertNull(AdCache.rewardCache.get(5L));
        assertNull(AdCache.highPriceRewardCache.get(5L));
        assertNull(AdCache.fullScreenCache.get(5L));
    }
}
