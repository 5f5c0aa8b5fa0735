/*
 * Serializable holder for one right id and five independent permission flags: read, update,
 * delete, create and exec. Every flag is false until its setter is called. ApplicationData stores
 * instances keyed by rightId and answers permission queries from these flags.
 */
package com.velvilia.content.shared.assignedaccessright;

import java.io.Serializable;

public class AssignedAccessRight implements Serializable
{
   private static final long serialVersionUID=1L;
   /**
    * ApplicationData uses this value as the map key. A right can only be found there if this
    * equals the toString() of the ApplicationRights value used in the query.
    */
   private String rightId;
   private boolean readRight;
   private boolean updateRight;
   private boolean deleteRight;
   private boolean createRight;
   private boolean execRight;


   public boolean getReadRight()
   {
      return readRight;
   }

   public void setReadRight(boolean readRight)
   {
      this.readRight=readRight;
   }

   public boolean getUpdateRight()
   {
      return updateRight;
   }

   public void setUpdateRight(boolean updateRight)
   {
      this.updateRight=updateRight;
   }

   public boolean getDeleteRight()
   {
      return deleteRight;
   }

   public void setDeleteRight(boolean deleteRight)
   {
      this.deleteRight=deleteRight;
   }

   public boolean getCreateRight()
   {
      return createRight;
   }

   public void setCreateRight(boolean createRight)
   {
      this.createRight=createRight;
   }

   public boolean getExecRight()
   {
      return execRight;
   }

   public void setExecRight(boolean execRight)
   {
      this.execRight=execRight;
   }

   public String getRightId()
   {
      return rightId;
   }

   public void setRightId(String rightId)
   {
      this.rightId=rightId;
   }

}
