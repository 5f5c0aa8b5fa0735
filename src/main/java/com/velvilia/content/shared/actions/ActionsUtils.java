/*
 * Converts server-side action entities into this package's Action objects, copying each field and
 * flattening tags. convertActions walks the input list and calls createAction for each element.
 * createAction copies the scalar fields and passes the tag set to processTags. processTags splits
 * every tag string on semicolons through processTag and merges the pieces into one set. A null
 * list or a null tag set gives an empty collection rather than null.
 */
package com.velvilia.content.shared.actions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActionsUtils
{

   public ActionsUtils()
   {

   }

   /**
    * Returns a new ArrayList in input order, with one Action per element; a null input gives an
    * empty list.
    */
   public static List<Action> convertActions(List<com.velvilia.pubserver.comet3.entity.Action> actions)
   {
      List<Action> result= new ArrayList<Action>();
      if (null != actions)
      {
         for (com.velvilia.pubserver.comet3.entity.Action action: actions)
         {
            Action singleActions=createAction(action);
            result.add(singleActions);
         }
      }
      return result;
   }


   private static Action createAction(com.velvilia.pubserver.comet3.entity.Action action)
   {
      Action result=new Action();

      result.setId(action.getId());
      result.setName(action.getName());
      result.setSequenceNo(action.getSequenceNo());
      result.setClassId(action.getClassId());
      result.setDomain(action.getDomain());
      result.setType(action.getType());
      result.setInputDocumentation(action.getInputDocumentation());
      result.setOutputDocumentation(action.getOutputDocumentation());
      result.setStatement(action.getStatement());
      // Tags are not copied as they are: each entry may hold several semicolon-separated values,
      // which become separate entries in the target set.
      result.setTags(processTags(action.getTags()));
      
      return result;
   }


   /**
    * Example: {"a;b", "b;c"} gives {"a", "b", "c"}, because the result is a HashSet and the
    * repeated "b" collapses into one entry.
    */
   private static Set<String> processTags(Set<String> inputTags)
   {
      Set<String> result=new HashSet<String>();
      if (null != inputTags)
      {
         for (String tag: inputTags)
         {
            result.addAll(processTag(tag));
         }
      }
      
      return result;
   }


   private static Set<String> processTag(String inputTag)
   {
      Set<String> result=new HashSet<String>();
      if (null != inputTag)
      {
         // String.split drops trailing empty pieces, so "a;b;" gives "a" and "b". A leading
         // separator keeps an empty piece, so ";a" adds both "" and "a".
         String [] res=inputTag.split(";");
         if (null != res && res.length > 0)
         {
            for (int index=0; index < res.length; index++)
            {
               result.add(res[index]);
            }
         }
      }
      
      return result;
   }

}
