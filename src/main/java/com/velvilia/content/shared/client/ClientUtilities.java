package com.velvilia.content.shared.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods to convert lists of Client objects and create local Client objects.
 */
public class ClientUtilities {

	/**
	 * Converts a list of Clients into its local variant.
	 * 
	 * @param clients The list that contains the clients to be converted.
	 * @return The list with the converted Client objects.
	 */
	public static List<Client> convertClients(List<com.velvilia.pubserver.plugin.entitydata.Client> clients) {
		List<Client> result = new ArrayList<Client>();
		// A null input gives an empty list rather than null.
		if (clients != null) {
			for (com.velvilia.pubserver.plugin.entitydata.Client client : clients) {
				Client localClient = createLocalClient(client);
				result.add(localClient);
			}
		}
		return result;
	}

	/**
	 * Only identifier and label are copied. A null element in the list throws NullPointerException
	 * here.
	 */
	private static Client createLocalClient(com.velvilia.pubserver.plugin.entitydata.Client client) {
		Client result = new Client();
		result.setIdentifier(client.getIdentifier());
		result.setLabel(client.getLabel());
		return result;
	}

}
