package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.calculatedcolumn.CalculatedColumnUtils;
import com.velvilia.content.server.dynamicgui.DynamicGuiHelper;
import com.velvilia.content.server.dynamicgui.linkedbuckets.LinkedBucketsUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.CalculatedColumn;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.config.Method;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataUtils;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dynamicgui.complexwizard.ComplexWizardInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesMetaDataConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValues;
import com.velvilia.content.shared.dynamicgui.complexwizard.MasterRecordsListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.TestDataTableViewConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.WizardConfig;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.planning.ejb.config.KeyValuesList;
import com.werkii.planning.ejb.config.KeyValuesMetaData;
import com.werkii.planning.ejb.config.MasterRecordsList;
import com.werkii.planning.ejb.config.MetaDataList;
import com.werkii.planning.ejb.config.TestDataTableView;
import com.werkii.planning.ejb.config.Wizard;
import com.werkii.server.exception.ServerException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentLibServiceImpl extends RemoteServiceServlet implements
	ContentLibService {

    private static final CalculatedColumnUtils CALCULATED_COLUMNS_UTILS = new CalculatedColumnUtils();

    @Override
    public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfPlanning(
	    String sessionId, String entityModelIdentifier, Planning planning)
	    throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
	try {
	    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal()
		    .getEntityMetadataOfPlanning(sessionId, entityModelIdentifier,
			    planning.getEntityIdentifier(),
			    planning.getIdentifier(), "", null, "");
	    result = ContentMetaDataUtils.convertMetaData(serverContent,
		    entityModelIdentifier, sessionId);
	    return result;
	} catch (EntityManagerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfPrice(String sessionId,
	    String entityModelIdentifier, Price price)
	    throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
	try {
	    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal()
		    .getEntityMetadataOfPrice(sessionId, entityModelIdentifier,
			    price.getEntityPriceId(),
			    price.getIdentifier(), "", null, "");
	    result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
	    return result;
	} catch (EntityManagerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getEntityMetadataOfText(String sessionId,
	    String entityModelIdentifier, Text text)
	    throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = null;
	try {
	    List<ContentMetaData> serverContent = ServiceLocator.getContentMetaDataLocal()
		    .getEntityMetadataOfText(sessionId, entityModelIdentifier,
			    text.getEntityIdentifier(),
			    text.getIdentifier(), "", null, "");
	    result = ContentMetaDataUtils.convertMetaData(serverContent, entityModelIdentifier, sessionId);
	    return result;
	} catch (EntityManagerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public boolean preCheckTreeElement(String sessionId,
	    String nodeId, boolean recursive) throws ApplicationException {
	boolean result = false;
	try {
	    result = ServiceLocator.getDocumentLocal().preCheckTreeElement(
		    sessionId, nodeId, recursive);
	    return result;
	} catch (ServerException e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public WizardConfig getComplexWizardConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	WizardConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    Wizard wizardConfig = ServiceLocator.getGuiConfigsLocal()
		    .getComplexWizardConfig(configName);
	    if (wizardConfig == null) {
		throw new ApplicationException("Config is null: "
			+ configName);
	    }
	    result = ConfigUtils.convertComplexWizardConfig(sessionId,
		    wizardConfig, language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public LinkedBuckets getLinkedBucketsConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	LinkedBuckets result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    com.werkii.planning.ejb.config.LinkedBuckets linkedBucketsConfig = ServiceLocator.getGuiConfigsLocal()
		    .getLinkedBuckets(configName);
	    if (linkedBucketsConfig == null) {
		throw new ApplicationException(
			"Server returned null linked buckets config for file: %s"
				.replace("%s", configName));
	    }
	    result = ConfigUtils.convertLinkedBuckets(linkedBucketsConfig,
		    language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public MasterRecordsListConfig getMasterRecordsListConfig(
	    String sessionId, String configName, String language)
	    throws ApplicationException {
	MasterRecordsListConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    MasterRecordsList masterRecordsListConfig = ServiceLocator
		    .getGuiConfigsLocal().getMasterRecordsListConfig(
			    configName);
	    // convert
	    result = ConfigUtils.convertMasterRecordsListConfig(
		    masterRecordsListConfig, language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public MetaDataListConfig getMetaDataListConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	MetaDataListConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    MetaDataList metaDataListConfig = ServiceLocator
		    .getGuiConfigsLocal().getMetaDataListConfig(configName);
	    result = ConfigUtils.convertMetaDataListConfig(metaDataListConfig,
		    language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public KeyValuesListConfig getKeyValuesListConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	KeyValuesListConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    KeyValuesList keyValuesListConfig = ServiceLocator
		    .getGuiConfigsLocal().getKeyValuesListConfig(configName);
	    result = ConfigUtils.convertKeyValuesListConfig(keyValuesListConfig, language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public LinkedKeyValues getLinkedKeyValuesConfig(String sessionId,
	    String configName, String language) throws ApplicationException {
	LinkedKeyValues result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    com.werkii.planning.ejb.config.LinkedKeyValues linkedKeyValuesConfig = ServiceLocator.getGuiConfigsLocal()
		    .getLinkedKeyValues(configName);
	    // convert
	    result = ConfigUtils.convertLinkedKeyValues(linkedKeyValuesConfig,
		    language);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }
    
    @Override
    public List<LinkedBucketInfo> getCordedBucketsForListOfDataReferences(
	    String sessionId, List<EntityDataReference> dataReferences,
	    List<EntityDataReference> masterRecordsReferences,
	    List<String> allowedCordEntities) throws ApplicationException {
	List<LinkedBucketInfo> result = new ArrayList<LinkedBucketInfo>();
	for (EntityDataReference ref : masterRecordsReferences) {
	    List<Cord> cords = getCords(sessionId, ref.getEntityModelId(),
		    ref.getIdentifier(), ref.getEntityId(), null);
	    try {
		if (dataReferences != null && !dataReferences.isEmpty()
			&& masterRecordsReferences != null
			&& !masterRecordsReferences.isEmpty()) {
		    LinkedBucketsUtils.prepareLinkedBucketInfos(sessionId,
			    dataReferences, allowedCordEntities, result, cords);
		}
	    } catch (EntityManagerException e) {
		 throw ServerExceptionsUtils.createException(e, "en");
	    }
	}
	
	return result;
    }

    @Override
    public KeyValuesMetaDataConfig getKeyValuesMetaDataConfig(
	    String sessionId, String configName) throws ApplicationException {
	KeyValuesMetaDataConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    KeyValuesMetaData keyValueMetaData = ServiceLocator
		    .getGuiConfigsLocal().getKeyValuesMetaDataConfig(
			    configName);
	    // convert
	    result = ConfigUtils.convertKeyValueMetaDataConfig(keyValueMetaData);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public void saveLinkedBuckets(String sessionId, PluginMethod pluginMethod,
	    List<LinkedBucketInfo> dataToSave) throws ApplicationException {
	List<Map<String, Object>> parameters = LinkedBucketsUtils
		.getMapsOfLinkedBuckets(dataToSave);
	if (pluginMethod != null
		&& !pluginMethod.getPluginMappedName().isEmpty()
		&& !pluginMethod.getMethodName().isEmpty()) {
	    callPlugin(pluginMethod.getPluginMappedName(),
		    pluginMethod.getMethodName(), parameters);
	}
    }

    @Override
    public void saveComplexWizard(String sessionId, String modelIdentifier,
	    PluginMethod pluginMethod, List<ComplexWizardInfo> dataToSave)
	    throws ApplicationException {
	if (pluginMethod == null || pluginMethod.getPluginMappedName().isEmpty()
		|| pluginMethod.getMethodName().isEmpty()) {
	    return;
	}

	try {
	    List<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo> serverDataToSave = DynamicGuiHelper
		    .toServerComplexWizardInfos(sessionId, modelIdentifier,
			    dataToSave);
	    ReflectionAPIUtils.callPluginMethodWithException(
		    pluginMethod.getPluginMappedName(),
		    pluginMethod.getMethodName(), new Object[] { sessionId,
			    modelIdentifier, serverDataToSave }, true);
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<LinkedKeyValueInfo> getKeyValuesForBuckets(String sessionId,
	    String modelName, List<Bucket> buckets,
	    List<MasterRecord> masterRecords, List<String> allowedEntities)
	    throws ApplicationException {
	List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();
	for (Bucket bucket : buckets) {
	    List<KeyValue> localKeyValues = getKeyValues(sessionId, modelName,
		    bucket.getIdentifier(), bucket.getEntityIdentifier(), null);
	    LinkedBucketsUtils.createLinkedKeyValueInfo(localKeyValues, result,
		    allowedEntities);
	}

	return result;
    }

    protected List<KeyValue> getMasterKeyValues(String sessionId,
	    List<MasterRecord> masterRecords) throws ApplicationException {
	List<KeyValue> result = new ArrayList<KeyValue>();
	if (masterRecords != null) {
	    for (MasterRecord masterRecord : masterRecords) {
		List<KeyValue> localKeyValues = getKeyValues(
			sessionId,
			masterRecord.getEntityDataReference().getEntityModelId(),
			masterRecord.getEntityDataReference().getIdentifier(),
			masterRecord.getEntityDataReference().getEntityId(),
			null);
		if (localKeyValues != null) {
		    result.addAll(localKeyValues);
		}
	    }
	}
	return result;
    }

    @Override
    public void saveLinkedKeyValues(String sessionId,
	    PluginMethod pluginMethod, List<LinkedKeyValueInfo> dataToSave)
	    throws ApplicationException {
	List<Map<String, Object>> parameters = LinkedBucketsUtils
		.getMapsOfLinkedKeyValues(dataToSave);
	if (pluginMethod != null
		&& !pluginMethod.getPluginMappedName().isEmpty()
		&& !pluginMethod.getMethodName().isEmpty()) {
	    callPlugin(pluginMethod.getPluginMappedName(),
		    pluginMethod.getMethodName(), parameters);
	}
    }

    @Override
    public TestDataTableViewConfig getTestDataTableViewConfig(String sessionId,
	    String configName) throws ApplicationException {
	TestDataTableViewConfig result = null;
	try {
	    if (configName == null || configName.isEmpty()) {
		throw new ApplicationException("Config name is empty !");
	    }
	    TestDataTableView testDataView = ServiceLocator
		    .getGuiConfigsLocal().getTestDataTableViewConfig(
			    configName);
	    result = ConfigUtils.convertToTestDataTableView(testDataView);
	    return result;
	} catch (Exception e) {
	    throw ServerExceptionsUtils.createException(e, "en");
	}
    }

    @Override
    public List<LinkedKeyValueInfo> getKeyValuesForMasterRecords(
	    String sessionId, String modelIdentifier,
	    List<MasterRecord> masterRecords, List<String> filterEntities,
	    List<Column> columns, MetaDataEntity sortMetaData) throws ApplicationException {
	List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();
	for (MasterRecord master : masterRecords) {
	    List<KeyValue> serverKeyValues = getKeyValues(sessionId, master
		    .getEntityDataReference().getEntityModelId(), master
		    .getEntityDataReference().getIdentifier(), master
		    .getEntityDataReference().getEntityId(), null);

	    if (serverKeyValues != null) {
		result.addAll(LinkedBucketsUtils
			.toLinkedKeyValueInfo(LinkedBucketsUtils
				.filterByAllowedEntities(serverKeyValues,
					filterEntities), true));
		setContentMetaDataSortInfos(sessionId, modelIdentifier,
			sortMetaData, result);
	    }
	}
	
	if (null != sortMetaData ) {
	    Collections.sort(result,new Comparator<LinkedKeyValueInfo>(){
	        public int compare(LinkedKeyValueInfo o1,LinkedKeyValueInfo o2){
	            return Integer.compare(o1.getSequence(), o2.getSequence());
	        }
	    });
	}
	
	return setCalculatedColumnForLinkedKeyValue(sessionId, columns, result, modelIdentifier);
    }

    private void setContentMetaDataSortInfos(String sessionId,
	    String modelIdentifier, MetaDataEntity sortMetaData,
	    List<LinkedKeyValueInfo> result) throws ApplicationException {
	for (LinkedKeyValueInfo lkv : result) {
	    lkv.setSelected(true);
	    if (null != sortMetaData) {
		addContentMetadataSortInfos(sessionId, modelIdentifier,
			sortMetaData, lkv);
	    }
	}
    }

    private void addContentMetadataSortInfos(String sessionId,
	    String modelIdentifier, MetaDataEntity sortMetaData,
	    LinkedKeyValueInfo lkv) throws ApplicationException {
	List<com.velvilia.content.shared.contentmetadata.ContentMetaData> metaData = getEntityMetadataOfKeyValue(
		sessionId, modelIdentifier, lkv.getKeyValue());
	if (null == metaData || metaData.isEmpty()) {
	    throw new ApplicationException("Configuration of Contentmetada for sort is wrong or value of contentmetaData is not a number");
	} else {
	    for (com.velvilia.content.shared.contentmetadata.ContentMetaData cm : metaData) {
		addContentMetaDataSortInfo(sortMetaData, lkv, cm);
	    }
	}
    }

    private void addContentMetaDataSortInfo(MetaDataEntity sortMetaData,
	    LinkedKeyValueInfo lkv, com.velvilia.content.shared.contentmetadata.ContentMetaData cm)
	    throws ApplicationException {
	if (null != cm && cm.getKey().equals(sortMetaData.getKey())
		&& cm.getEntityIdentifier().equals(sortMetaData.getEntity())) {
	    Integer sort = Integer.valueOf(0);
	    lkv.setSortMetaData(cm);
	    try {
		sort = Integer.parseInt(cm.getValue());
	    } catch (NumberFormatException e) {
		throw ServerExceptionsUtils.createException(e, "en");
	    }
	    lkv.setSequence(sort);
	}
    }

    private List<LinkedKeyValueInfo> setCalculatedColumnForLinkedKeyValue(
	    String sessionId, List<Column> columns,
	    List<LinkedKeyValueInfo> keyValuesInfo, String entityModelIdentifier)
	    throws ApplicationException {
	List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();

	if (null != keyValuesInfo && !keyValuesInfo.isEmpty()) {
	    List<CalculatedColumn> calcultedColumns = CALCULATED_COLUMNS_UTILS.getCalculatedColumnsFromColumn(columns);
	    if (null == calcultedColumns || calcultedColumns.isEmpty()) {
		// case if the column is not Calculated column
		return keyValuesInfo;
	    }
	    List<Map.Entry<String, Method>> getMethodsList = CALCULATED_COLUMNS_UTILS
		    .prepareAllGetMethods(calcultedColumns);
	    fillCalculatedColumnsForKeyValues(sessionId, keyValuesInfo,
		    entityModelIdentifier, result, getMethodsList);
	}
	return result;
    }

    private void fillCalculatedColumnsForKeyValues(String sessionId,
	    List<LinkedKeyValueInfo> keyValuesInfo,
	    String entityModelIdentifier, List<LinkedKeyValueInfo> result,
	    List<Map.Entry<String, Method>> getMethodsList)
	    throws ApplicationException {
	Map<String, Map<String, Serializable>> calculatedColumnValues = new HashMap<String, Map<String, Serializable>>();
	for (LinkedKeyValueInfo kvInfo : keyValuesInfo) {

	    try {
		List<ContentMetaData> serverContent = ServiceLocator
			.getContentMetaDataLocal().getEntityMetadataOfKeyValue(
				sessionId, entityModelIdentifier, kvInfo
					.getKeyValue().getEntityIdentifier(),
				kvInfo.getIdentifier(), "", null, "");
		for (Map.Entry<String, Method> entry : getMethodsList) {
		    Method method = entry.getValue();
		    Map<String, Object> parametersMap = CALCULATED_COLUMNS_UTILS
			    .parseMethodParameters(method);
		    Object ccValue = callPluginForListContentMetaData(
			    sessionId, entry, parametersMap,
			    entityModelIdentifier, serverContent);

		    if (calculatedColumnValues.containsKey(kvInfo
			    .getIdentifier())) {

			calculatedColumnValues.get(kvInfo.getIdentifier()).put(
				entry.getKey(), (Serializable) ccValue);

		    } else {
			Map<String, Serializable> valueMap = new HashMap<String, Serializable>();
			valueMap.put(entry.getKey(), (Serializable) ccValue);
			calculatedColumnValues.put(kvInfo.getIdentifier(),
				valueMap);
		    }
		}
		kvInfo.setCalculatedColumns(calculatedColumnValues
			.containsKey(kvInfo.getIdentifier()) ? CALCULATED_COLUMNS_UTILS
			.getCalcultedColumnValue(entityModelIdentifier,
				sessionId, calculatedColumnValues.get(kvInfo
					.getIdentifier())) : null);
		result.add(kvInfo);
	    } catch (Exception e) {
		throw ServerExceptionsUtils.createException(e, "en");
	    }
	}
    }
}
