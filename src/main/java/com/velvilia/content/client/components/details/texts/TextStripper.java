package com.velvilia.content.client.components.details.texts;

public class TextStripper
{
	/**
	 * Counts "<" characters that open a tag. "<p>a</p>" gives 2. "a < b" gives 1, because an
	 * unclosed tag still counts.
	 */
	private static int getNumberOfTags(String inputText)
	{
		int tagCount = 0;

		int currentIndex = 0;
		while(true)
		{
			int tagOpenIndex = inputText.indexOf('<', currentIndex);

			if(tagOpenIndex == -1)
			{
				break;
			}

			// The next search for "<" resumes from this tag's ">".
			currentIndex = inputText.indexOf('>', tagOpenIndex);
			tagCount++;

			// Unclosed tag: nothing more to scan.
			if(currentIndex == -1)
			{
				break;
			}
		}

		return tagCount;
	}

	private static String cutOffParagraphTag(String inputText)
	{
		return inputText.replace("<p>", "").replace("</p>", "");
	}

	/**
	 * @param inputText
	 *            contains text with one paragraph which has paragraph
	 *            information
	 * @return text without paragraph information or containing more than
	 *         paragraph information
	 */
	public static String stripParagraphTagFromPureText(String inputText)
	{
		// More than two tags means markup beyond one paragraph, so the text is returned unchanged.
		// "<p>Hi</p>" becomes "Hi", while "<p><b>Hi</b></p>" stays as is.
		if(getNumberOfTags(inputText) > 2)
		{
			return inputText;
		}
		else
		{
			return cutOffParagraphTag(inputText);
		}
	}
	
	/**
	 * Strip all html-tags from a piece of text.
	 */
	public static String stripText(String inputText)
	{
		return inputText.replaceAll("<[^>]*>", "");
	}
}
