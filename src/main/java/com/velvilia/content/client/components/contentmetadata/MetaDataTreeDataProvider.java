/*
 * Builds a tree of content metadata for one entity in two asynchronous steps. The constructor
 * creates a root node with id "0" and starts a chain of service calls. The first reply gives the
 * model structure. Its top entities become folder nodes under the root, and the structure is kept
 * for later lookups. Only then is the entity's metadata requested through one shared callback, and
 * each entry is hung below the model node whose entity name matches it, followed by its model
 * sub-entities and, recursively, its own sub-entries. Finally the first openDepth levels are
 * opened, while later saves and edits change nodes in place and notify an optional listener.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livetree.LiveTreeDataProvider;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ContentMetaDataEditorUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.entities.ModelEntity;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MetaDataTreeDataProvider extends LiveTreeDataProvider<MetaDataNode> {

	/**
	 * Number of levels below the root opened once metadata has loaded; zero or less opens none,
	 * and 1 opens only the root's children.
	 */
	private int openDepth;
	
	/**
	 * Shared reply handler for all seven per-type metadata requests; it is built in the
	 * constructor before any request is sent.
	 */
	private AsyncCallback<List<ContentMetaData>> callback;
	/**
	 * Model entities from the first reply; null until that reply arrives, so lookups through
	 * getSubContentEntities need the load to have reached that point.
	 */
	private List<ModelEntity> modelStructure;
	/**
	 * Optional listener, set only by the four-argument constructor; when null, inserts and edits
	 * are not reported.
	 */
	private MetaDataChangedCallback metaDataChangedCallback;
	private MetaDataTree metaDataTree;
	
	/**
	 * Delegates first, so loading has already started when the listener is stored; the listener is
	 * only read on saves and edits, not while loading.
	 */
	public MetaDataTreeDataProvider(MetaDataTree metaDataTree,EntityClass entityClass, int openDepth, MetaDataChangedCallback metaDataChangedCallback ) {
		this(metaDataTree,entityClass,openDepth);
		this.metaDataChangedCallback = metaDataChangedCallback;
	}
	
	/**
	 * Order matters: the callback must exist before loadTree issues requests that use it, and the
	 * root must be in the tree and the tree handed to the widget before replies add nodes to it.
	 */
	public MetaDataTreeDataProvider(MetaDataTree metaDataTree,EntityClass entityClass, int openDepth) {
		this.metaDataTree = metaDataTree;
		this.openDepth = openDepth;
		createCallback();
		MetaDataNode rootNode = createRootNode();
		initTree( rootNode );
		metaDataTree.setData( getTree() );
		
		loadTree( entityClass );
	}
	
	private void createCallback() {
		callback = new AsyncCallback<List<ContentMetaData>>() {

			@Override
			public void onSuccess(List<ContentMetaData> result) {
				onContentMetaDataLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		};
	}
	
	private void onContentMetaDataLoaded(List<ContentMetaData> result) {
		// Top-level entries start at the root, where searchModelTree accepts a matching model node
		// anywhere in the tree; folders are opened only after all nodes are in place.
		addMetaDataToTree( getRootNode(), result, false);
		openTree();
	}

	private void openTree() {
		if( openDepth > 0 ) {
			// Example: with openDepth 2 this returns the root's children and each of their
			// children, in depth-first order.
			List<TreeNode> nodesForLevel = getNodesForLevel( openDepth, 1, getRootNode() );
			for( TreeNode treeNode: nodesForLevel ) {
				getTree().openFolder( treeNode );
			}
		}
	}
	
	/**
	 * Collects descendants of node from depth currentLevel down to level; every call rescans all
	 * tree nodes for children, so cost grows with tree size times the number of nodes visited.
	 */
	private List<TreeNode> getNodesForLevel( int level, int currentLevel, TreeNode node ) {
		List<TreeNode> result = new ArrayList<TreeNode>();
		TreeNode[] nodes = getNodesForParent(node, getTree().getAllNodes() );
		for( TreeNode treeNode: nodes ) {			
			if( currentLevel <= level ) {
				result.add( treeNode );
				if( currentLevel < level ) {
					result.addAll(getNodesForLevel(level, currentLevel + 1, treeNode));		
				}
			}
		}
		return result;
	}
	
	private TreeNode[] getNodesForParent( TreeNode node, TreeNode[] allNodes ) {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for( TreeNode treeNode: allNodes ) {
			// Children are found by matching this node's nodeId attribute with other nodes'
			// parentNodeId attribute, not through the tree's own child lists.
			if( node.getAttribute("nodeId").equals(treeNode.getAttribute("parentNodeId") ) )
				nodes.add(treeNode);
		}
		return nodes.toArray( new TreeNode[] {} );
	}
	
	private void loadTree(EntityClass entityClass) {
		onMetaDataLoaded(entityClass);

	}

	private void onMetaDataLoaded(EntityClass entityClass) {
		
		// "0" is the root node id set in createRootNode, so top-level model nodes attach directly
		// to the root.
		String rootBranchId = "0";
		createInitialModelStructure(rootBranchId, entityClass.getEntityIdentifier(), ConstantsLib.getModelName(), entityClass);
	}	

	/**
	 * Add a saved ContentMetaData below the given parent node.
	 * 
	 * @param newMetaData
	 * @param parentNode
	 */
	public void addMetaDataAfterSave(ContentMetaData newMetaData, MetaDataNode parentNode) {
		// afterSave is true, so the new node goes directly under parentNode with no model-node
		// lookup, and its own sub-entries likewise go directly under it.
		List<ContentMetaData> singleElementList = new ArrayList<ContentMetaData>();
		singleElementList.add(newMetaData);
		addMetaDataToTree(parentNode, singleElementList, true );
		getTree().openFolder(parentNode);
		
		tryToRunCallback(ConstantsLib.Operation.INSERT, newMetaData);
	}
	
	/**
	 * Updates the existing node in place instead of rebuilding it; translated value and editor are
	 * recomputed because key or value may have changed, and redraw makes the grid show the new
	 * attributes.
	 */
	public void editMetaData(MetaDataNode currentNode, ContentMetaData metaData) {
		currentNode.setKey( metaData.getKey() );
		currentNode.setValue(metaData.getValue());
		TranslatedObject translatedObject = getTranslatedObject( metaData );
		currentNode.setTranslatedValue( translatedObject.translatedValue );
		currentNode.setEditor( translatedObject.editor );
		currentNode.setSequence( metaData.getSequence() );
		
		metaDataTree.redraw();
		tryToRunCallback( ConstantsLib.Operation.EDIT, metaData );
	}

	private void tryToRunCallback(ConstantsLib.Operation operation, ContentMetaData newMetaData) {
		if (metaDataChangedCallback != null)
			metaDataChangedCallback.metaDataHasChanged(operation, newMetaData);
	}
	
	public void deleteMetaData( MetaDataNode nodeToDelete ) {
        getTree().remove(nodeToDelete);
	}

	/**
	 * First step of loading; the metadata request is made only on success, so model nodes exist
	 * before entries are matched to them. On failure an error window is shown and the chain stops.
	 */
	private void createInitialModelStructure( final String rootBranchId, String entityIdentifier, String entityModelIdentifier, final EntityClass entityClass) {
		Services.SERVICE.getEntityContentMetaData(entityIdentifier, entityModelIdentifier, new AsyncCallback<List<ModelEntity>>() {
			
			@Override
			public void onSuccess(List<ModelEntity> result) {
				initialModelStructureLoaded(rootBranchId, result, entityClass);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
			}
		});
	}

	private void initialModelStructureLoaded( String rootBranchId, List<ModelEntity> result, EntityClass entityClass) {
		// Stored before the metadata request so that addModelEntities can look up sub-entities
		// when that reply arrives.
		modelStructure = result;
		prepareModelStructure(rootBranchId, result);
		//Now go and get the actual Metadata...
		getContentMetaData( entityClass );
	}
	
	/**
	 * Chooses the service method by the entity's runtime type; if it is none of the seven types,
	 * no request is sent and the tree keeps only the model nodes.
	 */
	private void getContentMetaData( Object entityClass ) {
		if ( entityClass instanceof Bucket ) {
			Bucket bucket = (Bucket)entityClass;
			getContentMetaDataForBucket( bucket );
		}
		else if ( entityClass instanceof Text ) {
			Text text = (Text)entityClass;
			getContentMetaDataForText( text );
		}
		else if ( entityClass instanceof Price ) {
			Price price = (Price)entityClass;
			getContentMetaDataForPrice( price );
		}
		else if ( entityClass instanceof MediaAsset ) {
			MediaAsset mediaAsset = (MediaAsset)entityClass;
			getContentMetaDataForMediaAsset( mediaAsset );
		}
		else if ( entityClass instanceof KeyValue ) {
			KeyValue keyValue = (KeyValue)entityClass;
			getContentMetaDataForKeyValue( keyValue );
		}
		else if ( entityClass instanceof Cord ) {
			Cord cord = (Cord)entityClass;
			getContentMetaDataForCord( cord );
		}
		else if ( entityClass instanceof Planning ) {
			Planning planning = (Planning)entityClass;
			getContentMetaDataForPlanning( planning );
		}
	}
	
	private void getContentMetaDataForPlanning( Planning planning ) {
		Services.SERVICE.getEntityMetadataOfPlanning(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), planning, callback);
	}
	
	private void getContentMetaDataForCord( Cord cord ) {
		Services.SERVICE.getEntityMetadataOfCord(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), cord, callback);
	}
	
	private void getContentMetaDataForKeyValue( KeyValue keyValue ) {
		Services.SERVICE.getEntityMetadataOfKeyValue(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), keyValue, callback);
	}
	
	private void getContentMetaDataForMediaAsset( MediaAsset mediaAsset ) {
		Services.SERVICE.getEntityMetadataOfMediaAsset(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), mediaAsset, callback);
	}
	
	private void getContentMetaDataForPrice( Price price ) {
		Services.SERVICE.getEntityMetadataOfPrice(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), price, callback);
	}
	
	private void getContentMetaDataForBucket( Bucket bucket ) {
		Services.SERVICE.getEntityMetadataOfBucket(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), bucket, callback);
	}

	private void getContentMetaDataForText( Text text ) {
		Services.SERVICE.getEntityMetadataOfText(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), text, callback);
	}
	
	private void prepareModelStructure(String parentNodeId, List<ModelEntity> result) {
		// A null or empty model list adds nothing; each top entity becomes a node with no metadata
		// object attached.
		if( result != null && !result.isEmpty()) {
			for( ModelEntity entity: result ) {
				addModelNodeToTree(parentNodeId, entity, null);
			}
		}
	}

	/**
	 * Add a ModelEntity as a MetaDataNode to the tree
	 * 
	 * @param parentNodeId
	 * @param entity
	 * @param contentMetaData
	 */
	private void addModelNodeToTree(String parentNodeId, ModelEntity entity, ContentMetaData contentMetaData ) {
		// Model nodes get a fresh GUID as id since they have no stored identifier; their sequence
		// comes from the owning metadata when there is one, otherwise from the model entity.
		MetaDataNode modelNode = new MetaDataNode(new MetaDataNodeParams()
				.setId( GUID.get() )
				.setParentID( parentNodeId )
				.setKey( entity.getLabel() )
				.setValue( "" )
				.setTranslatedValue("")
				.setIdentifier("")
				.setObject( contentMetaData )
				.setModelEntity( entity )
				.setSequence( contentMetaData != null ? contentMetaData.getSequence() : entity.getSequence() ) );
		modelNode.setEntityIdentifier( entity.getEntityName() );
		// searchModelTree checks this flag, so only nodes added here can receive metadata entries.
		modelNode.setEntity( true );
		getTree().add(modelNode, (String) null); 	
	}

	/**
	 * Add a List<ContentMetaData> to the tree
	 * 
	 * @param parentNode
	 * @param metaDatas
	 * @return the number of given metadata entries, 0 if none
	 */
	private int addMetaDataToTree(MetaDataNode parentNode, List<ContentMetaData> metaDatas, boolean afterSave) {
		// Returns the count of entries passed in, not of entries placed, so a node whose
		// sub-entries find no branch is still marked as a folder.
		if( metaDatas != null && !metaDatas.isEmpty()) {
			for( ContentMetaData metaData: metaDatas ) {
				// On load each entry is placed under the matching model node; an entry with no
				// matching model node is skipped.
				final MetaDataNode currentBranch = afterSave ? parentNode : searchModelTree(parentNode, metaData.getEntityIdentifier());
				if( currentBranch != null ) {
					addMetaData(afterSave, metaData, currentBranch);
				}
			}
			return metaDatas.size();
		}
		return 0;
	}

	private void addMetaData(boolean afterSave, final ContentMetaData metaData, final MetaDataNode currentBranch) {
		// The node inherits the branch's model entity, so it carries the model of the folder it
		// sits in.
		ModelEntity entityId = currentBranch.getModelEntity();
		TranslatedObject translatedObject = getTranslatedObject(metaData);
		MetaDataNode node = new MetaDataNode(new MetaDataNodeParams()
			.setId( metaData.getIdentifier() )
			.setParentID( currentBranch.getNodeId() )
			.setKey( metaData.getKey() )
			.setValue( metaData.getValue() )
			.setTranslatedValue( translatedObject.translatedValue )
			.setEditor( translatedObject.editor )
			.setIdentifier( metaData.getIdentifier() )
			.setObject( metaData )
			.setModelEntity( entityId )
			.setSequence( metaData.getSequence() ) );
		node.setEntityIdentifier( metaData.getEntityIdentifier() );

		getTree().add(node, (String) null);
		// Model child nodes must be added before recursing, because sub-entries below the root are
		// matched only to entity nodes whose parent is this node.
		int modelEntitiesCount = addModelEntities(metaData.getEntityIdentifier(), node);
		int childCount = addMetaDataToTree(node, metaData.getSubContentMetaData(), afterSave);
		// A node is a folder when it has model sub-entities or sub-entries; for example, no
		// sub-entities and an empty sub-list give a leaf.
		if (  childCount <= 0 && modelEntitiesCount <= 0  ) {
			node.setIsFolder(false);
		}
		else {
			node.setIsFolder(true);
		}
	}
	
	/**
	 * Pair returned by getTranslatedObject: display text plus the editor found for the entry,
	 * which may be null.
	 */
	private class TranslatedObject {
		String translatedValue;
		Editor editor;
	}
	
	private TranslatedObject getTranslatedObject(ContentMetaData contentMetaData) {
		TranslatedObject result = new TranslatedObject();
		
		// The editor map is rebuilt on every call, once per node added or edited.
		Map<String, Editor> editorsMap = ContentMetaDataEditorUtils.fillEditors();
		String keyMap = ContentMetaDataEditorUtils.getMapKey( contentMetaData.getKey(), contentMetaData.getEntityContentMetaDataId(), editorsMap );
		Editor editor = editorsMap.get( keyMap );

		String translatedValue = "";
		// Only combo-box editors map the stored value to display text; with no editor or any other
		// type the raw value is shown.
		if( editor != null && editor.getType() == Editor.EditorType.COMBOBOX ) {
			translatedValue = editor.getTranslatedValueForComboValue( contentMetaData.getValue() );
		}
		else {
			translatedValue = contentMetaData.getValue();
		}

		result.translatedValue = translatedValue;
		result.editor = editor;
		
		return result;
	}

	/**
	 * Gives each sub-entity of the entry's model a node under parentNode, carrying the entry so
	 * those nodes take its sequence; returns how many were added, 0 when the name is unknown or
	 * has no sub-list.
	 */
	private int addModelEntities(String entityIdentifier, MetaDataNode parentNode) {
		List<ModelEntity> entities = getSubContentEntities(entityIdentifier);
		if( entities != null ) {
			for( ModelEntity modelEntity: entities ) {
				addModelNodeToTree(parentNode.getNodeId(), modelEntity, parentNode.getContentMetaDataObject() );
			}
		}
		return entities != null ? entities.size() : 0;
	}
	
	/**
	 * Search the model tree to find a model node with the same identifier.
	 * 
	 * @param currentNode
	 * @param identifier
	 * @return the matching model node, or null if none is found
	 */
	private MetaDataNode searchModelTree( MetaDataNode currentNode, String identifier ) {
		MetaDataNode result = null;
		// Scans every node on each call and returns the first match in getAllNodes order.
		for( TreeNode node: getTree().getAllNodes() ) {
			MetaDataNode metaDataNode = (MetaDataNode)node;
			if( metaDataNode.isEntity() && metaDataNode.getEntityIdentifier().equals( identifier )) {
				if( parentIsOK( currentNode, metaDataNode ) ) {
					result = metaDataNode;
					break;
				}
			}
		}
		return result;
	}

	private boolean parentIsOK( MetaDataNode currentNode, MetaDataNode metaDataNode ) {
		// At the root any entity node in the tree qualifies; below it, only direct children of
		// currentNode do.
		return "0".equals(currentNode.getNodeId()) || currentNode.getNodeId().equals( metaDataNode.getParentNodeId() );
	}
	/**
	 * Create the root node.
	 * 
	 * @return the root node
	 */
	private MetaDataNode createRootNode() {
		MetaDataNode rootNode = new MetaDataNode();
		// Node id and parent id are both "0"; parentIsOK and the load chain use "0" to recognise
		// the root.
		rootNode.setNodeId("0");
		rootNode.setParentNodeId("0");
		rootNode.setName("root");
		rootNode.setIsFolder(true);
		return rootNode;
	}

	/**
	 * Nothing is fetched on demand: all nodes are pushed in by the load chain and by the save and
	 * edit methods.
	 */
	@Override
	protected void getData(MetaDataNode tmpNode) {
	}
	
	/**
	 * True only when the model lists at least one sub-entity for this name.
	 */
	public boolean checkIfContentEntityHasChildrenInModel( String entityIdentifier ) {
		List<ModelEntity> subEntities = getSubContentEntities( entityIdentifier );
		return subEntities != null && !subEntities.isEmpty();
	}
	
	public List<ModelEntity> getSubContentEntities( String entityIdentifier ) {
		return getSubContentEntities(entityIdentifier, modelStructure);
	}
	
	/**
	 * Depth-first search by entity name. A direct name match returns that entity's sub-list, even
	 * if null or empty, and stops; a deeper result stops the loop only if non-empty. Example: for
	 * A containing B containing C, searching "B" recurses from A into B and returns [C].
	 */
	private List<ModelEntity> getSubContentEntities( String entityIdentifier, List<ModelEntity> modelEntities ) {
		List<ModelEntity> result = null;
		boolean stopLoop = false;
		for( ModelEntity modelEntity: modelEntities ) {
			if( modelEntity.getEntityName().equals(entityIdentifier)) {
				result = modelEntity.getSubContentMetaDataEntities();
				stopLoop = true;
			}
			else if( modelEntity.getSubContentMetaDataEntities() != null && !modelEntity.getSubContentMetaDataEntities().isEmpty() ) {
				result = getSubContentEntities( entityIdentifier, modelEntity.getSubContentMetaDataEntities() );
				stopLoop = result != null && !result.isEmpty();
			}
			if( stopLoop ) 
				break;
		}
		return result;
	}
}
