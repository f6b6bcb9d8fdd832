/*
 * Walkthrough for an app: it uploads a setting with a three-level reward slot and a three-level
 * interstitial slot, then queues a high-price cache and an interstitial cache. It polls until the
 * caches stop growing, then prints the maps after loading, after one removal and after a full
 * clear.
 */
package com.lannevel.union.sdk.example;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBaseAd;
import com.lannevel.union.sdk.cache.AdCache;
import com.lannevel.union.sdk.cache.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * What an app does with the cache layer. Run it with: mvn -q test -Dtest=CacheExample
 */
@RunWith(RobolectricTestRunner.class)
public class CacheExample {
    private static final long REWARD_SLOT = 101;
    private static final long INTERSTITIAL_SLOT = 102;

    @Test
    public void run() throws InterruptedException {
        // The setting as the ad server sends it; a level with an empty unit id gets no fill.
        AdTool.getAdTool().getAdxManager().uploadConfig(new AdSetting(new AdSetting.Data(100, List.of(
                new As(REWARD_SLOT, new Wf(List.of(
                        new So("s1", "netA", "reward-300", "300", 1, 600, 1, "1"),
                        new So("s2", "netB", "reward-200", "200", 2, 600, 1, "1"),
                        new So("s3", "netA", "reward-100", "100", 3, 600, 1, "1")))),
                new As(INTERSTITIAL_SLOT, new Wf(List.of(
                        new So("s4", "netA", "", "500", 1, 600, 2, "1"),
                        new So("s5", "netB", "inter-400", "400", 2, 600, 2, "1"),
                        new So("s6", "netA", "inter-300", "300", 3, 600, 2, "1"))))))));

        // A fresh instance is enough, since the caches are static.
        AdCache adCache = new AdCache();
        adCache.cacheHighPrice(new UnionAdSlot(REWARD_SLOT));
        // Both loads go to the same single thread, so the interstitial task runs after the
        // high-price one.
        adCache.cacheInteraction(new UnionAdSlot(INTERSTITIAL_SLOT));
        // The loads run on a background thread: wait until the caches hold ads and stop growing.
        int size = 0;
        int last = -1;
        // Stops once a poll finds ads and the same total as the poll before; totals 4, 5, 5 end
        // after the third poll, and with no ad at all it keeps polling.
        while (size == 0 || size != last) {
            last = size;
            Thread.sleep(300);
            size = count(AdCache.highPriceRewardCache) + count(AdCache.highPriceFullScreenCache) + count(AdCache.interactionCache);
        }
        print("cached");

        // get(0) is the highest-cpm ad, and the reward slot is passed as both slot ids, so that
        // list loses its head.
        CacheHelper.removeHighPriceRewardAd(AdCache.highPriceRewardCache.get(REWARD_SLOT).get(0), REWARD_SLOT, REWARD_SLOT);
        print("after the shown high-price reward ad is removed");

        CacheHelper.clearAllCache();
        print("after clearAllCache (interstitials stay)");
    }

    /**
     * Sums list sizes over all slots, the measure the polling loop compares.
     */
    private static int count(Map<Long, ? extends List<?>> cache) {
        return cache.values().stream().mapToInt(List::size).sum();
    }

    private static void print(String title) {
        System.out.println(title + ":");
        print("  highPriceRewardCache", AdCache.highPriceRewardCache);
        print("  highPriceFullScreenCache", AdCache.highPriceFullScreenCache);
        print("  interactionCache", AdCache.interactionCache);
        System.out.println("  interstitial wf sort: " + AdCache.interactionWfSort);
    }

    /**
     * Lists ads in stored order with cpm and wf sort, so sorted lists print highest cpm first.
     */
    private static void print(String name, Map<Long, ? extends List<? extends UnionBaseAd>> cache) {
        StringBuilder line = new StringBuilder(name + ":");
        cache.forEach((slotId, ads) -> {
            line.append(" slot ").append(slotId).append(" [");
            ads.forEach(ad -> line.append(" cpm=").append(ad.getCpm()).append("/wfSort=").append(ad.getWfSort()));
            line.append(" ]");
        });
        System.out.println(line);
    }
}
