/*
 * Converts server publication objects of two kinds into the shared Publication type. Each public
 * list method starts from a new ArrayList, returns it empty for a null input list, and otherwise
 * maps each element in order through a one-element converter. The PublicationExtended path copies
 * the id, label, description, root node id, node id and leaf flag. The PucPublication path copies
 * the id, label, description and sort, and converts the linked publication id through the same
 * method.
 */
package com.velvilia.content.shared.publication;

import com.velvilia.content.client.utils.Optional;
import com.werkii.planning.ejb.publication.PublicationExtended;
import com.werkii.server.entities.cometStandard.PucPublication;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility to convert server Publications to shared Publications
 * 
 */
public class PublicationsUtils {

	/**
	 * Convert a list of PublicationExtended
	 * 
	 * @param publications
	 * @return
	 */
	public static List<Publication> convertPublicationsExtended(List<PublicationExtended> publications) {
		List<Publication> result = new ArrayList<Publication>();
		if (publications != null) {
			for (PublicationExtended pucPublication : publications) {
				// Elements must be non-null, because the converter reads their getters without a
				// check.
				Publication publication = convertPublicationExtended(pucPublication);
				result.add(publication);
			}
		}
		return result;
	}

	/**
	 * Sort and the linked publication are not copied here, so they keep the new Publication's
	 * defaults.
	 */
	private static Publication convertPublicationExtended(PublicationExtended pucPublication) {
		Publication result = new Publication();
		result.setId(pucPublication.getId());
		result.setLabel(pucPublication.getLabel());
		result.setDescription(pucPublication.getDescription());
		result.setRootNodeId(pucPublication.getRootNodeId());
		result.setNodeId(pucPublication.getNodeId());
		result.setLeaf(pucPublication.isLeaf());
		return result;
	}

	/**
	 * Convert a list of PucPublications
	 * 
	 * @param publications
	 * @return
	 */
	public static List<Publication> convertPublications(List<PucPublication> publications) {
		List<Publication> result = new ArrayList<Publication>();
		if (publications != null) {
			for (PucPublication pucPublication : publications) {
				Publication publication = convertPublication(pucPublication);
				result.add(publication);
			}
		}
		return result;
	}

	/**
	 * Convert a PucPublication into Publication
	 * 
	 * @param pucPublication
	 * @return
	 */
	public static Publication convertPublication(PucPublication pucPublication) {
		Publication result = new Publication();
		result.setId(pucPublication.getId());
		result.setLabel(pucPublication.getLabel());
		result.setDescription(pucPublication.getDescription());
		result.setSort(pucPublication.getSort());
		// The linked publication is converted only when Optional.isNull reports it present. A
		// chain of two links therefore yields a Publication nested two levels deep.
		if (!Optional.isNull(pucPublication.getPublicationId())) {
			result.setPublicationId(PublicationsUtils.convertPublication(pucPublication.getPublicationId()));
		}
		return result;
	}

}
