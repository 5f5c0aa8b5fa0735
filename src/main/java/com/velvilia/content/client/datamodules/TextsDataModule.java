/*
 * Collects Text objects waiting to be saved and finds one by identifier.
 */
package com.velvilia.content.client.datamodules;

import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.List;

public class TextsDataModule {

	private List<Text> textsToSave = new ArrayList<Text>();
	
	public List<Text> getTextsToSave() {
		return textsToSave;
	}
	
	public void setTextsToSave(List<Text> textsToSave) {
		// Replaces the list reference, so clearTextsToSave then empties whichever list was passed
		// in.
		this.textsToSave = textsToSave;
	}
	
	public void clearTextsToSave() {
		textsToSave.clear();
	}
	
	/**
	 * The first text with an equal identifier wins. Returns null if none matches.
	 */
	public Text getTextToSaveByIdentifier(String identifier) {
		Text result = null;
		for (Text text : textsToSave) {
			if(text.getIdentifier().equals(identifier)) {
				result = text;
				break;
			}
		}
		return result;
	}

}
