/*
 * Holds per-user application state: user identity, model id, access rights, editor configurations,
 * translations, plugin tags, TinyMCE settings and task and publication data. Rights are stored in
 * a map keyed by AssignedAccessRight.getRightId(). They are looked up by the toString() of a
 * ConstantsLib.ApplicationRights value, so both must produce the same text for a lookup to
 * succeed. Each permission query returns false when no right is registered under the key.
 * getEditor returns the first editor whose key and entity match, and a blank criterion on either
 * side counts as a match.
 */
package com.velvilia.content.shared.appdata;

import com.velvilia.content.shared.assignedaccessright.AssignedAccessRight;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.editors.EditorsConfig;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.userproperty.UserProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApplicationData implements Serializable
{
   private static final long serialVersionUID=782883295758584332L;
   private String userName;
   private String userEmail;
   private String modelId;
   /**
    * rights and editors start as empty collections. The other reference fields stay null until
    * their setters are called.
    */
   private Map<String, AssignedAccessRight> rights= new HashMap<String, AssignedAccessRight>();
   private List<Editor> editors= new ArrayList<Editor>();
   private Map<String, String> translations;
   private Map<String, String> pluginConfigTags;
   private TinyMceEditorConfiguration tinyMceConfig;
   private UserProperty userProperty;
   private String taskDocuments;
   private Map<String, String> taskParameters;
   private Publication rootPublication;
   private List<Publication> selectedPublications;

   public String getUserName()
   {
      return userName;
   }

   public void setUserName(String userName)
   {
      this.userName= userName;
   }

   public String getUserEmail()
   {
      return userEmail;
   }

   public void setUserEmail(String userEmail)
   {
      this.userEmail= userEmail;
   }

   public String getModelId()
   {
      return modelId;
   }

   public void setModelId(String modelId)
   {
      this.modelId= modelId;
   }

   public Map<String, AssignedAccessRight> getRights()
   {
      return rights;
   }

   /**
    * Replaces any earlier right with the same id, so the last call for an id wins.
    */
   public void setRight(AssignedAccessRight right)
   {
      rights.put(right.getRightId(), right);
   }

   /**
    * An unregistered right means no permission: this and the update, delete, create and exec
    * queries return false instead of throwing.
    */
   public boolean getReadRight(ConstantsLib.ApplicationRights rightId)
   {
      boolean result= false;
      AssignedAccessRight right= rights.get(rightId.toString());
      if (right != null)
      {
         result= right.getReadRight();
      }
      return result;
   }

   public boolean getUpdateRight(ConstantsLib.ApplicationRights rightId)
   {
      boolean result= false;
      AssignedAccessRight right= rights.get(rightId.toString());
      if (right != null)
      {
         result= right.getUpdateRight();
      }
      return result;
   }

   public boolean getDeleteRight(ConstantsLib.ApplicationRights rightId)
   {
      boolean result= false;
      AssignedAccessRight right= rights.get(rightId.toString());
      if (right != null)
      {
         result= right.getDeleteRight();
      }
      return result;
   }

   /**
    * Identical to getCreateRight; "add" and "create" are read from the same flag.
    */
   public boolean getAddRight(ConstantsLib.ApplicationRights rightId)
   {
      return getCreateRight(rightId);
   }

   public boolean getCreateRight(ConstantsLib.ApplicationRights rightId)
   {
      boolean result= false;
      AssignedAccessRight right= rights.get(rightId.toString());
      if (right != null)
      {
         result= right.getCreateRight();
      }
      return result;
   }

   public boolean getExecRight(ConstantsLib.ApplicationRights rightId)
   {
      boolean result= false;
      AssignedAccessRight right= rights.get(rightId.toString());
      if (right != null)
      {
         result= right.getExecRight();
      }
      return result;

   }


   /**
    * Equivalent to getRight(rightId) != null.
    */
   public boolean isRightExist(ConstantsLib.ApplicationRights rightId)
   {
      return rights.get(rightId.toString()) != null;
   }

   public AssignedAccessRight getRight(ConstantsLib.ApplicationRights rightId)
   {
      return rights.get(rightId.toString());
   }

   /**
    * A config whose editor list is null leaves the current list in place, which is either the
    * initial empty list or a list set earlier.
    */
   public void setDefaultEditorsConfiguration(EditorsConfig editorsConfig)
   {
      if (editorsConfig.getEditors() != null)
         editors= editorsConfig.getEditors();
   }

   public List<Editor> getEditors()
   {
      return editors;
   }

   /**
    * Scans the editors in list order and returns the first one that passes both the key check and
    * the entity check, or null if none does. Example: with key "text" and entityId null, an editor
    * with key "text" matches whatever its entity is. An editor with a blank key also matches,
    * because a blank editor key accepts any key.
    */
   public Editor getEditor(String key, String entityId)
   {
      Editor result= null;
      if (editors != null)
      {
         for (Editor editor: editors)
         {
            boolean conditionForKeyPassed= conditionForKeyPassed(editor, key);
            if (conditionForKeyPassed && conditionForEntityIdPasse(editor, entityId))
            {
               result= editor;
               break;
            }
         }
      }
      return result;
   }

   /**
    * Passes when the requested entityId is null or blank, or when the editor's entity is null or
    * blank. Otherwise it passes only when the two strings are exactly equal, case-sensitive and
    * untrimmed.
    */
   private boolean conditionForEntityIdPasse(Editor editor, String entityId)
   {
      boolean result= true;
      if (entityId != null && !entityId.trim().isEmpty())
      {
         if (editor.getEntity() != null && !editor.getEntity().trim().isEmpty())
         {
            result= editor.getEntity() != null && editor.getEntity().equals(entityId);
         }
      }
      return result;
   }

   /**
    * Uses the same rule as the entity check, applied to keys: a blank value on either side passes,
    * and otherwise the key must be an exact match.
    */
   private boolean conditionForKeyPassed(Editor editor, String key)
   {
      boolean result= true;
      if (key != null && !key.trim().isEmpty())
      {
         if (editor.getKey() != null && !editor.getKey().trim().isEmpty())
         {
            result= editor.getKey() != null && editor.getKey().equals(key);
         }
      }
      return result;
   }

   public Map<String, String> getTranslations()
   {
      return translations;
   }

   public void setTranslations(Map<String, String> translations)
   {
      this.translations= translations;
   }

   public Map<String, String> getPluginConfigTags()
   {
      return pluginConfigTags;
   }

   public void setPluginConfigTags(Map<String, String> pluginConfigTags)
   {
      this.pluginConfigTags= pluginConfigTags;
   }

   public TinyMceEditorConfiguration getTinyMceConfig()
   {
      return tinyMceConfig;
   }

   public void setTinyMceConfig(TinyMceEditorConfiguration tinyMceConfig)
   {
      this.tinyMceConfig= tinyMceConfig;
   }

   public UserProperty getUserProperty()
   {
      return userProperty;
   }

   public void setUserProperty(UserProperty userProperty)
   {
      this.userProperty= userProperty;
   }

   public String getTaskDocuments()
   {
      return taskDocuments;
   }

   public void setTaskDocuments(String taskDocuments)
   {
      this.taskDocuments= taskDocuments;
   }

   public Map<String, String> getTaskParameters()
   {
      return taskParameters;
   }

   public void setTaskParameters(Map<String, String> taskParameters)
   {
      this.taskParameters= taskParameters;
   }

   public Publication getRootPublication()
   {
      return rootPublication;
   }

   public void setRootPublication(Publication rootPublication)
   {
      this.rootPublication= rootPublication;
   }

   public List<Publication> getSelectedPublications()
   {
      return selectedPublications;
   }

   public void setSelectedPublications(List<Publication> selectedPublications)
   {
      this.selectedPublications= selectedPublications;
   }

}
