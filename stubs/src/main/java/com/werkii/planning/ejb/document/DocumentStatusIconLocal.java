/* Stand-in (not the product's code): The local interface of document status icons of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.document;

public interface DocumentStatusIconLocal {

    String getDocumentIcon(DocumentStatusInfo info);
}
