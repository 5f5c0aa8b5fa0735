package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.calculatedcolumn.CalculatedColumnUtils;
import com.velvilia.content.server.contentmetadata.ServerContentMetaDataUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.planning.ConvertPlanningParameters;
import com.velvilia.content.server.planning.PlanningUtils;
import com.velvilia.content.server.texts.TextServerUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.config.Method;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.planning.CalculatedColumnsInput;
import com.velvilia.content.shared.planning.CalculatedColumnsResult;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningInfo;
import com.velvilia.content.shared.planning.PlanningResult;
import com.velvilia.content.shared.text.Text;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.ejb.connection.SessionInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.util.ThreadState;

public class ContentLibServiceImpl extends RemoteServiceServlet
		implements ContentLibService
{
	private static final CalculatedColumnUtils CALCULATED_COLUMNS_UTILS = new CalculatedColumnUtils();


	private static final Map<String, CalculatedColumnsResult> CALCULATED_COLUMNS_CACHE = new ConcurrentHashMap<String, CalculatedColumnsResult>();

	private String getIconName(String sessionId, String country,
			String language, String entityModel, Bucket bucket,
			Map<String, String> iconCache)
	{
		String key = bucket.getEntityIdentifier() + country + language;
		String result = iconCache.get(key);
		if (result == null)
		{
			result = ServiceLocator
			.getFacadeLocal()		
			.getIconPath(sessionId, country, language, entityModel,
					bucket.getEntityIdentifier());
			if (result != null)
				iconCache.put(key,
						result);
		}

		return result;
	}
	
	@Override
	public List<Bucket> storeBucket(String sessionId,
			String entityModelIdentifier, List<Bucket> buckets)
			throws ApplicationException
	{
		try
		{
			return setEntityBuckets(sessionId, entityModelIdentifier, "", buckets);
		}
		catch (Exception e)
		{
			throw ServerExceptionsUtils.createException(e, "en");
		}

	}

	private void setBucketHasChildrenAndContentMetaDataEntities(
			String entityModelIdentifier, List<Bucket> buckets)
			throws ApplicationException
	{
		try
		{
			for (Bucket bucket : buckets)
			{
				String entityIdentifier = bucket.getEntityIdentifier();
				boolean hasChildren = ServiceLocator.getFacadeLocal()
						.hasChildrenInModel(entityIdentifier,
								entityModelIdentifier);
				boolean hasEntityContentMetaData = ServiceLocator.getFacadeLocal().hasEntityContentMetaDataInModel(
						entityIdentifier, entityModelIdentifier);
				bucket.setHasChildren(hasChildren);
				bucket.setHasContentMetaDataEntity(hasEntityContentMetaData);
			}
		}
		catch (Exception e)
		{
			throw ServerExceptionsUtils.createException(e, "en");
		}

	
	}

	@Override
	public Map<String, PlanningInfo> saveData(String sessionId, String entityModelName, String searchString, List<Planning> planning,
	                                          List<Text> texts) throws ApplicationException {
		saveTexts2(sessionId, entityModelName, texts);

		String user = ServiceLocator.getFacadeLocal().getUser(sessionId);
		try {
			return savePlanning(sessionId, entityModelName, searchString, prepareDataForPlanning(planning), user);
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
	private List<Planning> prepareDataForPlanning(List<Planning> planning){
		List<Planning> result = new LinkedList<Planning>();
		if (null!=planning){
			for (Planning planningitem : planning){
				if(null!=planningitem){
					planningitem.setBucketList(cleanUnactive(planningitem.getBucketList()));
					planningitem.setMediaAssetList(cleanUnactive(planningitem.getMediaAssetList()));
					planningitem.setTextList(cleanUnactive(planningitem.getTextList()));
					planningitem.setKeyValueList(cleanUnactive(planningitem.getKeyValueList()));
					planningitem.setPriceList(cleanUnactive(planningitem.getPriceList()));
					planningitem.setCordList(cleanUnactive(planningitem.getCordList()));
					
					LinkedList<Planning> subPlanninglist = new LinkedList<Planning>();
					subPlanninglist.addAll(prepareDataForPlanning(planningitem.getListPlanning()));
					planningitem.setListPlanning(subPlanninglist);
					result.add(planningitem);
				} else {
					result.add(planningitem);
				}
			}
		}
		return result;
	}
	
	private List<EntityPlanningReference> cleanUnactive(List<EntityPlanningReference> refs){
		List<EntityPlanningReference> result;
		if (null == refs || refs.isEmpty()){
			return refs;
		}
		result = new LinkedList<EntityPlanningReference>();
		for (EntityPlanningReference ref : refs){
			if (null!= ref && ref.getActive()==1) result.add(ref);
		}
		return result;
	}
	@Override
	public void saveTexts2(String sessionId, String entityModelName, List<Text> texts)throws ApplicationException {
		if (null != texts && !texts.isEmpty()) {
			try {
				List<com.velvilia.pubserver.plugin.entitydata.Text> serverTexts = TextServerUtils.convertTextsToServerText(sessionId, entityModelName, texts);
				ServiceLocator.getFacadeLocal().setTexts(sessionId, entityModelName, serverTexts);
			} catch (EntityManagerException e) {
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
	}

	private Map<String, PlanningInfo> savePlanning(String sessionId, String entityModelName, String searchString, List<Planning> planning,
	                                               String user) throws EntityManagerException, ApplicationException {
		Map<String, PlanningInfo> result = null;
		if (!planning.isEmpty()) {
			List<ContentMetaData> calculatedColumnMetaDataList = extractCalculatedColumnMetaData(sessionId, entityModelName, planning);			
			PlanningConfiguration planningConfiguration = getPlanningConfiguration(sessionId);
			if (null != planningConfiguration) {
				List<Entry<String, Method>> setMethodsList = CALCULATED_COLUMNS_UTILS.prepareAllSetMethods(planningConfiguration.getCalculatedColumns());
				saveCalculatedMetaDataForPlanning(sessionId, calculatedColumnMetaDataList, setMethodsList, entityModelName);
			}
			List<com.velvilia.pubserver.plugin.entitydata.Planning> serverPlanning = PlanningUtils.toServerPlanning(planning, sessionId, entityModelName,
					user);
			if ((null != serverPlanning) && (!serverPlanning.isEmpty())) {
				com.velvilia.pubserver.facade.FacadeLocal facade = ServiceLocator.getFacadeLocal();
				facade.setPlanning(sessionId, entityModelName, searchString, serverPlanning);
				ServerContentMetaDataUtils.saveContentMetaDataForNewPlanningAndRealGridElement(sessionId, entityModelName, planning);
				result = PlanningUtils.getPlanningsInfo(sessionId, entityModelName, serverPlanning);
			}
		}
		return result;
	}

	

	private void saveCalculatedMetaDataForPlanning(String sessionId, List<ContentMetaData> contentMetaDataList, List<Entry<String, Method>> setMethodsList,
	                                               String entityModelName) throws ApplicationException {
		if ((null != setMethodsList) && (contentMetaDataList != null) && (!contentMetaDataList.isEmpty())) {
			Map<String, Object> parametersMap;
			for (Entry<String, Method> method : setMethodsList) {
				parametersMap = CALCULATED_COLUMNS_UTILS.parseMethodParameters(method.getValue());
				callPluginSaveData(sessionId, contentMetaDataList, method, parametersMap, entityModelName);
			}
		}

	}

	private void callPluginSaveData(String sessionId, List<ContentMetaData> contentMetaDataList, Entry<String, Method> entry,
	                                Map<String, Object> parametersMap, String entityModelName) throws ApplicationException {
		parametersMap.put("metadata", contentMetaDataList);
		Object[] parameters = new Object[] {
				sessionId, entityModelName, parametersMap
		};
		callPluginMethodWithResult(entry.getValue().getPluginMappedName(), entry.getValue().getMethodName(), parameters);
	}

	private List<ContentMetaData> extractCalculatedColumnMetaData(String sessionId, String entityModelName, List<Planning> planning) throws EntityManagerException {
		List<ContentMetaData> result = new LinkedList<>();
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList;
		if (!planning.isEmpty()) {
			for (Planning singlePlanning : planning) {
				if (null != singlePlanning) {
					Map<String, CalculatedColumnValue> calcultedColumnValue = singlePlanning.getCalculatedColumns();
					if (null != singlePlanning.getCalculatedColumns()) {
						contentMetaDataList = getContentMetaDataForCalculatedColumns(calcultedColumnValue);
						result.addAll(addContentmetaDataForPlanning(sessionId, entityModelName, contentMetaDataList));

					}

					contentMetaDataList = ServerContentMetaDataUtils.getContentMetaDataForPlanning(singlePlanning);
					result.addAll(addContentmetaDataForPlanning(sessionId, entityModelName, contentMetaDataList));
				}
			}
		}
		return result;
	}

	private List<ContentMetaData> addContentmetaDataForPlanning(String sessionId, String entityModelName,
	                                                            List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList)
			throws EntityManagerException {
		List<ContentMetaData> result = new LinkedList<>();
		if (!contentMetaDataList.isEmpty())
			result.addAll(ServerContentMetaDataUtils.toServerContentMetaData(sessionId, contentMetaDataList, entityModelName));
		return result;
	}

	private List<com.velvilia.content.shared.contentmetadata.ContentMetaData> getContentMetaDataForCalculatedColumns(Map<String, CalculatedColumnValue> calcultedColumnValue) {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDataList = new LinkedList<>();
		Iterator<Entry<String, CalculatedColumnValue>> it = calcultedColumnValue.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, CalculatedColumnValue> entry = it.next();
			if ((null != entry.getValue()) && (entry.getValue().getType() == CalculatedColumnValue.ValueType.CONTENT_METADATA) && (null != entry.getValue().getMetaData())
					&& (entry.getValue().isChanged())) {
				com.velvilia.content.shared.contentmetadata.ContentMetaData contentMetaData = entry.getValue().getMetaData();
				contentMetaData.setValue(entry.getValue().getNewValue());
				contentMetaDataList.add(contentMetaData);
			}
		}
		return contentMetaDataList;
	}
		
	@Override
	public PlanningResult getPlanningByDocument(String sessionId, String entityModelIdentifier, List<String> documentIds, String entityIdentifier,
			String searchStr, String asyncIdentifier) throws ApplicationException 
	{
		PlanningResult res = new PlanningResult();
		HashMap<String, List<Planning>> result = new HashMap<String, List<Planning>>();
		PlanningConfiguration planningConfiguration = getPlanningConfiguration(sessionId);
		List<Entry<String, Method>> getMethodsList = null;
		List<DataProvider> dataProviders = null;
		List<CalculatedColumnsInput> calculatedColumsInputList = new ArrayList<CalculatedColumnsInput>();
		Map<Integer, PageItem> cacheOfTemplates = new HashMap<Integer, PageItem>();
		Map<String, PageTemplateAMF> cacheOfPageTemplateAMF = new HashMap<String, PageTemplateAMF>();
		Map<String, com.velvilia.pubserver.entity.Entity> entitiesCache = new HashMap<String, com.velvilia.pubserver.entity.Entity>();
		for (String documentId : documentIds) {
			try 
			{
				List<com.velvilia.pubserver.plugin.entitydata.Planning> planning = ServiceLocator.getFacadeLocal().getPlanningByDocument(sessionId, entityModelIdentifier, documentId,
								entityIdentifier, searchStr, null);
				
				if (null != planning) 
					getMethodsList = prepareCalculatedColumnInput(entityModelIdentifier, planningConfiguration, getMethodsList, calculatedColumsInputList, documentId, planning);
				if(dataProviders == null)
					dataProviders = getDataProvidersForAllClients();
				Map<String, Map<String, Serializable>> calculatedColumnValues = new HashMap<String, Map<String,Serializable>>();
				fillEmptyCalculatedColumnValues(sessionId, planning, calculatedColumnValues, getMethodsList);				
				ConvertPlanningParameters parameters = new ConvertPlanningParameters().setSessionId(sessionId).setModel(entityModelIdentifier)
						.setInputList(planning).setParent(null).setDataProviders(dataProviders).setCalculatedColumnValues(calculatedColumnValues)
						.setFillEmptyCalculatedColumns(true).setCacheOfTemplates(cacheOfTemplates).setCacheOfPageTemplateAMF(cacheOfPageTemplateAMF)
						.setCacheOfEntities(entitiesCache);
				List<Planning> partResult = PlanningUtils.convertPlanning(parameters);
				
				PlanningUtils.setIcons(sessionId, partResult);
				setHasPlanningMetaDataEntities(partResult, entityModelIdentifier);
				result.put(documentId, partResult);
				res.setUuid(asyncIdentifier);
				res.setPlanning(result);
			}
			catch (Exception e) 
			{
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
		if(documentIds != null &&!documentIds.isEmpty())
			prepareCalculatedColums4PlanningByDocument(sessionId, asyncIdentifier, calculatedColumsInputList);
		return res;
	}

	private List<Entry<String, Method>> prepareCalculatedColumnInput(String entityModelIdentifier, PlanningConfiguration planningConfiguration,
			List<Entry<String, Method>> getMethodsList, List<CalculatedColumnsInput> calculatedColumsInputList, String documentId,
			List<com.velvilia.pubserver.plugin.entitydata.Planning> planning) {
		if (null != planningConfiguration) {
			if (getMethodsList == null)
				getMethodsList = CALCULATED_COLUMNS_UTILS.prepareAllGetMethods(planningConfiguration.getCalculatedColumns());
			calculatedColumsInputList.add(new CalculatedColumnsInput(documentId, planning, getMethodsList, entityModelIdentifier));
		}
		return getMethodsList;
	}
	@Override
	public Map<String, Map<String, Map<String, CalculatedColumnValue>>> getCalculatedColumnsResult(String sessionId, String asyncIdentifier)
			throws ApplicationException 
	{		
		return getCalculatedColumnsResult(sessionId, asyncIdentifier, 0L);
	}		

	// Polls the cache every 250 ms for at most 600 seconds; status 0 means the result is complete.
	private Map<String, Map<String, Map<String, CalculatedColumnValue>>> getCalculatedColumnsResult(String sessionId, String asyncIdentifier, long time)
			throws ApplicationException 
	{		
		if(asyncIdentifier == null)
			return null;
		CalculatedColumnsResult cacheEntry = CALCULATED_COLUMNS_CACHE.get(asyncIdentifier);
		if(cacheEntry != null && cacheEntry.getResult() != null || time >= 600000L)
		{
			if(cacheEntry != null && cacheEntry.getException() != null)
				throw cacheEntry.getException();
			
			if(cacheEntry != null && cacheEntry.getStatus() == 0)
				return deliverResult(asyncIdentifier, cacheEntry);
			
			if(time < 600000L)
			{
				sleep(sessionId, asyncIdentifier, 250L);
				return getCalculatedColumnsResult(sessionId, asyncIdentifier, time + 250L);
			}

			throw ServerExceptionsUtils.createException(new TimeoutException("Cannot get calculated columns results in excpected time of 600 seconds."), "en");
		}
		else
		{
			sleep(sessionId, asyncIdentifier, 250L);
			return getCalculatedColumnsResult(sessionId, asyncIdentifier, time + 250L);
		}		
	}

	private static final void sleep(String sessionId, String asyncIdentifier, long sleepTime)
	{
		try 
		{
			Thread.sleep(sleepTime);
		} 
		catch (InterruptedException e) 
		{
			Thread.currentThread().interrupt();
			Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "InterruptedException in getCalculatedColumnsResult, parameter sessionId: '" + sessionId + "', asyncIdentifier: '" + asyncIdentifier + "'", e);
		}
	}

	private Map<String, Map<String, Map<String, CalculatedColumnValue>>> deliverResult(String asyncIdentifier, CalculatedColumnsResult res) 
	{
		try
		{
			return res.getResult();
		}
		finally 
		{
			cleanCalculatedColumnsCache(asyncIdentifier, res);
		}
	}

	private void cleanCalculatedColumnsCache(String asyncIdentifier, CalculatedColumnsResult res) 
	{
		if(res.getStatus() == 0)
			CALCULATED_COLUMNS_CACHE.remove(asyncIdentifier);
	}		

	// Computes the calculated columns asynchronously; status 1 = in progress, 0 = done, 2 = error.
	private void prepareCalculatedColums4PlanningByDocument(final String sessionId, final String asyncIdentifier, 
			final List<CalculatedColumnsInput> calculatedColumsInputList)
	{
		if(asyncIdentifier != null)
		{
			Runnable runnable = new Runnable()
			{	
				@Override
				public void run() 
				{
					ThreadState ts = null;
					try 
					{
						SessionInfo session = SessionInfo.requireNormalSession(sessionId, "ContentLib");
						ts = bindSessionToCurrentThread(asyncIdentifier, session);
						CalculatedColumnsResult calculationResult = new CalculatedColumnsResult();
						calculationResult.setStatus(1);
						CALCULATED_COLUMNS_CACHE.put(asyncIdentifier, calculationResult);
						Map<String, Map<String, Map<String, CalculatedColumnValue>>> result = new HashMap<String, Map<String, Map<String, CalculatedColumnValue>>>();
						for(CalculatedColumnsInput calculatedColumnsInput : calculatedColumsInputList)
						{							
							if(processOneCalculatedColumnsInput(sessionId, calculationResult, result, calculatedColumnsInput))
								break;
						}
						if(calculationResult.getStatus() != 2)
						{
							calculationResult.setResult(result);
							calculationResult.setStatus(0);						
						}
						CALCULATED_COLUMNS_CACHE.put(asyncIdentifier, calculationResult);
					} 
					catch (com.werkii.server.exception.InvalidSessionException e) 
					{
						Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "InterruptedException in prepareCalculatedColums4PlanningByDocument, parameter sessionId: '" + sessionId + "', asyncIdentifier: '" + asyncIdentifier + "'", e);
					}
					finally
					{
						SessionInfo.unbindSubject(ts);
					}
				}
			};
			AsyncUtils.execAsync(runnable);
		}
	}
	private static final ThreadState bindSessionToCurrentThread(final String asyncIdentifier, SessionInfo session) 
	{
		if(session != null)
		{
			try 
			{
				return session.bindSubject();			
			} 
			catch (CometException | InvalidSessionException  e) 
			{
				Logger.getLogger(ContentLibServiceImpl.class.getName()).log(Level.WARNING, "InterruptedException in prepareCalculatedColums4PlanningByDocument, parameter sessionId: '" + session.getSessionid() + "', asyncIdentifier: '" + asyncIdentifier + "'", e);
			}
		}
		return null;
	}

	// Returns true if an error occurred; the error is stored in calculationResult.
	private boolean processOneCalculatedColumnsInput(	String sessionId,
			CalculatedColumnsResult calculationResult,
			Map<String, Map<String, Map<String, CalculatedColumnValue>>> result,
			CalculatedColumnsInput calculatedColumnsInput)
	{
		boolean errorOccured = false;
		try {
			Map<String, Map<String, Serializable>> calculatedColumnValues = calculatedColumnsInput.getCalculatedColumnValues();
			fillCalculatedColumnValues(sessionId, calculatedColumnsInput.getPlanning(), calculatedColumnValues, calculatedColumnsInput.getGetMethodsList(), calculatedColumnsInput.getEntityModelIdentifier());
			if (!calculatedColumnValues.isEmpty())
			{
				result.put(calculatedColumnsInput.getDocumentId(), CALCULATED_COLUMNS_UTILS.getCalculatedColumnValues(calculatedColumnsInput. getEntityModelIdentifier(),
								sessionId, calculatedColumnValues));
			}
			else
			{
				Map<String, Map<String, CalculatedColumnValue>> empty = new HashMap<String, Map<String, CalculatedColumnValue>>();
				result.put(calculatedColumnsInput.getDocumentId(), empty);
			}
		} catch (Exception e)
		{
			calculationResult.setException(ServerExceptionsUtils.createException(e, "en"));
			calculationResult.setStatus(2);
			errorOccured = true;
		}
		return errorOccured;
	}
	
}
