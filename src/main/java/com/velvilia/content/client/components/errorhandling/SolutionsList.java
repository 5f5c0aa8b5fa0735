/*
 * Turns a list of solution strings into numbered lines and sets them as the text of the inherited
 * message component. A null list gives empty text.
 */
package com.velvilia.content.client.components.errorhandling;

import java.util.List;

public class SolutionsList extends ErrorsMessageComponent {

	public SolutionsList(List<String> solutions) {
		String text = solutionsToList(solutions);
		setText(text);
	}

	private String solutionsToList(List<String> solutions) {
		StringBuilder builder = new StringBuilder();
		if (solutions!=null) {
			int i =1;
			for (String solution : solutions) {
				// The number is placed directly before the solution with no separator; for
				// example, ["a", "b"] gives "1a\n2b\n".
				String solutionString  = i++ + solution + "\n";
				
				builder.append(solutionString);
			}
		}

		return builder.toString();
	}

}
