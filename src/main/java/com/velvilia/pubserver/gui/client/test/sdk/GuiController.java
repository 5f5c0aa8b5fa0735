package com.velvilia.pubserver.gui.client.test.sdk;

/**
 * onEvent receives every change and click raised by components built in initGui.
 */
public interface GuiController {
//trzeba dziedziczyc po BasicGuiController
	public void initGui(); // wygenerowanie komponentów, opcjonalne zeby pozwolić im gdzieś wrzucać komponenty

	/**
	 * metoda przekazujaca komponent do edytora
	 */
	public void onEvent(BasicEvent event); // obsluga zdarzen komponentu na ktory usera zmienil value, kliknal etc.
}
