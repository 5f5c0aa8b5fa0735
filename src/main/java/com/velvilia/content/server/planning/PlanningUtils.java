/*
 * Converts plannings between the server entity-data form and the shared client form, in both
 * directions. On the way in, convertPlanning walks a server planning tree depth-first. For each
 * node, createPlanning copies the fields, looks up labels through the caller's caches, converts
 * the children, then converts the reference lists and links references to the converted children.
 * setDataProviderIdentifiersForPlanning then copies data-provider ids onto the children. On the
 * way out, toServerPlanningWithCheckAndUpdate loads or creates each server planning, merges its
 * reference lists, replaces parent objects with parent ids and relinks bucket references to server
 * plannings. The caches passed in are shared maps that the lookups fill as conversion proceeds.
 */
package com.velvilia.content.server.planning;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.calculatedcolumn.CalculatedColumnUtils;
import com.velvilia.content.server.contentmetadata.ServerContentMetaDataUtils;
import com.velvilia.content.server.pagetemplates.PageTemplatesServerUtils;
import com.velvilia.content.server.templates.TemplatesServerUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataUtils;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.cord.CordsUtils;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValuesUtils;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningInfo;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.price.PriceUtils;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.text.TextUtils;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.BucketPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.CordPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.KeyValuePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MediaAssetPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.MetaDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.PricePlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TableDataPlanningReference;
import com.velvilia.pubserver.plugin.entitydata.TextPlanningReference;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PlanningUtils
{
    /**
     * Entity identifier that createPlanning and getPlanningsInfo compare against. A planning
     * carrying it, or whose direct parent carries it, gets its content metadata loaded in the
     * briefing branch, and getPlanningsInfo reports only plannings that carry it.
     */
    private static final String REALGRIDELEMENT = "REALGRIDELEMENT";
    
    /**
     * Class names on which createEntityObject switches. A reference with any other class name,
     * such as those in the bucket, metadata or table-data lists, gets no embedded entity object.
     */
    private static final String CON_TEXT = "CON_TEXT";
    private static final String CON_PRICE = "CON_PRICE";
    private static final String CON_KEY_VALUE = "CON_KEY_VALUE";
    private static final String CON_CORD = "CON_CORD";
    private static final String CON_MEDIA_ASSET = "CON_MEDIA_ASSET";

    /**
     * One shared instance serves every calculated-column conversion in this class; no per-call
     * state is set on it here.
     */
    private static final CalculatedColumnUtils CALCULATED_COLUMNS_UTILS = new CalculatedColumnUtils();

    /**
     * Not instantiable; every member is static.
     */
    private PlanningUtils() {}

    /**
     * Converts each server planning in the input list into a client planning whose parent is
     * parameters.getParent(). createPlanning calls back into this method for the children, so the
     * whole tree is converted. Each level's call runs the data-provider pass on its own result, so
     * deeper levels are visited again by every ancestor's pass.
     */
    public static List<Planning> convertPlanning(ConvertPlanningParameters parameters) throws PubServerException
    {
        List<Planning> result = new ArrayList<>();

        // A null input list returns an empty list and skips the data-provider pass entirely.
        if (null != parameters.getInputList())
        {
            for (com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning : parameters.getInputList())
            {
                // Every setting, including the three caches and the calculated-column map, is
                // passed on, so the recursion shares state with the top-level call. The
                // content-metadata flag is not passed on, so descendants are never converted
                // through the direct content-metadata branch.
                Planning planning = createPlanning(new PlanningConvertToLocalData().
                    setSessionId(parameters.getSessionId()).
                    setModel(parameters.getModel()).
                    setServerPlanning(serverPlanning).
                    setParent(parameters.getParent()).
                    setDataProviders(parameters.getDataProviders()).
                    setCalculatedColumnValues(parameters.getCalculatedColumnValues()).
                    setFillEmptyCalculatedColumn(parameters.isFillEmptyCalculatedColumns()).
                    setCacheOfTemplates(parameters.getCacheOfTemplates()).
                    setCacheOfPageTemplateAMF(parameters.getCacheOfPageTemplateAMF()).
                    setCacheOfEntities(parameters.getCacheOfEntities()));
                // createPlanning returns null only for a null server planning entry, so such
                // entries are dropped instead of leaving gaps in the list.
                if (null != planning)
                {
                    result.add(planning);
                }
            }

            // Runs only after the whole level is converted, because it reads each planning's
            // finished bucket list and child list.
            setDataProviderIdentifiersForPlanning(result);
        }

        return result;
    }

    /**
     * Converts one server planning and converts its own content metadata directly from the server
     * copy. No parent, data providers or calculated-column map is supplied, so the result has no
     * parent planning and calculated columns are skipped. Children converted on the way get no
     * data provider and use the briefing branch for metadata.
     */
    public static Planning convertPlanningWithContentMetaData(String sessionId, String model, com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning, Map<Integer,PageItem> cacheOfTemplates, Map<String, PageTemplateAMF> cacheOfPageTemplateAMF, Map<String, Entity> cacheOfEntities) throws PubServerException
    {
        return createPlanning(
            new PlanningConvertToLocalData().
            setSessionId(sessionId).
            setModel(model).
            setServerPlanning(serverPlanning).
            setConvertContentMetaData(true).
            setCacheOfTemplates(cacheOfTemplates).
            setCacheOfPageTemplateAMF(cacheOfPageTemplateAMF).
            setCacheOfEntities(cacheOfEntities)
        );
    }

    /**
     * Walks the client tree recursively. For each planning, every child that is the target of one
     * of the planning's bucket references receives that reference's data-provider identifier.
     * Example: planning P has bucket reference R with refPlanning "c1" and data provider D; P's
     * child "c1" gets D's identifier.
     */
    private static void setDataProviderIdentifiersForPlanning(List<Planning> plannings)
    {
        if (plannings != null && !plannings.isEmpty())
        {
            for (Planning planning : plannings)
            {
                setDataProvidersIds(planning.getBucketList(), planning.getListPlanning());
                if (planning.getListPlanning() != null)
                {
                    setDataProviderIdentifiersForPlanning(planning.getListPlanning());
                }
            }
        }
    }

    /**
     * Does nothing unless both lists are non-null. A child with no matching reference, or whose
     * reference has no data provider, keeps its current data-provider id.
     */
    private static void setDataProvidersIds(List<EntityPlanningReference> bucketList, List<Planning> listPlanning)
    {
        if (bucketList != null && listPlanning != null)
        {
            for (Planning planning : listPlanning)
            {
                EntityPlanningReference ref = getReferenceForPlanningId(planning.getIdentifier(), bucketList);
                if (ref != null && ref.getDataProvider() != null)
                {
                    planning.setDataProviderId(ref.getDataProvider().getIdentifier());
                }
            }
        }
    }

    /**
     * Linear search returning the first reference whose target planning has the given identifier,
     * or null when there is none. References without a target are skipped, and target identifiers
     * must be non-null because equals is called on them.
     */
    private static EntityPlanningReference getReferenceForPlanningId(String identifier, List<EntityPlanningReference> bucketList)
    {
        EntityPlanningReference result = null;

        for (EntityPlanningReference ref : bucketList)
        {
            if (ref.getRefPlanning() != null)
            {
                if (ref.getRefPlanning().getIdentifier().equals(identifier))
                {
                    result = ref;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Builds one client planning, or returns null for a null server planning. The steps run in
     * this order: copy fields, look up labels, convert children, convert reference lists, then
     * calculated columns, content metadata and template info. Children come before references
     * because createReference links references to already converted children by identifier.
     */
    private static Planning createPlanning(PlanningConvertToLocalData inputData) throws PubServerException
    {
        Planning result = null;

        com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning = inputData.getServerPlanning();
        final String sessionId = inputData.getSessionId();
        List<DataProvider> dataProviders = inputData.getDataProviders();

        if (null != serverPlanning)
        {
            result = new Planning();

            result.setEntityIdentifier(serverPlanning.getEntityIdentifier());
            result.setExist("");
            result.setCreatedBy(serverPlanning.getCreatedBy());
            result.setCreatedOn(serverPlanning.getCreatedOn());
            result.setDeleted(serverPlanning.getDeleted());
            result.setDocumentId(serverPlanning.getDocumentId());
            result.setDpTemplateId(serverPlanning.getDpTemplateId());
            result.setIdentifier(serverPlanning.getIdentifier());
            result.setImport_id(serverPlanning.getImport_id());
            result.setLabel(serverPlanning.getLabel());
            result.setPageId(serverPlanning.getPageId());
            result.setPageNo(serverPlanning.getPageNumber());
            // The parent is the client planning being built one level up, or null at the top
            // level.
            result.setParentPlanning(inputData.getParent());
            result.setPrintTemplateId(serverPlanning.getPrintTemplateId());
            result.setSequence(serverPlanning.getSequence());
            result.setUpdatedBy(serverPlanning.getUpdatedBy());
            result.setUpdatedOn(serverPlanning.getUpdatedOn());
            result.setUsePrintPageTemplate(serverPlanning.isUsePrintPageTemplate());
            // Null coordinates become 0, so the client always holds numeric positions.
            result.setxPosBottomRight((serverPlanning.getxPosBottomRight() == null ? 0 : serverPlanning.getxPosBottomRight()));
            result.setxPosTopLeft((serverPlanning.getxPosTopLeft() == null ? 0 : serverPlanning.getxPosTopLeft()));
            result.setyPosBottomRight((serverPlanning.getyPosBottomRight() == null ? 0 : serverPlanning.getyPosBottomRight()));
            result.setyPosTopLeft((serverPlanning.getyPosTopLeft() == null ? 0 : serverPlanning.getyPosTopLeft()));
            Context ctx = ContextUtils.createContext(serverPlanning.getContext());
            result.setContext(ctx);
            // Marks the planning as having come from the server.
            result.setSavedOnServer(true);

            result.setPageTemplateId(serverPlanning.getPageTemplateId());
            // Gets an empty string when the page-template id is null or empty, when no template is
            // found, or when the lookup fails.
            result.setPageTemplateLabel(getPageTemplateLabel(sessionId, serverPlanning.getPageTemplateId(), inputData.getCacheOfPageTemplateAMF()));
            result.setPageTemplateElementId(serverPlanning.getPageTemplateElementId());

            result.setBucketEntityIdentifier(serverPlanning.getEntityBucketId());
            // The entity cache must be non-null, because getEntity reads from it before anything
            // else.
            result.setEntityLabel(getEntityLabel(serverPlanning.getEntityBucketId(), serverPlanning.getEntityModelId(), inputData.getCacheOfEntities()));
            result.setBucketEntityModel(serverPlanning.getEntityModelId());

            result.setBucketId(serverPlanning.getBucketId());

            // The parent is set to this half-built planning, so every child points back at the
            // object returned from this call.
            final ConvertPlanningParameters parameters = new ConvertPlanningParameters().
                setSessionId(sessionId).
                setModel(inputData.getModel()).
                setInputList(serverPlanning.getListPlanning()).
                setParent(result).
                setDataProviders(dataProviders).
                setCalculatedColumnValues(inputData.getCalculatedColumnValues()).
                setFillEmptyCalculatedColumns(inputData.isFillEmptyCalculatedColumn()).
                setCacheOfTemplates(inputData.getCacheOfTemplates()).
                setCacheOfPageTemplateAMF(inputData.getCacheOfPageTemplateAMF()).
                setCacheOfEntities(inputData.getCacheOfEntities());

            // Children are converted here, before any reference list, so listOfSubPlanning can
            // serve as the lookup for reference targets below.
            List<Planning> listOfSubPlanning = convertPlanning(parameters);
            result.setListPlanning(listOfSubPlanning);

            // All eight lists are converted the same way with the same children, so any reference
            // with a target can link to a converted child. Each conversion may call the facade
            // once per reference to load its embedded entity object.
            List<EntityPlanningReference> listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getBucketList(), dataProviders, listOfSubPlanning);
            result.setBucketList(listOfReference);

            listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getCordList(), dataProviders, listOfSubPlanning);
            result.setCordList(listOfReference);

            listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getKeyValueList(), dataProviders, listOfSubPlanning);
            result.setKeyValueList(listOfReference);

            listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getMediaAssetList(), dataProviders, listOfSubPlanning);
            result.setMediaAssetList(listOfReference);

            listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getMetaData(), dataProviders, listOfSubPlanning);
            result.setMetaDataList(listOfReference);

            listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getPriceList(), dataProviders, listOfSubPlanning);
            result.setPriceList(listOfReference);

            listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getTableDataList(), dataProviders, listOfSubPlanning);
            result.setTableDataList(listOfReference);

            listOfReference = convertEntityPlanningReference(sessionId, serverPlanning, serverPlanning.getTextList(), dataProviders, listOfSubPlanning);
            result.setTextList(listOfReference);
            
            // Calculated columns are filled only when the caller supplied a value map; otherwise
            // the field is left unset.
            if (null != inputData.getCalculatedColumnValues())
            {
                result.setCalculatedColumns(getCalculatedColumnsValues(inputData, serverPlanning, sessionId));
            }
            
            // The direct branch converts the server copy's own metadata. The briefing branch
            // queries the service only for plannings that carry the marker or whose parent does,
            // and leaves null for all others.
            if( inputData.isConvertContentMetaData() )
            {
            	result.setContentMetaData( ContentMetaDataUtils.convertMetaData( serverPlanning.getContentMetaData(), inputData.getModel(), sessionId ) );
            }
            else
            {
                result.setContentMetaData( getContentMetaDataForBriefing( sessionId, inputData.getModel(), serverPlanning ) );
            }
            
            // Runs last and only sets template fields when a positive print-template id was copied
            // above.
            setTemplateInfo( sessionId, result, inputData.getCacheOfTemplates() );
        }

        return result;
    }

    /**
     * Looks up the map entry for the server planning's identifier and returns null when that key
     * is absent. With the fill-empty flag set, the entry is turned into empty values. Otherwise
     * values are computed for the planning's entity model and session.
     */
    private static Map<String, CalculatedColumnValue> getCalculatedColumnsValues(PlanningConvertToLocalData inputData,
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning, final String sessionId)
    {
        return inputData.isFillEmptyCalculatedColumn()
                ? (inputData.getCalculatedColumnValues().containsKey(serverPlanning.getIdentifier()) ? CALCULATED_COLUMNS_UTILS.getEmptyCalcultedColumnValue(inputData.getCalculatedColumnValues().get(serverPlanning.getIdentifier())) : null)
                : (inputData.getCalculatedColumnValues().containsKey(serverPlanning.getIdentifier()) ? CALCULATED_COLUMNS_UTILS.getCalcultedColumnValue(serverPlanning.getEntityModelId(), sessionId, inputData.getCalculatedColumnValues().get(serverPlanning.getIdentifier())) : null);
    }

	/**
	 * Loads the print template through the cache only for a positive id; an id of 0 or below
	 * leaves the template fields unset. The template id is stored as a decimal string, so id 42
	 * becomes "42". A null template leaves the fields untouched.
	 */
	private static void setTemplateInfo(String sessionId, Planning result, Map<Integer,PageItem> cache) throws ServerException 
	{
		if( result.getPrintTemplateId() > 0 )
		{
			PageItem template = TemplatesServerUtils.getTemplateCached( sessionId, result.getPrintTemplateId(), cache  );
			
			if( template != null )
			{
				result.setTemplate( Integer.toString( template.getId() ) );
				result.setTemplateLabel( template.getName() );
			}
			
		}
		
	}

    /**
     * Loads metadata from the content-metadata service only when this planning or its direct
     * parent carries the marker; a grandparent is not checked. Any other planning gets null. The
     * query is keyed by the planning's entity identifier and identifier.
     */
    private static List<ContentMetaData> getContentMetaDataForBriefing(final String sessionId, final String model, 
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning) throws EntityManagerException
    {
        List<ContentMetaData> result = null;
        
        if( REALGRIDELEMENT.equals( serverPlanning.getEntityIdentifier() ) || parentIsRealGrid( serverPlanning.getParentPlanning() ) )
        {
            List<com.velvilia.pubserver.plugin.entitydata.ContentMetaData> serverContent = 
                ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfPlanning( sessionId, model, serverPlanning.getEntityIdentifier(), 
                    serverPlanning.getIdentifier(), "", null, "" );
            result = ContentMetaDataUtils.convertMetaData( serverContent, model, sessionId );
        }
        
        return result;
    }

    /**
     * A null parent counts as not carrying the marker.
     */
    private static boolean parentIsRealGrid(com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning)
    {
        return parentPlanning != null && REALGRIDELEMENT.equals( parentPlanning.getEntityIdentifier() );
    }

    /**
     * A ServerException from the lookup is logged at SEVERE and swallowed, so a failing template
     * lookup never aborts the conversion; the label just stays empty.
     */
    private static String getPageTemplateLabel(final String sessionId, final String pageTemplateId, final Map<String, PageTemplateAMF> cache)
    {
        String result = "";
        if (pageTemplateId != null && !pageTemplateId.isEmpty())
        {
            try
            {
                PageTemplateAMF pt = PageTemplatesServerUtils.getPageTemplateAMFCached(sessionId, pageTemplateId, cache);
                if (pt != null)
                {
                    result = pt.getName();
                }
            } catch (ServerException e)
            {
                Logger.getLogger(PlanningUtils.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
        return result;
    }

    /**
     * Returns an empty string when no entity is found, so callers never receive null from here
     * unless the entity's own label is null.
     */
    private static String getEntityLabel(String entityBucketId, String modelIdentifier, Map<String, Entity> cache)
    {
        Entity entity = getEntity(entityBucketId, modelIdentifier, cache);
        String entityLabel = "";
        if (entity != null)
        {
            entityLabel = entity.getLabel();
        }
        return entityLabel;
    }

    /**
     * The cache is keyed by entity bucket id alone, so the model identifier only matters on a
     * miss. Only non-null results are stored, so an id that is never found repeats the service
     * call every time.
     */
    private static Entity getEntity(String entityBucketId, String modelIdentifier, Map<String, Entity> cache)
    {
        Entity result = cache.get(entityBucketId);
        if (result == null)
        {
            result = ServiceLocator.getEntitiesLocal().getEntityBucketForEntityId(modelIdentifier, entityBucketId);
            if (result != null)
            {
                cache.put(entityBucketId, result);
            }
        }
        return result;
    }

    /**
     * Produces one client reference per server reference, in the same order. A null input list
     * gives an empty, non-null list.
     */
    private static List<EntityPlanningReference> convertEntityPlanningReference(String sessionId,
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning,
            List<? extends com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference> refList,
            List<DataProvider> dataProviders, List<Planning> plannings) throws PubServerException
    {
        List<EntityPlanningReference> result = new ArrayList<>();

        if (refList != null)
        {
            for (com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref : refList)
            {
                final EntityPlanningReference reference = createReference(sessionId, serverPlanning, ref, dataProviders, plannings);
                result.add(reference);
            }
        }

        return result;
    }

    /**
     * Copies the reference fields and resolves the data provider by identifier from the given
     * list, leaving it null when absent. It also loads the embedded entity object through the
     * facade. This runs for every reference list, not only buckets.
     */
    private static EntityPlanningReference createReference(String sessionId,
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning,
            com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref,
            List<DataProvider> dataProviders, List<Planning> plannings) throws PubServerException
    {
        final EntityPlanningReference result = new EntityPlanningReference();

        result.setClassName(ref.getClassName());
        result.setEntityIdentifier(ref.getEntityIdentifier());
        result.setIdentifier(ref.getIdentifier());
        Context ctx = ContextUtils.createContext(ref.getContext());
        result.setContext(ctx);
        result.setSequence(ref.getSequence());
        result.setActive(ref.getActive());
        result.setDataProvider(getDataProvider(ref.getDataProvider(), dataProviders));
        result.setObject(createEntityObject(sessionId, serverPlanning, ref));

        // The target is searched through the whole converted child tree. The link is made both
        // ways, so the child's bucket-entity reference points back at this reference. When no
        // converted planning matches, refPlanning stays unset.
        if (ref.getRefPlanning() != null)
        {
             Planning planning = getPlanning(ref.getRefPlanning().getIdentifier(), plannings);
             if (planning != null)
             {
                result.setRefPlanning(planning);
                planning.setBucketEntityReference(result);
             }
        }

        result.setUniqueIdentifier(ref.getUniqueIdentifier());

        return result;
    }

    /**
     * The class name must be non-null, because switching on a null String throws
     * NullPointerException. Unlisted class names return null.
     */
    private static EntityClass createEntityObject(String sessionId,
            com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning,
            final com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref) throws EntityManagerException
    {
        EntityClass result = null;

        switch (ref.getClassName())
        {
            case CON_MEDIA_ASSET:
                result = createMediaAsset(sessionId, parentPlanning, ref);
                break;
            case CON_CORD:
                result = createCord(sessionId, parentPlanning, ref);
                break;
            case CON_KEY_VALUE:
                result = createKeyValue(sessionId, parentPlanning, ref);
                break;
            case CON_PRICE :
                result = createPrice(sessionId, parentPlanning, ref);
                break;
            case CON_TEXT:
                result = createText(sessionId, parentPlanning, ref);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Queries media assets by the reference's identifier and entity identifier within the parent
     * planning's entity model. Only the first converted asset is kept, and an empty or null result
     * gives null.
     */
    private static EntityClass createMediaAsset(String sessionId,
    		com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning,
            com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref) throws
            EntityManagerException
    {
        MediaAsset result = null;

        List<com.velvilia.pubserver.plugin.entitydata.MediaAsset> mediaAssets = ServiceLocator.getFacadeLocal().
                getEntityMediaAssetsByIdentifier(sessionId, parentPlanning.getEntityModelId(), ref.
                getIdentifier(), ref.getEntityIdentifier(), null, "");

        if (mediaAssets != null && !mediaAssets.isEmpty())
        {
            // Index 0 is read, so the conversion must yield at least one element for a non-empty
            // input.
            List<MediaAsset> localMedia = MediaAssetsUtils.convertMediaAssets(sessionId, parentPlanning.getEntityModelId(), mediaAssets, ref.
                            getEntityIdentifier());
            result = localMedia.get(0);
        }

        return result;
    }

    /**
     * Returns null at once when the reference names a non-blank data provider. Otherwise it loads
     * every cord of the parent planning's bucket and context and converts only the first one whose
     * identifier matches the reference.
     */
    private static EntityClass createCord(String sessionId,
    		com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning,
            com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref) throws
            EntityManagerException
    {
        Cord result = null;
        if (ref.getDataProvider() != null && !ref.getDataProvider().trim().isEmpty())
        {
            return null;
        }

        List<com.velvilia.pubserver.plugin.entitydata.Cord> cords = ServiceLocator.getFacadeLocal().
                getEntityCordsOfBuckets(sessionId, parentPlanning.getEntityModelId(), parentPlanning.getBucketId(), parentPlanning.getEntityBucketId(), parentPlanning.getContext());
        if (cords != null)
        {
            for (com.velvilia.pubserver.plugin.entitydata.Cord cord : cords)
            {
                // Cord identifiers must be non-null. The first match wins, and no match leaves the
                // result null.
                if (cord.getIdentifier().equals(ref.getIdentifier()))
                {

                    List<com.velvilia.pubserver.plugin.entitydata.Cord> inputList = new ArrayList<>();

                    inputList.add(cord);
                    List<Cord> localMedia = CordsUtils.convertCords(inputList, parentPlanning.getEntityModelId(), null);
                    result = localMedia.get(0);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Same pattern as media assets, except that the converter receives the reference's identifier
     * rather than its entity identifier.
     */
    private static EntityClass createKeyValue(String sessionId,
    		com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning,
            com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref) throws
            EntityManagerException
    {
        KeyValue result = null;

        List<com.velvilia.pubserver.plugin.entitydata.KeyValue> keyValues = ServiceLocator.getFacadeLocal().
                getEntityKeyValuesByIdentifier(sessionId, parentPlanning.getEntityModelId(), ref.
                getIdentifier(), ref.getEntityIdentifier(), null, "");

        if (keyValues != null && !keyValues.isEmpty())
        {
            List<KeyValue> localMedia = KeyValuesUtils.convertKeyValues(keyValues, parentPlanning.getEntityModelId(),
                        ref.getIdentifier());
            result = localMedia.get(0);
        }

        return result;
    }

    /**
     * Same pattern as media assets: the first converted price, or null when the query returns
     * nothing.
     */
    private static EntityClass createPrice(String sessionId,
    		com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning,
            com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref) throws
            EntityManagerException
    {
        Price result = null;

        List<com.velvilia.pubserver.plugin.entitydata.Price> prices = ServiceLocator.getFacadeLocal().
                getEntityPricesByIdentifier(sessionId, parentPlanning.getEntityModelId(), ref.getIdentifier(), ref.getEntityIdentifier(), null, "");

        if (prices != null && !prices.isEmpty())
        {
            List<Price> localPrice = PriceUtils.convertPrices(prices, parentPlanning.getEntityModelId(), ref.getEntityIdentifier());
            result = localPrice.get(0);
        }

        return result;
    }

    /**
     * Same pattern as media assets: the first converted text, or null when the query returns
     * nothing.
     */
    private static EntityClass createText(String sessionId,
    		com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning,
            com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference ref) throws
            EntityManagerException
    {
        Text result = null;

        List<com.velvilia.pubserver.plugin.entitydata.Text> texts = ServiceLocator.getFacadeLocal().
                getEntityTextsByIdentifier(sessionId, parentPlanning.getEntityModelId(), ref.
                getIdentifier(), ref.getEntityIdentifier(), null, "");

        if (texts != null && !texts.isEmpty())
        {
            List<Text> localPrice = TextUtils.convertTexts(texts, parentPlanning.getEntityModelId(), ref.getEntityIdentifier());
            result = localPrice.get(0);
        }

        return result;
    }

    /**
     * Depth-first search in pre-order: each planning is tested before its children, and an earlier
     * sibling's whole subtree before later siblings. Example: for [A(children [B]), C] and "C", A
     * fails, the search into [B] returns null so the loop continues, and C matches.
     */
    private static Planning getPlanning(String planningIdentifier, List<Planning> plannings)
    {
        Planning result = null;

        boolean exitLoop = false;
        for (Planning planning : plannings)
        {
            if (planning.getIdentifier().equals(planningIdentifier))
            {
                result = planning;
                exitLoop = true;
            }
            else if (planning.getListPlanning() != null)
            {
                // A subtree without a match returns null, which keeps exitLoop false so the next
                // sibling is tried.
                result = getPlanning(planningIdentifier, planning.getListPlanning());
                exitLoop = result != null;
            }

            if (exitLoop)
            {
                break;
            }
        }

        return result;
    }

    /**
     * Same pre-order search as getPlanning, over the server form. setRefPlanning uses it to find a
     * bucket reference's target within the current level's subtree.
     */
    private static com.velvilia.pubserver.plugin.entitydata.Planning getServerPlanning(String identifier, List<com.velvilia.pubserver.plugin.entitydata.Planning> plannings)
    {
        com.velvilia.pubserver.plugin.entitydata.Planning result = null;

        boolean exitLoop = false;
        for (com.velvilia.pubserver.plugin.entitydata.Planning planning : plannings)
        {
            if (planning.getIdentifier().equals(identifier))
            {
                result = planning;
                exitLoop = true;
            }
            else if (planning.getListPlanning() != null)
            {
                result = getServerPlanning(identifier, planning.getListPlanning());
                exitLoop = result != null;
            }

            if (exitLoop)
            {
                break;
            }
        }

        return result;
    }

    /**
     * Returns null when the list is null or no provider's identifier equals the given one.
     * Provider identifiers must be non-null, since equals is called on them.
     */
    private static DataProvider getDataProvider(String identifier, List<DataProvider> dataProviders)
    {
        DataProvider result = null;

        if (dataProviders != null)
        {
            for (DataProvider dataProvider : dataProviders)
            {
                if (dataProvider.getIdentifier().equals(identifier))
                {
                    result = dataProvider;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Updates existing server plannings and returns only those that are changed or deleted.
     * Children are not converted and content metadata is not written.
     */
    public static List<com.velvilia.pubserver.plugin.entitydata.Planning> toServerPlanning(
            List<Planning> plannings,
            String sessionId,
            String entityModelIdentifier, 
            String user) throws EntityManagerException
    {
        return toServerPlanningWithCheckAndUpdate(new PlanningConvertToServerData().
            setPlannings(plannings).
            setSessionId(sessionId).
            setEntityModelIdentifier(entityModelIdentifier).
            setUser(user).
            setUpdateData(true).
            setCheckChanges(true).
            setConvertSubPlanning(false).
            setWithContentMetaData(false));
    }
    
    /**
     * Like toServerPlanning, but content metadata is written and every planning is returned,
     * changed or not.
     */
    public static List<com.velvilia.pubserver.plugin.entitydata.Planning> toServerPlanningWithContentMetaData(
           List<Planning> plannings,
           String sessionId,
           String entityModelIdentifier, 
           String user) throws EntityManagerException
   {
       return toServerPlanningWithCheckAndUpdate(new PlanningConvertToServerData().
           setPlannings(plannings).
           setSessionId(sessionId).
           setEntityModelIdentifier(entityModelIdentifier).
           setUser(user).
           setUpdateData(true).
           setCheckChanges(false).
           setConvertSubPlanning(false).
           setWithContentMetaData(true));
   }

    /**
     * For each client planning, loads the server copy by identifier, entity identifier and
     * context, creating it when absent or updating it when updateData is set. It then merges
     * references and replaces the parent object with a parent id. It also copies the label,
     * optionally converts children, and finally filters the result.
     */
    public static List<com.velvilia.pubserver.plugin.entitydata.Planning> toServerPlanningWithCheckAndUpdate(PlanningConvertToServerData inputData) throws EntityManagerException
    {
        List<com.velvilia.pubserver.plugin.entitydata.Planning> result = new ArrayList<>();

        if (null != inputData.getPlannings())
        {
            for (Planning planning : inputData.getPlannings())
            {
                com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning =
                        getServerPlanningByIdentifier(inputData.getSessionId(), inputData.getEntityModelIdentifier(),
                        planning.getIdentifier(), planning.getEntityIdentifier(),"", planning.getContext());

                // Not on the server yet, so a new server planning is built in memory.
                if (null == serverPlanning)
                {
                    com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning = null;
                    if (planning.getParentPlanning() != null)
                    {
                        // The parent is searched first among the top-level plannings already in
                        // this call's result, so parents listed before children resolve without a
                        // service call. Otherwise it is fetched from the server, and null means
                        // the new planning has no parent.
                        parentPlanning = getParentPlanningFromResult(inputData.getSessionId(), inputData.getEntityModelIdentifier(), result, planning.getParentPlanning());
                    }
                    serverPlanning = createServerPlanning(inputData.getSessionId(), planning,
                            inputData.getEntityModelIdentifier(), parentPlanning,
                        planning.getSequence(), inputData.getUser(), inputData.isWithContentMetaData());
                }
                else if(inputData.isUpdateData())
                {
                    // When updateData is false, an existing server copy keeps its own fields; only
                    // references and the label are taken from the client planning.
                    setUpdateInfo(inputData.getSessionId(), 
                        inputData.getEntityModelIdentifier(), 
                        serverPlanning,
                        inputData.getUser(), 
                        planning,
                        inputData.isWithContentMetaData());
                }

                // Runs for new and existing plannings alike. Besides rebuilding the reference
                // lists, it prunes server children that no longer exist on the client.
                updatePlanningReferences(serverPlanning, planning, inputData.getUser());
                updateBucketIdRecursively(serverPlanning.getListPlanning());
                // Must run after createServerPlanning, which stored the parent as an object.
                // Afterwards the parent is held only as an id, for this planning and its whole
                // child tree.
                updateParentPlanningId(serverPlanning);
                updateParentIdRecursively(serverPlanning.getListPlanning());
                // The label is copied even when updateData is false.
                updateFieldValues(serverPlanning, planning);

                // With convertSubPlanning set, the server child list is replaced by a recursive
                // conversion that uses the same flags.
                convertSubPlanning( new PlanningConvertToServerData()
                	.setSessionId( inputData.getSessionId() )
                	.setEntityModelIdentifier( inputData.getEntityModelIdentifier() )
                	.setUser( inputData.getUser() )
                	.setUpdateData( inputData.isUpdateData() )
                	.setCheckChanges( inputData.isCheckChanges() )
                	.setConvertSubPlanning( inputData.isConvertSubPlanning() )
                	.setPlanning( planning )
                	.setServerPlanning( serverPlanning )
                	.setWithContentMetaData( inputData.isWithContentMetaData() )
                );
                
                // With checkChanges off, every planning is returned. With it on, only changed ones
                // or those with deleted > 0 are returned. Example: an unchanged planning with
                // deleted 0 under checkChanges is left out, although its server object was still
                // modified above.
                if ( !inputData.isCheckChanges() || planning.isChanged() || planning.getDeleted() > 0)
                {
                    result.add(serverPlanning);
                }
            }

            // Runs after the loop because a bucket reference may target a planning that appears
            // later in the result.
            updateBucketReferenceWithPlanningRef(result, inputData.getPlannings());
        }

        return result;
    }

    /**
     * Only the label is copied here, so it is the one field kept in sync when updateData is false.
     */
    private static void updateFieldValues(com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning, Planning planning)
    {
        serverPlanning.setLabel(planning.getLabel());

    }

	/**
	 * When the flag is set, the client children are converted with the same settings, and the
	 * result replaces whatever child list updatePlanningReferences left on the server planning.
	 */
	private static void convertSubPlanning( PlanningConvertToServerData data) throws EntityManagerException
	{
        if (data.isConvertSubPlanning())
        {
            List<com.velvilia.pubserver.plugin.entitydata.Planning> subPlanning = toServerPlanningWithCheckAndUpdate( new PlanningConvertToServerData()
            	.setPlannings( data.getPlanning().getListPlanning() )
            	.setSessionId( data.getSessionId() )
            	.setEntityModelIdentifier( data.getEntityModelIdentifier() )
            	.setUser( data.getUser() )
            	.setUpdateData( data.isUpdateData() )
            	.setCheckChanges( data.isCheckChanges() )
            	.setConvertSubPlanning( data.isConvertSubPlanning() )
            	.setWithContentMetaData( data.isWithContentMetaData() )
            );
            
            data.getServerPlanning().setListPlanning( subPlanning );
        }
	}

    /**
     * Walks the server plannings recursively. For each one with a bucket list, the matching client
     * planning is searched through the whole client tree. Each of its targeted bucket references
     * then has its server counterpart pointed at a server planning.
     */
    private static void updateBucketReferenceWithPlanningRef(List<com.velvilia.pubserver.plugin.entitydata.Planning> plannings, List<Planning> localPlannings)
    {
        for (com.velvilia.pubserver.plugin.entitydata.Planning planning : plannings)
        {
            if(planning.getBucketList() != null)
            {
                Planning localPlanning = getPlanning(planning.getIdentifier(), localPlannings);
                setRefPlanning(plannings, planning, localPlanning);

            }

            if(planning.getListPlanning() != null)
            {
                // The child list becomes the search scope, so at nested levels targets are looked
                // up only within that level's subtree.
                updateBucketReferenceWithPlanningRef(planning.getListPlanning(), localPlannings);
            }
        }
    }

    /**
     * A missing client planning or a null client bucket list leaves the server references
     * unchanged.
     */
    private static void setRefPlanning(List<com.velvilia.pubserver.plugin.entitydata.Planning> plannings,
            com.velvilia.pubserver.plugin.entitydata.Planning planning,
            Planning localPlanning)
    {
        if (localPlanning != null && localPlanning.getBucketList() != null)
        {
            for (EntityPlanningReference ref : localPlanning.getBucketList())
            {
                if (ref.getRefPlanning() != null)
                {
                    setRefPlanning(plannings, planning, ref);
                }
            }
        }
    }

    /**
     * Matches the server reference by unique identifier. When no server planning in scope has the
     * target's identifier, the server reference's refPlanning is set to null.
     */
    private static void setRefPlanning(List<com.velvilia.pubserver.plugin.entitydata.Planning> plannings,
            com.velvilia.pubserver.plugin.entitydata.Planning planning,
            EntityPlanningReference ref)
    {
        com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference serverRef = getServerReference(ref.getUniqueIdentifier(), planning.getBucketList());
        if (serverRef != null)
        {
            com.velvilia.pubserver.plugin.entitydata.Planning refPlanning = getServerPlanning(ref.getRefPlanning().getIdentifier(), plannings);
            serverRef.setRefPlanning(refPlanning);
        }
    }

    /**
     * Returns the first reference whose unique identifier equals the given one, or null. Server
     * unique identifiers must be non-null, since equals is called on them.
     */
    private static com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference getServerReference(String identifier, List<BucketPlanningReference> bucketList)
    {
        com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference result = null;

        for (BucketPlanningReference ref : bucketList)
        {
            if (ref.getUniqueIdentifier().equals(identifier))
            {
                result = ref;
                break;
            }
        }

        return result;
    }

    /**
     * Replaces the parent object with its identifier and clears the object. A planning without a
     * parent object is left as is.
     */
    private static void updateParentPlanningId(com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning)
    {
        if (serverPlanning.getParentPlanning() != null)
        {
            serverPlanning.setParentPlanningId(serverPlanning.getParentPlanning().getIdentifier());
            serverPlanning.setParentPlanning(null);
        }
    }

    /**
     * Applies updateParentPlanningId to every planning in the subtree, depth-first.
     */
    private static void updateParentIdRecursively(List<com.velvilia.pubserver.plugin.entitydata.Planning> listPlanning)
    {
        if (listPlanning != null)
        {
            for (com.velvilia.pubserver.plugin.entitydata.Planning planning : listPlanning)
            {
                updateParentPlanningId(planning);
                if (planning.getListPlanning() != null && !planning.getListPlanning().isEmpty())
                {
                    updateParentIdRecursively(planning.getListPlanning());
                }
            }
        }
    }

    private static void updateBucketIdRecursively(List<com.velvilia.pubserver.plugin.entitydata.Planning> listPlanning)
    {
        if (listPlanning != null)
        {
            for (com.velvilia.pubserver.plugin.entitydata.Planning planning : listPlanning)
            {
                if (planning.getListPlanning() != null && !planning.getListPlanning().isEmpty())
                {
                    updateBucketIdRecursively(planning.getListPlanning());
                }
            }
        }
    }

    /**
     * Searches only the top level of the given list, not nested children. On a miss it falls back
     * to a server lookup by the parent's identifier and context, which may return null.
     */
    private static com.velvilia.pubserver.plugin.entitydata.Planning getParentPlanningFromResult(String sessionId, String entityModelIdentifier, List<com.velvilia.pubserver.plugin.entitydata.Planning> listPlanning, Planning parentPlanning) throws EntityManagerException
    {
        com.velvilia.pubserver.plugin.entitydata.Planning result = null;
        for (com.velvilia.pubserver.plugin.entitydata.Planning planning : listPlanning)
        {
            if (planning.getIdentifier().equals(parentPlanning.getIdentifier()))
            {
                result = planning;
                break;
            }
        }

        if (result == null)
        {
            result = getServerPlanningByIdentifier(sessionId, entityModelIdentifier, parentPlanning.getIdentifier(), "", "", parentPlanning.getContext());
        }

        return result;

    }

    /**
     * Overwrites the server planning's fields with the client values and stamps updatedBy and
     * updatedOn with the current time. The entity model id comes from the planning's bucket entity
     * model; the entityModelIdentifier argument is used only to convert content metadata when the
     * flag is set.
     */
    private static void setUpdateInfo(String sessionId,     
            String entityModelIdentifier, 
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning, 
            String user,
            Planning planning,
            boolean withContentMetaData) throws EntityManagerException 
    {
        serverPlanning.setBucketId(planning.getBucketId());
        serverPlanning.setEntityModelId(planning.getBucketEntityModel());
        serverPlanning.setEntityBucketId(planning.getBucketEntityIdentifier());
        serverPlanning.setUpdatedBy(user);
        serverPlanning.setUpdatedOn(new Date());
        serverPlanning.setPrintTemplateId(planning.getPrintTemplateId());
        serverPlanning.setUsePrintPageTemplate(planning.isUsePrintPageTemplate());
        serverPlanning.setDeleted(planning.getDeleted());
        serverPlanning.setSequence(planning.getSequence());
        serverPlanning.setPageId(planning.getPageId());
        serverPlanning.setPageTemplateElementId(planning.getPageTemplateElementId());
        serverPlanning.setPageTemplateId(planning.getPageTemplateId());
        serverPlanning.setDpTemplateId(planning.getDpTemplateId());
        serverPlanning.setxPosBottomRight(planning.getxPosBottomRight());
        serverPlanning.setxPosTopLeft(planning.getxPosTopLeft());
        serverPlanning.setyPosBottomRight(planning.getyPosBottomRight());
        serverPlanning.setyPosTopLeft(planning.getyPosTopLeft());
        serverPlanning.setDocumentId(planning.getDocumentId());
        
        if( withContentMetaData )
        {
            serverPlanning.setContentMetaData( 
                (ServerContentMetaDataUtils.toServerContentMetaData( sessionId, planning.getContentMetaData(), entityModelIdentifier)));
        }
    }

    /**
     * Returns the first planning the facade finds, or null when the list is null or empty. The
     * client context is converted to the server form before the call.
     */
    private static com.velvilia.pubserver.plugin.entitydata.Planning getServerPlanningByIdentifier(String sessionId,
            String model, String identifier, String entityIdentifier, String searchStr, Context contextClient) throws EntityManagerException
    {
        com.velvilia.pubserver.plugin.entitydata.Planning result = null;

        final List<com.velvilia.pubserver.plugin.entitydata.Planning> planningList = ServiceLocator.getFacadeLocal().
                getPlanningByIdentifier(sessionId, model, identifier, entityIdentifier, searchStr, ContextUtils.convertToServerContext(contextClient));

        if (null != planningList && !planningList.isEmpty())
        {
            result = planningList.get(0);
        }

        return result;
    }

    /**
     * Builds a new server planning in memory; nothing here stores it. The model id comes from the
     * argument, and the sequence from the explicit parameter. createdOn and updatedOn share one
     * Date, so both hold the same instant.
     */
    private static com.velvilia.pubserver.plugin.entitydata.Planning createServerPlanning(
            String sessionId, Planning planning, String entityModelIdentifier,
            com.velvilia.pubserver.plugin.entitydata.Planning parentPlanning,
            int sequence, String user, boolean withContentMetaData) throws EntityManagerException 
    {
        Date date = new Date();
        com.velvilia.pubserver.plugin.entitydata.Planning result = new com.velvilia.pubserver.plugin.entitydata.Planning();

        Bucket bucket = planning.getBucket();
        // A bucket object takes precedence. Example: with a bucket, its identifier and entity
        // identifier are used; without one, the planning's stored bucket id and bucket entity
        // identifier are used.
        result.setBucketId(bucket != null ? bucket.getIdentifier() : planning.getBucketId());
        result.setEntityBucketId(bucket != null ? bucket.getEntityIdentifier() : planning.getBucketEntityIdentifier());
        result.setEntityModelId(entityModelIdentifier);
        result.setCreatedBy(user);
        result.setCreatedOn(date);
        result.setDeleted(planning.getDeleted());
        result.setDocumentId(planning.getDocumentId());
        result.setDpTemplateId(planning.getDpTemplateId());
        result.setEntityIdentifier(planning.getEntityIdentifier());
        result.setIdentifier(planning.getIdentifier());
        result.setImport_id(planning.getImport_id());
        result.setLabel(planning.getLabel());
        result.setParentPlanning(parentPlanning);
        result.setPrintTemplateId(planning.getPrintTemplateId());
        result.setSequence(sequence);
        result.setUpdatedBy(user);

        result.setDocumentId(planning.getDocumentId());
        result.setPageId(planning.getPageId());

        result.setUsePrintPageTemplate(planning.isUsePrintPageTemplate());
        result.setxPosTopLeft(planning.getxPosTopLeft());
        result.setyPosTopLeft(planning.getyPosTopLeft());
        result.setxPosBottomRight(planning.getxPosBottomRight());
        result.setyPosBottomRight(planning.getyPosBottomRight());
        result.setUpdatedOn(date);
        
        result.setPageTemplateId(planning.getPageTemplateId());
        result.setPageTemplateElementId(planning.getPageTemplateElementId());
        
        if( withContentMetaData )
        {
            result.setContentMetaData( 
                (ServerContentMetaDataUtils.toServerContentMetaData( sessionId, planning.getContentMetaData(), entityModelIdentifier)));
        }
        
        // The context is set only when ContextUtils derives a non-null one from the planning's
        // context.
        Context context = ContextUtils.getContextBasedOnSystemProperty(planning.getContext());
        if (context != null)
        {
            result.setContext(ContextUtils.convertToServerContext(context));
        }

        return result;
    }

    /**
     * Rebuilds all eight server reference lists from the client lists, so server references absent
     * on the client are dropped. removeNotExistingSubPlanning runs between them but touches only
     * the child list.
     */
    private static void updatePlanningReferences(com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning, 
            Planning planning, 
            String user) 
    {
        List<BucketPlanningReference> bucketsRefList = getEntityPlanningReference(BucketPlanningReference.class, planning.getBucketList(), serverPlanning.getBucketList(), user, serverPlanning);
        serverPlanning.setBucketList(bucketsRefList);

        List<CordPlanningReference> cordList = getEntityPlanningReference(CordPlanningReference.class, planning.getCordList(), serverPlanning.getCordList(), user, serverPlanning);
        serverPlanning.setCordList(cordList);

        List<KeyValuePlanningReference> keyValueList = getEntityPlanningReference(KeyValuePlanningReference.class, planning.getKeyValueList(), serverPlanning.getKeyValueList(), user, serverPlanning);
        serverPlanning.setKeyValueList(keyValueList);

        removeNotExistingSubPlanning(planning, serverPlanning);

        List<MediaAssetPlanningReference> mediaAssetList = getEntityPlanningReference(MediaAssetPlanningReference.class, planning.getMediaAssetList(), serverPlanning.getMediaAssetList(), user, serverPlanning);
        serverPlanning.setMediaAssetList(mediaAssetList);

        List<MetaDataPlanningReference> metaData = getEntityPlanningReference(MetaDataPlanningReference.class, planning.getMetaDataList(), serverPlanning.getMetaData(), user, serverPlanning);
        serverPlanning.setMetaData(metaData);

        List<PricePlanningReference> priceList = getEntityPlanningReference(PricePlanningReference.class, planning.getPriceList(), serverPlanning.getPriceList(), user, serverPlanning);
        serverPlanning.setPriceList(priceList);

        List<TableDataPlanningReference> tableDataList = getEntityPlanningReference(TableDataPlanningReference.class, planning.getTableDataList(), serverPlanning.getTableDataList(), user, serverPlanning);
        serverPlanning.setTableDataList(tableDataList);

        List<TextPlanningReference> textList = getEntityPlanningReference(TextPlanningReference.class, planning.getTextList(), serverPlanning.getTextList(), user, serverPlanning);
        serverPlanning.setTextList(textList);
    }

    /**
     * When both sides have children, keeps only the server children whose identifier is among the
     * client's direct children, dropping null entries. When the client has no children, the server
     * list becomes null. When only the server list is empty or null, it is left alone.
     */
    private static void removeNotExistingSubPlanning(Planning planning, com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning)
    {
        if (null != planning.getListPlanning() && !planning.getListPlanning().isEmpty())
        {
            if (null != serverPlanning.getListPlanning() && !serverPlanning.getListPlanning().isEmpty())
            {
                List<com.velvilia.pubserver.plugin.entitydata.Planning> subPlanningList = new ArrayList<>();
                for (com.velvilia.pubserver.plugin.entitydata.Planning subPlanning : serverPlanning.getListPlanning())
                {
                    if (null != subPlanning && existsPlanning(subPlanning.getIdentifier(), planning.getListPlanning()))
                    {
                        subPlanningList.add(subPlanning);
                    }
                }

                serverPlanning.setListPlanning(subPlanningList);
            }
        }
        else
        {
            serverPlanning.setListPlanning(null);
        }
    }

    /**
     * Checks direct children only, not nested ones; the identifiers in fromPlanning must be
     * non-null.
     */
    private static boolean existsPlanning(String identifier, List<Planning> fromPlanning)
    {
        boolean result = false;

        for (Planning planning : fromPlanning)
        {
            if (planning.getIdentifier().equals(identifier))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Builds a new server list in client order. Each client item reuses the matching server item,
     * with sequence, active and unique id refreshed, or gets a newly created one. A null client
     * list returns an empty list, which clears the server list.
     */
    private static <T extends com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference> List<T> getEntityPlanningReference(
            Class<T> entityClass,
            List<EntityPlanningReference> list,
            List<T> serverList,
            String user,
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning)
    {
        List<T> result = new ArrayList<>();

        if (null != list)
        {
            for (EntityPlanningReference item : list)
            {
                T serverItem = getServerItem(item.getIdentifier(), serverList, item.getDataProvider());
                if (null == serverItem)
                {
                    // Returns null when reflection fails; the failure is logged there.
                    serverItem = createNewEntityReference(entityClass, item, user, serverPlanning);
                }
                else
                {
                    updateReferenceInfo(serverItem, item);
                }
                result.add(serverItem);
            }
        }

        return result;
    }

    /**
     * Only sequence, active flag and unique identifier are refreshed; identifiers and data
     * provider stay as the server had them.
     */
    private static <T extends com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference> void updateReferenceInfo(
            T serverItem, EntityPlanningReference item)
    {
        serverItem.setSequence(item.getSequence());
        serverItem.setActive(item.getActive());
        serverItem.setUniqueIdentifier(item.getUniqueIdentifier());
    }

    /**
     * Returns the first server item accepted by checkForDataProvider, or null when the list is
     * null or nothing matches.
     */
    private static <T extends com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference> T getServerItem(String identifier, List<T> serverList, DataProvider dataProvider)
    {
        T result = null;
        if (null != serverList)
        {
            for (T item : serverList)
            {
                result = checkForDataProvider(identifier, dataProvider, result, item);
                if(result != null)
                {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Keeps input unless item matches. Identifiers must be equal. With a client data provider, the
     * item's provider, treated as empty when null, must equal that provider's identifier; without
     * one, the item's provider must be null or blank. Example: client "t1" with "dp2" against (t1,
     * dp1) and (t1, dp2) picks the second.
     */
    private static <T extends com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference> T checkForDataProvider(
            String identifier, DataProvider dataProvider, T input, T item)
    {
        T result = input;
        if (item.getIdentifier().equals(identifier)) 
        {
            if(dataProvider != null) 
            {
                String itemDataProvider = item.getDataProvider() != null ? item.getDataProvider() : "";
                if(itemDataProvider.equals(dataProvider.getIdentifier()))
                {
                    result = item;
                }
            } 
            else if(item.getDataProvider() == null || item.getDataProvider().trim().isEmpty()) 
            {
                result = item;
            }
        }
        return result;
    }

    /**
     * Creates a reference through newInstance, so T needs an accessible no-argument constructor.
     * It is attached to the server planning and stamped with the user and the current time.
     * Instantiation errors are logged and give null.
     */
    private static <T extends com.velvilia.pubserver.plugin.entitydata.EntityPlanningReference> T createNewEntityReference(
            Class<T> entityClass, EntityPlanningReference item, String user,
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning)
    {
        T result = null;
        try
        {
            final T ref = entityClass.newInstance();
            result = ref;
            ref.setPlanning(serverPlanning);
            ref.setCreatedBy(user);
            ref.setCreatedOn(new Date());
            ref.setIdentifier(item.getIdentifier());
            ref.setEntityIdentifier(item.getEntityIdentifier());
            ref.setSequence(item.getSequence());
            ref.setActive(item.getActive());
            // Stores the provider's identifier, or an empty string when the client reference has
            // none.
            ref.setDataProvider(item.getDataProvider() != null ? item.getDataProvider().getIdentifier() : "");
            ref.setUniqueIdentifier(item.getUniqueIdentifier());
        }
        catch (InstantiationException | IllegalAccessException e)
        {
            Logger.getLogger(PlanningUtils.class.getName()).log(Level.SEVERE, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Sets the icon for every planning in the tree, one facade call per planning, keyed by bucket
     * entity model and identifier. A null list at any level is a no-op.
     */
    public static void setIcons(String sessionId, List<Planning> plannings)
    {
        if (plannings != null)
        {
            for (Planning planning : plannings)
            {
                final String iconName = ServiceLocator.getFacadeLocal().getIconPath(sessionId, "", "", planning.getBucketEntityModel(), planning.getBucketEntityIdentifier());
                planning.setIconName(iconName);
                setIcons(sessionId, planning.getListPlanning());
            }
        }
    }

    /**
     * Collects only the direct parents of the given plannings, keyed by parent identifier.
     * Siblings sharing a parent produce a single entry, and plannings without a parent contribute
     * nothing.
     */
    public static Map<String, Planning> prepareParentsMap(List<Planning> plannings)
    {
        Map<String, Planning> result = new HashMap<>();

        if (plannings != null)
        {
            for (Planning planning : plannings)
            {
                if (planning.getParentPlanning() != null)
                {
                    result.put(planning.getParentPlanning().getIdentifier(),
                            planning.getParentPlanning());
                }
            }
        }


        return result;
    }

    /**
     * Only top-level plannings carrying the marker are queried, so others and nested plannings
     * have no entry. A null or empty list gives an empty map.
     */
    public static Map<String, PlanningInfo> getPlanningsInfo(String sessionId, String entityModelName,
            List<com.velvilia.pubserver.plugin.entitydata.Planning> serverPlannings) throws EntityManagerException, ApplicationException
    {
        Map<String, PlanningInfo> result = new HashMap<>();

        if (null != serverPlannings && !serverPlannings.isEmpty())
        {
            for (com.velvilia.pubserver.plugin.entitydata.Planning planning : serverPlannings)
            {
                if (REALGRIDELEMENT.equals(planning.getEntityIdentifier()))
                {
                    List<com.velvilia.pubserver.plugin.entitydata.Planning> resPlanning =
                            ServiceLocator.getFacadeLocal().getPlanningByIdentifier(
                            sessionId, entityModelName, planning.getIdentifier(), planning.getEntityIdentifier(),
                            "", planning.getContext());
                    getPlanningInfo(result, planning, resPlanning);
                }
            }
        }

        return result;
    }

    /**
     * Records the first result's updatedOn under the queried planning's identifier; an empty or
     * null result adds nothing.
     */
    private static void getPlanningInfo(Map<String, PlanningInfo> result,
            com.velvilia.pubserver.plugin.entitydata.Planning planning,
            List<com.velvilia.pubserver.plugin.entitydata.Planning> resPlanning)
    {
        if (resPlanning != null && !resPlanning.isEmpty())
        {
            PlanningInfo info = new PlanningInfo();
            info.setUpdatedOn(resPlanning.get(0).getUpdatedOn());
            result.put(planning.getIdentifier(), info);
        }
    }

    /**
     * Makes one entity-manager call per client planning, passing its context in server form. Every
     * returned planning is added, keyed by its own identifier.
     */
    public static Map<String, Date> getPlanningUpdatedOn(String sessionId, String modelName, List<Planning> plannings) 
        throws EntityManagerException 
    {
        Map<String, Date> result = new HashMap<>();

        if (plannings != null)
        {
            for (Planning planning : plannings)
            {
                addToResultMap(result, 
                    ServiceLocator.getEntityManager(sessionId).getEntityPlanningsByIdentifier( 
                    sessionId,      
                    modelName, 
                    planning.getIdentifier(), 
                    planning.getEntityIdentifier(), 
                    ContextUtils.convertToServerContext( planning.getContext() ), ""));
            }
        }

        return result;
    }

    /**
     * Later plannings with the same identifier overwrite earlier entries; a null list adds
     * nothing.
     */
    private static void addToResultMap(Map<String, Date> result, List<com.velvilia.pubserver.plugin.entitydata.Planning> plannings)
    {
        if( plannings != null )
        {
            for( com.velvilia.pubserver.plugin.entitydata.Planning planning : plannings )
            {
                result.put( planning.getIdentifier(), planning. getUpdatedOn() );
            }
        }
        
    }
}
