/*
 * Sorts items by their sort letters with String.compareTo, after mapping "#" and null to a key
 * that sorts after every letter. compareLetters is package-visible so the employee comparator can
 * share it.
 */
package com.jalnevio.employee.utils;

import com.jalnevio.employee.activity.SortingBaseActivity;

import java.util.Comparator;

/**
 * 按排序字母 A-Z 排列，"#" 排在最后
 */
public class SortComparator implements Comparator<SortingBaseActivity.Sorting> {

    @Override
    public int compare(SortingBaseActivity.Sorting o1, SortingBaseActivity.Sorting o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    static int compareLetters(String l1, String l2) {
        return sortKey(l1).compareTo(sortKey(l2));
    }

    /** "#" 或空换成排在 Z 之后的字符 */
    private static String sortKey(String letters) {
        // '{' is the character right after 'z' in ASCII, above both 'A'-'Z' and 'a'-'z'. So null
        // and "#" tie with each other and both sort last.
        return letters == null || "#".equals(letters) ? "{" : letters;
    }
}
