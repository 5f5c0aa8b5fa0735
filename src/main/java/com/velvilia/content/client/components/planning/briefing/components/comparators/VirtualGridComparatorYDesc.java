/*
 * Orders virtual grid elements by the top coordinate of their page template element, largest
 * first.
 */
package com.velvilia.content.client.components.planning.briefing.components.comparators;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;

import java.util.Comparator;

/**
 * The type Virtual grid comparator y desc.
 */
@SuppressWarnings("javadoc")
public class VirtualGridComparatorYDesc implements Comparator<VirtualGridElement> {
    @Override
    public int compare(VirtualGridElement o1, VirtualGridElement o2) {
        // Stays 0 when either element is null, so a null element ties with any other element.
        int result = 0;

        if (o1 != null && o2 != null) {
            // Both values are read with getTop and narrowed to int, so values that become the same
            // int compare as equal.
            Integer bottomOne = (int) o1.getPageTemplateElement()
                    .getTop();
            Integer bottomTwo = (int) o2.getPageTemplateElement()
                    .getTop();
            // The arguments are swapped compared with the ascending comparator, so 5 versus 30
            // gives a positive result and 30 sorts first.
            result = bottomTwo.compareTo(bottomOne);
        }
        return result;
    }
}
