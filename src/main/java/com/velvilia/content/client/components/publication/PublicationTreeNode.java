/*
 * Tree node that keeps a Publication object and a publication id as node attributes under the keys
 * "publication" and "publicationId". The constructor sets only the object. The id attribute stays
 * unset until setPublicationId is called.
 */
package com.velvilia.content.client.components.publication;

import com.velvilia.content.client.components.livetree.LiveTreeNode;
import com.velvilia.content.shared.publication.Publication;

public class PublicationTreeNode extends LiveTreeNode
{
   public PublicationTreeNode(Publication publication)
   {
      setPublication(publication);
   }
   
   public void setPublicationId(String value)
   {
      setAttribute("publicationId", value);
   }
   
   public String getPublicationId()
   {
      String result = getAttribute("publicationId");
      return result;
   }
   
   public Publication getPublication()
   {
      Publication result = (Publication)getAttributeAsObject("publication");
      return result;
   }
   
   public void setPublication(Publication value)
   {
      setAttribute("publication", value);
   }
}
