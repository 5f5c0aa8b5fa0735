/*
 * Escapes text for XML. The "&nbsp;" entity is first turned into a no-break space, control
 * characters that XML does not allow are dropped, and &, < and > become named entities. Tab, line
 * feed, carriage return and every character from 160 up become numeric character references.
 */
package com.velvilia.content.client.utils;

public class XMLTagUtils {
	
	public static final String string2xml(String s) {
		StringBuilder xml = new StringBuilder();
		
		if(s == null){
			return xml.toString();
		}
		
		// The no-break space produced here has code 160, so the loop below writes it as "&#160;".
		String str = s.replaceAll("&nbsp;",Character.toString('\u00A0'));
		
		char [] ca = str.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			int cc = (int)ca[i];
			if(isLegalXml(cc)){
				switch (cc) {
				case 38:
					xml.append("&amp;");
					break;
				case 60:  
					xml.append("&lt;");
					break;
				case 62:  
					xml.append("&gt;");
					break;
				case  9:
				case 10:
				case 13:
					xml.append("&#" + cc + ";");
					break;
				default:  
					if (cc >= 160) { 
						// A valid surrogate pair is merged into one code point, so U+1F600 is
						// written as "&#128512;" rather than as two references.
						if (Character.isHighSurrogate(ca[i]) && i + 1 < ca.length && Character.isLowSurrogate(ca[i + 1])) {
							cc = Character.toCodePoint(ca[i], ca[++i]);
						}
						xml.append("&#" + cc + ";"); 
					}else{
						xml.append(ca[i]);
					}
					break;
				}
			}
		}
		return xml.toString();
	}

	/** test if an int falls between two other ints, inclusively
	 */
	private static boolean isInRange(int t, int lowerBound, int upperBound) {
		return (t>=lowerBound) && (t<=upperBound) ;
	}

	
	/**
	 * check whether a unicode codepoint is considered a legal character
	 * in an xml document.
	 */
	private static boolean isLegalXml(int t) {
		// Code 0x85 lies between the two upper ranges and is therefore kept, while 0x7F to 0x84
		// and 0x86 to 0x9F are dropped.
		return !(isInRange(t, 0x00, 0x08) 
				|| isInRange(t, 0x0B, 0x0C)
				|| isInRange(t, 0x0E, 0x1F)
				|| isInRange(t, 0x7F, 0x84)
				|| isInRange(t, 0x86, 0x9F)
		);
	}	
}
