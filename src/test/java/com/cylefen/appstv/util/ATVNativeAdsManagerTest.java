/*
 * For every original item count from 0 to 13, walks each row of an ATVNativeAdsManager list that
 * mixes ads and items and maps the non-ad rows back to item positions. It expects exactly 0 to
 * count minus 1, in order, so no item is lost, doubled or moved.
 */
package com.cylefen.appstv.util;

import static org.junit.Assert.assertEquals;

import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ATVNativeAdsManagerTest {

    @Test
    public void everyItemKeepsARowBetweenTheAds() {
        // The override reports one loaded ad, so the manager lays out ads as if it had been
        // filled.
        NativeAdsManager filled = new NativeAdsManager(null, "", 6) {
            @Override
            public int getUniqueNativeAdCount() {
                return 1;
            }
        };
        ATVNativeAdsManager ads = new ATVNativeAdsManager(filled, ATVNativeAdsManager.ATVNativeAdType.LIST_ITEM);
        for (int count = 0; count <= 13; count++) {
            List<Integer> items = new ArrayList<>();
            for (int row = 0; row < ads.getCountWithAdsFromOriginalCount(count); row++) {
                if (!ads.isNativeAdAtPosition(row)) {
                    items.add(ads.getPositionWithoutAds(row));
                }
            }
            List<Integer> expected = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                expected.add(i);
            }
            assertEquals("items " + count, expected, items);
        }
    }
}
