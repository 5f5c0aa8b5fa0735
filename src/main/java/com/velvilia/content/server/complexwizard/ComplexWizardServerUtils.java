/*
 * Server-side helpers for a wizard's table preview and output columns. prepareTableDataPreview
 * hands a list of table data to a mapping plugin that renders HTML, and fillTableDataResult then
 * copies that HTML into the preview along with row, column, height and width figures taken from
 * the first table. getTablePreviewMasterRec turns the master records in the preview parameters
 * into server entity data, keeping buckets and plannings only. extractColumnsForPreviewGenerator
 * pairs each in-memory column's server key value with its content metadata, and getLayoutWidth
 * reads the value of a publication parameter.
 */
package com.velvilia.content.server.complexwizard;

import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.contentmetadata.ServerContentMetaDataUtils;
import com.velvilia.content.server.keyvalues.KeyValuesServerUtils;
import com.velvilia.content.server.planning.PlanningUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.tables.TablePreview;
import com.velvilia.content.shared.tables.TablePreviewParams;
import com.velvilia.content.shared.utils.SharedUtils;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ComplexWizardServerUtils {
	
	/**
	 * Private constructor, since the class holds only static helpers.
	 */
	private ComplexWizardServerUtils(){
		
	}
	
	/**
	 * Filters parameters by publication id and parameter id and returns the value of the first
	 * match. Returns null when the lookup gives null, an empty list, or a null first entry;
	 * ServiceException from the parameters service is passed on.
	 */
	public static String getLayoutWidth(String publicationId, String parameterId) throws ServiceException {
		
		List<Parameter> params = ServiceLocator.getParametersServiceLocal().getParameters(new ParametersFilter().setObjectIdentifier(publicationId).setObjectType("publication").setParameterIdentifier(parameterId));
		if(params!=null && !params.isEmpty()){
			Parameter parameter = params.get(0);
			if(parameter!=null) {
				return parameter.getValue();
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the cell count of the first data row, or 0 when the preview reports no body rows or
	 * that row's cell list is null. It reads the body-row count from the preview and not from td,
	 * so setBodyRows must run first; e.g. a first row with 4 cells gives 4.
	 */
	private static int getColumnCount(TablePreview tablePreview, TableData td){
		int result = 0;
		
		//if 0 line exists and there are not NULL for first row
		if(tablePreview.getBodyRows() !=0 && null != td.getTableDataRows().get(0).getTableDataCells()) {
			
			TableDataRow tableRow = td.getTableDataRows().get(0);
			//set how many columns we have in this table
			result = tableRow.getTableDataCells().size();
		}
			
		return result;
	}
	
	/**
	 * Only a non-null List result with format "html" fills the preview. A null or non-list result
	 * sets a fixed no-data HTML, and a list with any other format leaves the preview untouched.
	 */
	public static void prepareTableDataPreview(TablePreviewParams tablePreviewParams, TablePreview result,  Object res) throws ApplicationException {
		
		//if result exists
		if( null != res && res instanceof List){
			
			Object object = null;
			if("html".equals(tablePreviewParams.getFormat())) {
				// The plugin is invoked by class name and method name through
				// ContentLibServiceImpl, with res as its single argument.
				String pluginMappedName = "com.velvilia.pubserver.plugins.datamapping.DataMappingTableDataToHtml";
				String methodName = "tableDataToHtml";
				Object[] params = new Object[1];
				params[0] = res;
				object = ContentLibServiceImpl.callPluginMethodWithResult(pluginMappedName, methodName, params);
				
				fillTableDataResult(result, res, object);
			}
		}
		else {
			
			String noDataHtml = "<div>Result not exist</div>"; 
			result.setHtmlTable(noDataHtml);
		}
		
	}

	/**
	 * Does nothing unless the plugin returned a non-empty list. res is read as a list of
	 * TableData, and only its first table supplies the figures.
	 */
	private static void fillTableDataResult(TablePreview result, Object res, Object object) {
		//Check if result of mapping exists
		if( null != object && object instanceof List && !((List<Object>) object).isEmpty()){
			//only the first element of the list is used
			
			String html = (String) ((List<Object>) object).get(0);
			result.setHtmlTable(html);
			
			TableData td = ((List<TableData>) res).get(0);
			
			// A null or empty row list counts as 0 body rows, which in turn makes getColumnCount
			// return 0.
			result.setBodyRows(null != td.getTableDataRows() && !td.getTableDataRows().isEmpty() ? td.getTableDataRows().size() : 0);
			
			result.setColumnsCount(getColumnCount(result, td));
			result.setFooterRows(td.getFooterRows());
			result.setHeaderRows(td.getHeaderRows());
			
			//set table height
			Float height = new Float(0);
			// The first row is kept while the heights are summed so that its cells can give the
			// width; e.g. rows of height 10.5 and 12 give a height of 22.5.
			int index = 0;
			TableDataRow tableRow = null;
			for(TableDataRow row : td.getTableDataRows()){
				if(0 == index) {
					tableRow = row;
				}
				height = height + row.getHeight();
				index += 1;
			}
			result.setHeight(height);
			
			//set table width

			Float width = new Float(0);
			
			// Width is the sum of the first row's cell widths and stays 0 when there are no rows;
			// e.g. cells of 30.125 and 40.25 sum to 70.375 before formatFloat limits it to two
			// decimals.
			if(null != tableRow) {
				                       
				for(TableDataCell cell : tableRow.getTableDataCells()){
					width = width + cell.getWidth();
				}
			}
			
			//limit float to 2 digit after decimal point
			width  = SharedUtils.formatFloat(width, 2);
			result.setWidth(width);
			
		}
	}


	/**
	 * Returns a new list with at most one entry per master record, in the given order; if the
	 * parameters hold no master-record list, the result is empty.
	 */
	public static List<EntityData> getTablePreviewMasterRec(String sessionId, String modelIdentifier,
			TablePreviewParams tablePreviewParams) throws PubServerException {
		//init the list for the masterrecords
		List<EntityData> entityDataList = new LinkedList<EntityData>();
		
		if(null != tablePreviewParams.getMasterRecords() ){
			
			for(MasterRecord md : tablePreviewParams.getMasterRecords() ) {
				
				EntityClass entityClass = md.getEntityClass();
				
				fillTablePreviewMasterRec(sessionId, modelIdentifier, entityDataList, md, entityClass);
			}
		}
		return entityDataList;
	}

	/**
	 * Appends to entityDataList. A Bucket is converted directly, while a Planning is wrapped in a
	 * one-element list for PlanningUtils and only the first converted result is kept; any other
	 * entity class adds nothing.
	 */
	private static void fillTablePreviewMasterRec(String sessionId, String modelIdentifier,
			List<EntityData> entityDataList, MasterRecord md, EntityClass entityClass) throws PubServerException {
		
		//only bucket and planning are supported
		if(entityClass instanceof Bucket){
			
			//we convert Bucket back to ServerBucket
			entityDataList.add(ServerBucketUtils.toServerBucket((Bucket)md.getEntityClass()));
		}
		else if (entityClass instanceof Planning){
			
			List<Planning> plannings = new LinkedList<Planning>();
			plannings.add((Planning) md.getEntityClass());
			//convert planning to server planning
			List<com.velvilia.pubserver.plugin.entitydata.Planning> entityData = PlanningUtils.toServerPlanning(plannings, sessionId, modelIdentifier, ContentLibServiceImpl.getLoginName(sessionId));
			// A null or empty conversion result is skipped, so that master record adds nothing.
			if(null != entityData && !entityData.isEmpty()){
				entityDataList.add(entityData.get(0));
			}
		}
	}
	
	/**
	 * Build a Map with Key-Value/List of ContentMetaData for the OutputColumns to generate the Previews.
	 */
	public static Map<KeyValue, List<ContentMetaData>> extractColumnsForPreviewGenerator(String sessionId, String model, List<LinkedKeyValueInfo> memoryColumns) throws EntityManagerException {
		
		// Keys are the server KeyValue objects, so two columns whose key values are equal under
		// KeyValue's equals keep only the later column's metadata.
		Map<KeyValue, List<ContentMetaData>> result = new HashMap<KeyValue, List<ContentMetaData>>();
		
		// fill out columns list
		if(memoryColumns != null) {
			List<ContentMetaData> md;
			KeyValue kv;
			for(LinkedKeyValueInfo info : memoryColumns) {
				// Changes each column's own key value before conversion: identifier and entity
				// identifier come from the column info, and entity label and name are set to empty
				// strings.
				info.getKeyValue().setIdentifier(info.getIdentifier());
				info.getKeyValue().setEntityIdentifier(info.getEntityToSave());
				info.getKeyValue().setEntityLabel("");
				info.getKeyValue().setEntityName("");
				kv = KeyValuesServerUtils.createServerKeyValue(sessionId, model, info.getKeyValue());
				// Columns without metadata load it from the metadata service using the server key
				// value's entity identifier and identifier; otherwise the column's own metadata is
				// converted.
				if(info.getMetaData() == null) {
					md = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfKeyValue(sessionId, model, kv.getEntityIdentifier(), kv.getIdentifier(), "", null, "");
				} else {
					md = ServerContentMetaDataUtils.toServerContentMetaData(sessionId, info.getMetaData(), model);
				}
				result.put(kv, md);
			}
		}
		return result;
	}
}
