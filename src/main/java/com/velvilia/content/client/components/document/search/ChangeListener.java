package com.velvilia.content.client.components.document.search;

/**
 * PublicationParameterValue passes the selected parameter's id as text, including "0" for the
 * empty entry.
 */
public interface ChangeListener {
	/**
	 * Listen for an event notification
	 * 
	 * @param selectionEvent Parameter selection event notification
	 */
	public void onChanged(String selectionEvent);	
}
