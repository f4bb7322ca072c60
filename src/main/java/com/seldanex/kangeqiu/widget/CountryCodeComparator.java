package com.seldanex.kangeqiu.widget;

import com.seldanex.kangeqiu.bean.CountryCode;

import java.util.Comparator;

/**
 * Orders countries for the picker: by index letter A to Z with "#" last, then by English name, so
 * each letter's rows sit together under one header.
 */
public class CountryCodeComparator implements Comparator<CountryCode> {

    @Override
    public int compare(CountryCode left, CountryCode right) {
        String leftIndex = left.getIndex();
        String rightIndex = right.getIndex();
        if (!leftIndex.equals(rightIndex)) {
            if ("#".equals(leftIndex)) {
                return 1;
            }
            if ("#".equals(rightIndex)) {
                return -1;
            }
            return leftIndex.compareTo(rightIndex);
        }
        String leftName = left.name_en == null ? "" : left.name_en;
        String rightName = right.name_en == null ? "" : right.name_en;
        return leftName.compareToIgnoreCase(rightName);
    }
}
