package com.velvilia.content.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.ContentLibService;
import com.velvilia.content.server.cord.CordServerUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.identifiers.IdentifiersHelper;
import com.velvilia.content.server.keyvalues.KeyValuesServerUtils;
import com.velvilia.content.server.menu.ServerMenuUtils;
import com.velvilia.content.server.price.PriceServerUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.config.EntityDialogConfig;
import com.velvilia.content.shared.content.ContentDetailsConfig;
import com.velvilia.content.shared.content.ContentUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.cord.CordsUtils;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValueConfig;
import com.velvilia.content.shared.keyvalues.KeyValuesConfig;
import com.velvilia.content.shared.keyvalues.KeyValuesUtils;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.parameters.ParamDropDownValue;
import com.velvilia.content.shared.parameters.ParametersUtils;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.price.PriceUtils;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.text.TextUtils;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.planning.ejb.config.TabConfig;
import com.werkii.server.ejb.mail.MailLocal;
import com.werkii.server.entities.cometStandard.PucParamDropdownValue;
import com.werkii.server.exception.ServerException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ContentLibServiceImpl extends RemoteServiceServlet implements ContentLibService {

	@Override
	public List<KeyValue> setEntityKeyValues(String sessionId, String model, String searchStr, List<KeyValue> keyValues) throws ApplicationException {    
		List<KeyValue> result = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.KeyValue> serverKeyValues = KeyValuesServerUtils.toServerKeyValues(sessionId, model, keyValues);
			List<com.velvilia.pubserver.plugin.entitydata.KeyValue> resultKeyValues = ServiceLocator.getKeyValuesLocal().setEntityKeyValues(sessionId, model, searchStr, serverKeyValues);
			result = KeyValuesUtils.convertKeyValues(resultKeyValues, model, null);
			return result;
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Cord> setEntityCords(String sessionId, String model, String searchStr, List<Cord> cords, Bucket parentBucket) throws ApplicationException {
		List<Cord> result = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.Cord> serverCords = CordServerUtils.toServerCords(sessionId, model, cords, parentBucket);
			List<com.velvilia.pubserver.plugin.entitydata.Cord> resultCords = ServiceLocator.getCordsLocal().setEntityCords(sessionId, model, searchStr, serverCords);
			result = CordsUtils.convertCords(resultCords, model, parentBucket.getEntityIdentifier());
			return result;
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public ParamDropDownValue[] getPucParamDropDownValue(String sessionId, int paramId) throws ApplicationException {
		ParamDropDownValue[] result = null;
		try {
			PucParamDropdownValue[] drops = ServiceLocator.getParametersLocal().getPucParamDropDownValue(sessionId, paramId);
			result = ParametersUtils.convertDropDownValues(drops);
			return result;
		} catch (ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public List<Price> setEntityPrices(String sessionId, String model, String searchStr, List<Price> prices) throws ApplicationException {
		List<Price> result = null;
		try {
			List<com.velvilia.pubserver.plugin.entitydata.Price> serverPrices = PriceServerUtils.toServerPrices(sessionId, model, prices);
			List<com.velvilia.pubserver.plugin.entitydata.Price> resultPrices = ServiceLocator.getPricesLocal().setEntityPrices(sessionId, model, searchStr, serverPrices);
			result = PriceUtils.convertPrices(resultPrices, model, null);
			return result;
		} catch (EntityManagerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public boolean checkIsJobForDocument(String sessionId, String documentId) throws ApplicationException {
		boolean result = false;
		try {
			result =  ServiceLocator.getServerJobsActionsLocal().checkIsJobForDocument(sessionId, documentId);
			return result;
		} catch (ServerException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public String mailIt(String from, String to, String subject, String textmessage) throws ApplicationException {
		try {
			MailLocal.SentStatus resultStatus = ServiceLocator.getSendMailLocal().mailIt(from, to, subject, textmessage);
			return resultStatus.toString();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public com.velvilia.content.shared.context.ContextCriteria getContextCriteria(String sessionId, String modelName, String customerName, String configName) throws ApplicationException {
		com.velvilia.content.shared.context.ContextCriteria result = null;
		try {
			if (configName == null || configName.isEmpty()) {
				throw new ApplicationException("Config name is empty !");
			}
			String customer = customerName;
			if (customer == null || customer.isEmpty()) {
				customer = getActiveClient(sessionId);
			}
			com.werkii.planning.ejb.config.ContextCriteria serverContextCriteria = ServiceLocator.getGuiConfigsLocal().getContextCriteria(modelName, customer, configName);
			result = ContextUtils.createContextCriteria(serverContextCriteria);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public KeyValuesConfig getKeyValuesConfig(String modelName, String customerName, String language) throws ApplicationException {
		KeyValuesConfig result = null;
		try {
			com.werkii.planning.ejb.config.KeyValuesConfig serverKeyValuesConfig = ServiceLocator.getGuiConfigsLocal().getKeyValuesConfig(modelName, customerName, "KeyValuesConfig.xml");
			result = KeyValuesUtils.createKeyValuesConfig(serverKeyValuesConfig, language);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public KeyValuesConfig getKeyValuesConfiguration(String sessionId, String model, String locale, String entity, String language) throws ApplicationException {
		KeyValuesConfig result = null;
		try {
			String clientName = getActiveClient(sessionId);
			result = getKeyValuesConfig(model, clientName, language);
			if (result != null) {
				KeyValueConfig config = KeyValuesUtils.getSingleConfig(result, entity);
				if (config != null) {
					EntityDialogConfig dialogConfig = getEntityDialogConfigForClient(sessionId, model, config.getEditorConfig(), locale, clientName);
					result.setDialogConfig(dialogConfig);
				}
			}
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	private EntityDialogConfig getEntityDialogConfigForClient(String sessionId, String modelName, String configName, String language, String clientName) throws ApplicationException {
		try {
			com.werkii.planning.ejb.gui.Gui config = ServiceLocator.getEntityDialogLocal().getEntityDialogConfigForClient(modelName, configName, clientName);
			return ConfigUtils.convertEntityDialogConfig(sessionId, config, language);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public BucketsTreeConfig getBucketsTreeConfig(String sessionId, String configName, String language) throws ApplicationException {
		BucketsTreeConfig result = null;
		try {
			if (configName == null || configName.isEmpty()) {
				throw new ApplicationException("Config name is empty !");
			}
			com.werkii.planning.ejb.config.BucketsTreeConfig serverBucketsTreeConfig = ServiceLocator.getGuiConfigsLocal().getBucketsTreeConfig(configName);
			ServerMenuUtils.setTypeOfWizardForMenuItem(serverBucketsTreeConfig);
			result = BucketUtils.convertBucketsTreeConfig(sessionId, serverBucketsTreeConfig, language);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public ContentDetailsConfig getContentDetailsConfig(String sessionId, String configName, String language) throws ApplicationException {
		ContentDetailsConfig result = null;
		try {
			if (configName == null || configName.isEmpty()) {
				throw new ApplicationException("Config name is empty !");
			}
			com.werkii.planning.ejb.config.ContentDetailsConfig serverConfig = ServiceLocator.getGuiConfigsLocal().getContentDetailsConfig(configName);
			List<TabConfig> tabConfigs = serverConfig.getListOfTabConfigs();
			for (TabConfig tabConfig : tabConfigs) {
				ServerMenuUtils.setTypeOfWizardForMenuItem(tabConfig);
			}
			result = ContentUtils.convertContentDetailsConfig(serverConfig, language);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	public static Serializable callPluginMethodWithResult(String mappedName, String methodName, Object[] parameters) throws ApplicationException {
		try {
			return (Serializable) ReflectionAPIUtils.callPluginMethodWithException(mappedName, methodName, parameters, true);
		} catch (ParameterInterpreterException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public void callPluginMethod(String sessionId, String mappedName, String methodName, List<Map<String, String>> parameters) throws ApplicationException {
		callPlugin(mappedName, methodName, parameters);
	}

	private Object callPlugin(String mappedName, String methodName, Object parameters) throws ApplicationException {
		Object result = null;
		try {
			result = ReflectionAPIUtils.callPluginMethodWithException(mappedName, methodName, new Object[]{parameters}, true);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Bucket> dataProviderGetBuckets(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Bucket> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			result = BucketUtils.convertBuckets((List) rawResult, entityModel, null);
			setAdditionalInfoToBuckets(sessionId, entityModel, result);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	private Object dataProviderGet(String sessionId, String entityModel, String dataProviderId, Map<String, Object> constants) throws ApplicationException {
		Object result = null;
		try {
			result = ServiceLocator.getDataProvider().get(sessionId, dataProviderId, entityModel, "", "", "", "", "", "", "", "", "", "", "", "", "", constants);
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String dataProviderGetString(DataProviderInput dataProviderInput) throws ApplicationException {
		String result = null;
		try {
			List<String> list = (List<String>) ServiceLocator.getDataProvider().get(dataProviderInput.getSessionId(), dataProviderInput.getDataProviderId(), dataProviderInput.getEntityModel(),
					dataProviderInput.getEntityIdentifier(), dataProviderInput.getResultEntityIdentifier(), dataProviderInput.getRecordIdentifier(), dataProviderInput.getRecordGroupIdentifier(),
					dataProviderInput.getSearchstring(), dataProviderInput.getAssortment(), dataProviderInput.getCountry(), dataProviderInput.getLanguage(), dataProviderInput.getWell(),
					dataProviderInput.getPublicationId(), dataProviderInput.getTargetgroup(), dataProviderInput.getMarket(), dataProviderInput.getDocumentId(), dataProviderInput.getConstants());
			if (list != null && !list.isEmpty()) {
				result = list.get(0);
			}
			return result;
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Price> dataProviderGetPrices(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Price> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			result = PriceUtils.convertPrices((List<com.velvilia.pubserver.plugin.entitydata.Price>) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<KeyValue> dataProviderGetKeyValues(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<KeyValue> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			result = KeyValuesUtils.convertKeyValues((List<com.velvilia.pubserver.plugin.entitydata.KeyValue>) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MediaAsset> dataProviderGetMediaAssets(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<MediaAsset> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			result = MediaAssetsUtils.convertMediaAssets(sessionId, entityModel, (List) rawResult, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Text> dataProviderGetTexts(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Text> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			result = TextUtils.convertTexts((List) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Cord> dataProviderGetCords(String sessionId, String entityModel, DataProvider dataProvider, Map<String, Object> constants) throws ApplicationException {
		List<Cord> result = null;
		try {
			Object rawResult = ServiceLocator.getDataProvider().get(sessionId, dataProvider.getIdentifier(), entityModel,
					dataProvider.getEntityId(), dataProvider.getResultEntityId(), dataProvider.getRecordId(), dataProvider.getRecordGroupId(), dataProvider.getSearchString(), dataProvider.getAssortment(),
					dataProvider.getCountry(), dataProvider.getLanguage(), dataProvider.getWell(), dataProvider.getPublication(), dataProvider.getTargetGroup(), dataProvider.getMarket(), dataProvider.getDocumentId(),
					constants);
			result = CordsUtils.convertCords((List<com.velvilia.pubserver.plugin.entitydata.Cord>) rawResult, entityModel, null);
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> dataProviderGetMapStringString(DataProviderInput dataProviderInput) throws ApplicationException {
		Map<String, String> result = null;
		try {
			result = (Map<String, String>) ServiceLocator.getDataProvider().get(dataProviderInput.getSessionId(), dataProviderInput.getDataProviderId(), dataProviderInput.getEntityModel(),
					dataProviderInput.getEntityIdentifier(), dataProviderInput.getResultEntityIdentifier(), dataProviderInput.getRecordIdentifier(), dataProviderInput.getRecordGroupIdentifier(),
					dataProviderInput.getSearchstring(), dataProviderInput.getAssortment(), dataProviderInput.getCountry(), dataProviderInput.getLanguage(), dataProviderInput.getWell(),
					dataProviderInput.getPublicationId(), dataProviderInput.getTargetgroup(), dataProviderInput.getMarket(), dataProviderInput.getDocumentId(), dataProviderInput.getConstants());
			return result;
		} catch (DataProviderException e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public String getActiveClient(String sessionId) throws ApplicationException {
		try {
			return ServiceLocator.getClientManagerLocal().getDefaultClient();
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}

	@Override
	public String prepareRecordstringId(String sessionId, String model, int type, EntityClass entity) throws ApplicationException {
		try {
			return IdentifiersHelper.calculateRecordStringId(sessionId, model, type, entity);
		} catch (Exception e) {
			throw ServerExceptionsUtils.createException(e, "en");
		}
	}
}
