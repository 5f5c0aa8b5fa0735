package com.velvilia.content.shared.context;

import com.werkii.planning.ejb.config.SingleCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to convert objects to the local core counter part
 *
 */
public class ContextUtils {

	/**
	 * Create a local core context criteria object out of the Server context criteria object
	 * @param serverContext as source
	 * @return the newly created context criteria object
	 */
	public static ContextCriteria createContextCriteria(
			com.werkii.planning.ejb.config.ContextCriteria serverContext) {
		ContextCriteria context = new ContextCriteria();
		// A null server object gives a criteria object whose criterias are never set.
		if (serverContext != null) {
			context.setCriterias(convertCriterias(serverContext.getCriterias()));
		}
		
		return context;
	}
	
	/**
	 * Convert server definition of context criterias to the local core one
	 * @param serverCriteria source list to be converted
	 * @return the converted context criteria
	 *
	 */
	private static List<Criteria> convertCriterias(List<SingleCriteria> serverCriteria) {
		List<Criteria> criterias = new ArrayList<Criteria>();
		
		// A null list becomes an empty list. Otherwise the order is kept, with one Criteria for
		// each entry.
		if (serverCriteria != null) {
			for (SingleCriteria sc : serverCriteria)	{
				Criteria c = new Criteria();
				c.setDefaultValue(sc.getDefaultValue());
				c.setEnityIdentifier(sc.getEntityIdentifier());
				c.setListOfValues(sc.getListOfValues());
				c.setType(sc.getType());
				
				criterias.add(c);
			}
		}
		
		return criterias;
	}
	
	/**
	 * Create a local core context object out of the Server context object
	 * @param serverContext as source
	 * @return the newly created context object
	 */
	public static Context createContext(com.velvilia.pubserver.plugin.entitydata.Context serverContext) {
		Context context = new Context();
		if (serverContext != null) {
			// Server values are copied as they are, so a null from the server replaces the
			// empty-string default.
			context.setAssortmentName(serverContext.getAssortmentName());
			context.setCountry(serverContext.getCountry());
			context.setDocumentId(serverContext.getDocumentId());
			context.setIdentifier(serverContext.getIdentifier());
			context.setLanguage(serverContext.getLanguage());
			context.setMarketName(serverContext.getMarketName());
			context.setPublication(serverContext.getPublication());
			context.setScript(serverContext.getScript());
			context.setTargetGroup(serverContext.getTargetGroup());
			context.setWellName(serverContext.getWellName());
		}
		
		return context;
	}
	
	/**
	 * Create a Server context object out of the predefined one
	 * @param context source conext to be converted
	 * @return converted context
	 */
	public static com.velvilia.pubserver.plugin.entitydata.Context convertToServerContext(Context context) {
		com.velvilia.pubserver.plugin.entitydata.Context serverContext = 
				new com.velvilia.pubserver.plugin.entitydata.Context();
		
		// Null local fields are skipped, so the server object keeps its own value for them.
		if (null != context) {
			String assortmentName = context.getAssortmentName();
			if (null != assortmentName) {
				serverContext.setAssortmentName(assortmentName);
			}
			String country = context.getCountry();
			if (null != country) {
				serverContext.setCountry(country);
			}
			
			String documentId = context.getDocumentId();
			if (null != documentId) {
				serverContext.setDocumentId(documentId);
			}
			
			String lang = context.getLanguage();
			if (null != lang) {
				serverContext.setLanguage(lang);
			}
			
			String market = context.getMarketName();
			if (null != market) {
				serverContext.setMarketName(market);
			}
			
			String pub = context.getPublication();
			if (null != pub) {
				serverContext.setPublication(pub);
			}
			
			String script = context.getScript();
			if (null != script) {
				serverContext.setScript(script);
			}
			
			String tg = context.getTargetGroup();
			if (null != tg) {
				serverContext.setTargetGroup(tg);
			}
			
			String well = context.getWellName();
			if (null != well) {
				serverContext.setWellName(well);
			}
		}
		
		
		
		// The local identifier is never copied. The server identifier always comes from
		// getDefaultIdentifier, even for a null source, and is set after the other fields.
		serverContext.setIdentifier(serverContext.getDefaultIdentifier());
		
		return serverContext;
	}

	private static boolean isContextEnabled() {
		// The property is read on every call, so a change at runtime takes effect. Anything other
		// than a case-insensitive "true" means disabled, and so does a missing property.
		String enabled = System.getProperties().getProperty("CONTEXT_ENABLED");
		return enabled != null && Boolean.parseBoolean(enabled);
	}

	public static Context getContextBasedOnSystemProperty(Context context) {
		// Returns null when context is disabled, so callers must accept a null context.
		return isContextEnabled() ? context	: null;
	}
}
