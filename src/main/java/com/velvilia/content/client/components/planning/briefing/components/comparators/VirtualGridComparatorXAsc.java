/*
 * Orders virtual grid elements by the left coordinate of their page template element, smallest
 * first.
 */
package com.velvilia.content.client.components.planning.briefing.components.comparators;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;

import java.util.Comparator;

/**
 * The type Virtual grid comparator x asc.
 */
@SuppressWarnings("javadoc")
public class VirtualGridComparatorXAsc implements Comparator<VirtualGridElement> {
    @Override
    public int compare(VirtualGridElement o1, VirtualGridElement o2) {
        // Stays 0 when either element is null, so a null element ties with any other element.
        int result = 0;

        if (o1 != null && o2 != null) {
            // The coordinate is narrowed to int before boxing, so two values that become the same
            // int compare as equal.
            Integer leftOne = (int) o1.getPageTemplateElement()
                    .getLeft();
            Integer leftTwo = (int) o2.getPageTemplateElement()
                    .getLeft();
            // Compares the first element's value against the second's, which gives ascending
            // order, e.g. 10 versus 40 gives a negative result.
            result = leftOne.compareTo(leftTwo);
        }

        return result;
    }
}
