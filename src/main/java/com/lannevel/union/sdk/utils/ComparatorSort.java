package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionBaseAd;

import java.util.Comparator;

/**
 * Highest cpm first, so index 0 is the best ad.
 */
public class ComparatorSort implements Comparator<UnionBaseAd> {
    public int compare(UnionBaseAd a, UnionBaseAd b) {
        // b before a gives descending cpm; equal cpms compare as 0.
        return Long.compare(Long.parseLong(b.getCpm()), Long.parseLong(a.getCpm()));
    }
}
