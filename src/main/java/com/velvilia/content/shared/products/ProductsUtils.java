/*
 * Converts server-side records into client-side model objects and back, and marks products against
 * a saved selection. Each public list method builds a new ArrayList with one converted object per
 * input element, in input order. It returns an empty list, not null, when the input list is null,
 * and hands each element to a private mapper that copies fields one by one. setSelection reuses
 * prepareSelectionMap to turn the selection into a set of composite keys, then tags each product
 * whose key is found. The only shared state is the DEFAULT constant.
 */
package com.velvilia.content.shared.products;

import com.werkii.server.ejb.amf.result.AMFFindStatement;
import com.werkii.server.ejb.amf.result.AMFProductTreeElement;
import com.werkii.server.entities.cometStandard.CometProductSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class ProductsUtils.
 */
public class ProductsUtils {
	
	/**
	 * Name given to a find statement whose name is blank and whose id is 0.
	 */
	private static final String DEFAULT = "default";
	
	
	/**
	 * Product list to model.
	 * 
	 * @param products the products
	 * @return the list
	 */
	public static List<Product> productListToModel(List<AMFProductTreeElement> products){
		// Elements of a non-null list must themselves be non-null, because getProduct reads from
		// each element without a check.
		List<Product> ret = new ArrayList<Product>();
		if(null != products){
			for(AMFProductTreeElement amfProduct : products){
				Product newProduct = getProduct(amfProduct);
				ret.add(newProduct);
			}
		}
		return ret;
	}
	
	
	/**
	 * Gets the product.
	 * 
	 * @param element the element
	 * @return the product
	 */
	private static Product getProduct(AMFProductTreeElement element){
		// Every copied field keeps the element's value as is. isOpen is forced to false, and
		// isInPlanning is not touched, so it stays null until setSelection runs on the list.
		Product product = new Product();
		product.setId1(element.getId1());
		product.setId2(element.getId2());
		product.setId3(element.getId3());
		product.setStringID(element.getStringID());
		product.setParentStringID(element.getParentStringID());
		product.setPos(element.getPos());
		product.setClassID(element.getClassID());
		product.setIcon(element.getIcon());
		product.setNew_icon(element.getNew_icon());
		product.setLabel(element.getLabel());
		product.setLabel2(element.getLabel2());
		product.setForceDelete(element.getForceDelete());
		product.setPanelStatementID(element.getPanelStatementID());
		product.setDocID(element.getDocID());
		product.setMasterPage(element.getMasterPage());
		product.setGridName(element.getGridName());
		product.setGridElementName(element.getGridElementName());
		product.setGridID(element.getGridID());
		product.setGridElementID(element.getGridElementID());
		product.setPageitemID(element.getPageitemID());
		product.setPageitemName(element.getPageitemName());
		product.setTreeTable(element.getTreeTable());
		product.setBranch(element.getIsBranch());
		product.setSelected(element.getSelected());
		product.setLevel(element.getLevel());
		product.setTableName(element.getTableName());
		product.setImportID(element.getImportID());
		// Newly converted products always start collapsed, whatever state the element carried.
		product.setOpen(false);
		product.setNewValue(element.getNewValue());
		product.setOldValue(element.getOldValue());
		product.setChangesDescription(element.getChangesDescription());
		product.setImage_url(element.getImage_url());
		product.setType(element.getType());
		product.setPath(element.getPath());
		return product;
	}
	
	
	/**
	 * Find statement to model.
	 * 
	 * @param findStatements the find statements
	 * @return the list
	 */
	public static List<FindStatement> findStatementToModel(List<AMFFindStatement> findStatements){
		List<FindStatement> ret = new ArrayList<FindStatement>();
		if(null != findStatements){
			for(AMFFindStatement amfStatement : findStatements){
				FindStatement fs = AMFToFindStatement(amfStatement);
				ret.add(fs);
			}
		}
		return ret;
	}
	
	/**
	 * AMF to find statement.
	 * 
	 * @param amfStatement the amf statement
	 * @return the find statement
	 */
	private static FindStatement AMFToFindStatement(AMFFindStatement amfStatement){
		FindStatement statement = new FindStatement();
		statement.setDescription(amfStatement.getDescription());
		statement.setUserId(amfStatement.getUserId());
		statement.setSequenceNo(amfStatement.getSequenceNo());
		statement.setLabel1(amfStatement.getLabel1());
		statement.setLabel2(amfStatement.getLabel2());
		statement.setLabel3(amfStatement.getLabel3());
		statement.setLabel4(amfStatement.getLabel4());
		statement.setValue1(amfStatement.getValue1());
		statement.setValue2(amfStatement.getValue2());
		statement.setValue3(amfStatement.getValue3());
		statement.setValue4(amfStatement.getValue4());
		statement.setSource(amfStatement.getSource());
		statement.setId(amfStatement.getId());
		
		// The name must not be null, since trim() is called on it. Only a blank name paired with
		// id 0 is replaced. A name of "  " with id 0 becomes "default", while "  " with id 5 is
		// kept unchanged.
		String name = amfStatement.getName();
		if(name.trim().isEmpty() && (amfStatement.getId() == 0)){
			name = DEFAULT;
		}
		statement.setName(name);
		
		
		statement.setStatement(amfStatement.getStatement());
		statement.setHasStrnigID(amfStatement.getHasStrnigID());
		statement.setClassID(amfStatement.getClassID());
		
		
		
		return statement;
	}
	
	
	/**
	 * Sets the selection.
	 * 
	 * @param products the products
	 * @param selection the selection
	 * @param parentCheckmark the parent checkmark
	 */
	public static void setSelection(List<Product> products, List<CometProductSelection> selection, String parentCheckmark){
		// Both products and parentCheckmark must be non-null. A null selection gives an empty map,
		// so only parentCheckmark decides the outcome.
		Map<String, String> selectionMap = prepareSelectionMap(selection);
		for(Product product : products){
			// This key must be built in the same order as in prepareSelectionMap. The four parts
			// are joined with no separator, so id1 "1", id2 "2", id3 "3" and stringID "a" give
			// "123a". A null part turns into the text "null".
			String productKey = product.getId1() + product.getId2() + product.getId3() + product.getStringID();
			String checked = Boolean.FALSE.toString();
			// The comparison is exact and case-sensitive. A parentCheckmark of "true" marks every
			// product as in planning, whether or not its key is in the map; any other value leaves
			// the decision to the map lookup.
			if(selectionMap.containsKey(productKey) || parentCheckmark.equals(Boolean.TRUE.toString())){
				checked = Boolean.TRUE.toString();
			} 
			product.setIsInPlanning(checked);
		}
		
	}
	
	
	/**
	 * Prepare selection map.
	 * 
	 * @param selection the selection
	 * @return the map
	 */
	private static Map<String, String> prepareSelectionMap(List<CometProductSelection> selection){
		// The map works as a set: only keys are looked up, values are always the empty string, and
		// duplicate selections collapse into one entry. recordId, recordId2 and recordId3 must be
		// non-null because toString() is called on each. recordStringid is concatenated as is.
		Map<String, String> selMap = new HashMap<String, String>();
		if(null != selection){
			for(CometProductSelection element : selection){
				String key = element.getRecordId().toString() + element.getRecordId2().toString() + element.getRecordId3().toString() + element.getRecordStringid();
				selMap.put(key, "");
			}
		}
		return selMap;
	}
	
	
	/**
	 * Comet selection to product selection.
	 * 
	 * @param selection the selection
	 * @return the list
	 */
	public static List<BucketSelection> cometSelectionToProductSelection(List<CometProductSelection> selection){
		// A null input gives an empty list.
		List<BucketSelection> ret = new ArrayList<BucketSelection>();
		if(null != selection){
			for(CometProductSelection singleSelection : selection){
				BucketSelection newSelection = createProductSelection(singleSelection);
				ret.add(newSelection);
			}
		}
		return ret;
	}
	
	/**
	 * Creates the product selection.
	 * 
	 * @param singleSelection the single selection
	 * @return the product selection
	 */
	private static BucketSelection createProductSelection(CometProductSelection singleSelection){
		// Only path, id, label, template id and name, type, the four record identifiers and
		// panelstatement are copied. Created and updated fields, deleted, documentId, groupId,
		// pageId and sort are not copied, so they keep whatever BucketSelection's constructor
		// gives them.
		BucketSelection newSelection = new BucketSelection();
		newSelection.setPath(singleSelection.getPath());
		newSelection.setId(singleSelection.getId());
		newSelection.setLabel(singleSelection.getLabel());
		newSelection.setTemplateId(singleSelection.getTemplateId());
		newSelection.setTemplateName(singleSelection.getTemplateName());
		newSelection.setType(singleSelection.getType());
		newSelection.setRecordId(singleSelection.getRecordId());
		newSelection.setRecordId2(singleSelection.getRecordId2());
		newSelection.setRecordId3(singleSelection.getRecordId3());
		newSelection.setRecordStringid(singleSelection.getRecordStringid());
		newSelection.setPanelstatement(singleSelection.getPanelstatement());			
		return newSelection;
	}
	
	/**
	 * Product selection to comet selection.
	 * 
	 * @param selection the selection
	 * @return the list
	 */
	public static List<CometProductSelection> productSelectionToCometSelection(List<BucketSelection> selection){
		// A null input gives an empty list.
		List<CometProductSelection> ret = new ArrayList<CometProductSelection>();
		if(null != selection){
			for(BucketSelection singleSelection : selection){
				CometProductSelection newSelection = createCometSelection(singleSelection);
				ret.add(newSelection);
			}
		}
		return ret;
	}
	
	/**
	 * Creates the comet selection.
	 * 
	 * @param singleSelection the single selection
	 * @return the comet product selection
	 */
	private static CometProductSelection createCometSelection(BucketSelection singleSelection){
		// Unlike createProductSelection, this copies the audit, deleted, document, group, page and
		// sort fields too. After a round trip through both mappers, those fields hold
		// BucketSelection's defaults rather than the original comet values.
		CometProductSelection newSelection = new CometProductSelection();
		newSelection.setCreatedby(singleSelection.getCreatedby());
		newSelection.setCreatedon(singleSelection.getCreatedon());
		newSelection.setDeleted(singleSelection.getDeleted());
		newSelection.setDocumentId(singleSelection.getDocumentId());
		newSelection.setGroupId(singleSelection.getGroupId());
		newSelection.setId(singleSelection.getId());
		newSelection.setLabel(singleSelection.getLabel());
		newSelection.setPageId(singleSelection.getPageId());
		newSelection.setPanelstatement(singleSelection.getPanelstatement());
		newSelection.setPath(singleSelection.getPath());
		newSelection.setRecordId(singleSelection.getRecordId());
		newSelection.setRecordId2(singleSelection.getRecordId2());
		newSelection.setRecordId3(singleSelection.getRecordId3());
		newSelection.setRecordStringid(singleSelection.getRecordStringid());
		newSelection.setSort(singleSelection.getSort());
		newSelection.setTemplateId(singleSelection.getTemplateId());
		newSelection.setTemplateName(singleSelection.getTemplateName());
		newSelection.setType(singleSelection.getType());
		newSelection.setUpdatedby(singleSelection.getUpdatedby());
		newSelection.setUpdatedon(singleSelection.getUpdatedon());
		return newSelection;
	}

}
