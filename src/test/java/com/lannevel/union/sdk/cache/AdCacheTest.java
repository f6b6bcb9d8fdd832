/*
 * Robolectric tests that upload a setting, run AdCache loads, drain the single background thread
 * and check the static maps. Levels with an empty unit id are the ones the assertions expect to
 * give no ad.
 */
package com.lannevel.union.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBaseAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    /**
     * Prices 300, 200 and 100 from the top; the middle level has no unit id.
     */
    private static final List<So> HIGH_PRICE_WF = List.of(so("a", "u300", "300", 1), so("b", "", "200", 2), so("c", "u100", "100", 3));

    private final AdCache adCache = new AdCache();

    private static So so(String si, String unitId, String cpm, int wfSort) {
        return new So(si, "net", unitId, cpm, wfSort, 600, 1, "1");
    }

    private static void upload(long slotId, List<So> wf) {
        AdTool.getAdTool().getAdxManager().uploadConfig(new AdSetting(new AdSetting.Data(9, List.of(new As(slotId, new Wf(wf))))));
    }

    /** Waits until the background thread has no task running or queued. */
    private static void drain() throws Exception {
        // A probe task runs only after every earlier task; an empty queue at that moment means
        // none was queued behind it, and the loop repeats while tasks such as retries keep adding
        // more.
        while (!AdCache.executor.submit(() -> AdCache.executor.getQueue().isEmpty()).get()) {
        }
    }

    private static void assertSorted(List<? extends UnionBaseAd> ads, String cpm) {
        assertEquals(cpm, ads.get(0).getCpm());
        for (int i = 1; i < ads.size(); i++) {
            assertTrue(Long.parseLong(ads.get(i - 1).getCpm()) >= Long.parseLong(ads.get(i).getCpm()));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Drains before clearing so a task from an earlier test cannot refill the static maps
        // after the reset.
        drain();
        CacheHelper.clearAllCache();
        AdCache.interactionCache.clear();
        AdCache.interactionWfSort.clear();
        AdCache.highPriceWfMap.clear();
    }

    @Test
    public void cacheHighPriceKeepsEachLevelsVideosHighestCpmFirst() throws Exception {
        upload(1, HIGH_PRICE_WF);

        adCache.cacheHighPrice(new UnionAdSlot(1));
        drain();

        // The 300 level leads both lists, the 100 level's ad is there too, and the 200 level adds
        // no ad but a failure log.
        assertSorted(AdCache.highPriceRewardCache.get(1L), "300");
        assertSorted(AdCache.highPriceFullScreenCache.get(1L), "300");
        assertEquals("u300", AdCache.highPriceRewardCache.get(1L).get(0).getAdInfo().getUnitId());
        assertEquals(1, AdCache.highPriceRewardCache.get(1L).get(0).getAdInfo().getWfSlotId());
        assertTrue(AdCache.highPriceRewardCache.get(1L).stream().anyMatch(ad -> ad.getCpm().equals("100") && ad.getAdInfo().getUnitId().equals("u100")));
        assertTrue(AdCache.highPriceRewardCache.get(1L).stream().noneMatch(ad -> ad.getCpm().equals("200")));
        assertTrue(ShadowLog.getLogsForTag("HIGH_LOG").stream().anyMatch(log -> log.msg.contains("缓存激励视频失败")));
    }

    @Test
    public void getHighPriceLevelReadsStartLevelAsAFloor() throws Exception {
        // The comparison is strictly greater: floor 0 passes all three cpms, so the deepest index
        // is 2; floor 150 passes 300 and 200, giving 1; floor 300 passes none, giving -1.
        assertEquals(2, WfSlotUtil.getHighPriceLevel(0, HIGH_PRICE_WF));
        assertEquals(1, WfSlotUtil.getHighPriceLevel(150, HIGH_PRICE_WF));
        assertEquals(-1, WfSlotUtil.getHighPriceLevel(300, HIGH_PRICE_WF));

        upload(1, HIGH_PRICE_WF);
        // Run directly with floor 300, so no level qualifies: the high-price level list is stored
        // empty and no reward list appears.
        new WfCacheTask(adCache, new UnionAdSlot(1), 300, false, 1).run();
        drain();

        assertTrue(AdCache.highPriceWfMap.get(1L).isEmpty());
        assertFalse(AdCache.highPriceRewardCache.containsKey(1L));
    }

    @Test
    public void aFailedLoadAsksForOneRetryOnly() throws Exception {
        upload(1, List.of(so("a", "", "300", 1)));

        adCache.cacheHighPrice(new UnionAdSlot(1));
        drain();

        // Two request logs mean the first load plus one retry after its no-fill, and no more.
        assertEquals(2, ShadowLog.getLogsForTag("HIGH_LOG").stream().filter(log -> log.msg.startsWith("高价请求")).count());
        assertFalse(AdCache.highPriceRewardCache.containsKey(1L));
    }

    @Test
    public void cacheInteractionFallsToTheNextLevelOnNoFill() throws Exception {
        // cacheInteraction copies this list, which the last assertion checks by finding all three
        // levels still in the setting.
        upload(2, new ArrayList<>(List.of(so("a", "", "500", 1), so("b", "u400", "400", 2), so("c", "u300", "300", 3))));

        adCache.cacheInteraction(new UnionAdSlot(2));
        drain();

        // Level 1 fails, level 2 fills with cpm 400 and wf sort "2", and the cache keeps that one
        // ad.
        assertEquals(1, AdCache.interactionCache.get(2L).size());
        assertEquals("400", AdCache.interactionCache.get(2L).get(0).getCpm());
        assertEquals("2", AdCache.interactionWfSort.get(2L));
        assertEquals(3, AdTool.getAdTool().getAdxManager().getWfSoList(2).size());
    }

    @Test
    public void cacheInteractionReportsMinusOneWhenNoLevelFills() throws Exception {
        upload(2, List.of(so("a", "", "500", 1), so("b", "", "400", 2)));

        adCache.cacheInteraction(new UnionAdSlot(2));
        drain();

        // With no fill at all, the list exists but is empty and the wf sort is "-1".
        assertTrue(AdCache.interactionCache.get(2L).isEmpty());
        assertEquals("-1", AdCache.interactionWfSort.get(2L));
    }

    @Test
    public void cacheInteractionCachesNothingForASlotWithoutWaterfall() throws Exception {
        upload(2, List.of(so("a", "u500", "500", 1)));

        // Slot 3 has no waterfall, so neither map gets an entry.
        adCache.cacheInteraction(new UnionAdSlot(3));
        drain();

        assertFalse(AdCache.interactionCache.containsKey(3L));
        assertFalse(AdCache.interactionWfSort.containsKey(3L));
    }
}
