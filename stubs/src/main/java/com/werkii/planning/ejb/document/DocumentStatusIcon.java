/* Stand-in (not the product's code): picks the icon of a document from its state. */
package com.werkii.planning.ejb.document;

public class DocumentStatusIcon implements DocumentStatusIconLocal {

    @Override
    public String getDocumentIcon(DocumentStatusInfo info) {
        if (info == null || !info.getExist()) {
            return "document_missing.png";
        }
        return info.getOpenOnDesktop() ? "document_open.png" : "document.png";
    }
}
