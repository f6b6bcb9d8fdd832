package com.lannevel.union.sdk.utils;

/**
 * The order of ComparatorSort, for full-screen lists.
 */
public class FullComparatorSort extends ComparatorSort {
}
