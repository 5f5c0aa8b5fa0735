/* Stand-in (not the product's code): the planning part of the publishing server's facade. */
package com.velvilia.pubserver.facade;

import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.List;

public interface FacadeLocal {

    /** Saves the plannings (with their sub plannings, references and metadata). */
    void setPlanning(String sessionId, String model, String searchStr, List<Planning> plannings) throws EntityManagerException;
}
