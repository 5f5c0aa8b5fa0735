/*
 * Builds small count labels and the HTML tooltip that lists planning labels.
 */
package com.velvilia.content.client.utils;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Label;

import java.util.List;

public class CountLabelUtils {

	/**
	 * Throws if instantiated, even through reflection.
	 */
	private CountLabelUtils() {
        throw new IllegalStateException("CountLabelUtils");
	}

    public static Label createCountLabel() {
        // A 20x20 label at top 0, left 5, styled "notesCountLabel".
        return createCountLabel(0, 5, "notesCountLabel");
    }

    public static Label createCountLabel(int topMargin, int leftMargin, String styleName) {
		Label countLabel = new Label();
        countLabel.setTop(topMargin);
        countLabel.setLeft(leftMargin);
        countLabel.setHeight(20);
        countLabel.setWidth(20);
        countLabel.setStyleName(styleName);
        return countLabel;
    }

    /**
     * Joins the escaped labels with "<br><hr>", with no separator after the last one, so three
     * plannings give "A<br><hr>B<br><hr>C". A null label is shown as the text "null", and a null
     * or empty list gives "".
     */
    public static String createPlanningListToolTip(List<Planning> planningList) {
		if(planningList == null || planningList.isEmpty()) {
			return "";
		}
		StringBuilder builder = new StringBuilder();

		int index;
        for (index = 0; index < planningList.size() - 1; index++) {
            builder.append(SafeHtmlUtils.htmlEscape(String.valueOf(planningList.get(index).getLabel())));
            builder.append("<br><hr>");
        }
        // After the loop, index equals size minus one, which appends the last label without a
        // separator.
        builder.append(SafeHtmlUtils.htmlEscape(String.valueOf(planningList.get(index).getLabel())));

		return builder.toString();
    }
}
