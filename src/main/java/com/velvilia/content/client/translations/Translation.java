/*
 * Provides the client's user-facing text. Each public method asks the private translate helper for
 * the string stored under one fixed key, and gets back a built-in default when there is none. The
 * map is passed in once at construction and is read by every later call. So one instance can show
 * a supplied language and still fall back, label by label, to defaults that are mostly English.
 * Some defaults hold tokens such as %s, %COMPONENT% or {document}. This class returns those tokens
 * unreplaced, so callers must fill them in. Construction is the only call that has to come first.
 */
package com.velvilia.content.client.translations;

import java.util.Map;

/**
 * Holds no state apart from the map, and every method is a read-only lookup. The same instance can
 * therefore answer any number of calls, in any order.
 */
public class Translation {

    /**
     * Set only by the constructor and never reassigned. It may be null, and translate copes with
     * that. The reference is stored as given, so changes made later to the caller's map show up in
     * the next lookup.
     */
    private Map<String, String> translationsMap;

    /**
     * Accepts null, which makes every method return its default. Otherwise the map must have
     * String values, and each key must be the literal that one of the methods below asks for.
     */
    public Translation(Map<String, String> translationsMap) {
        this.translationsMap = translationsMap;
    }

    /**
     * Resolves in two steps: ask the map for key, and use defaultValue if that gives nothing. For
     * example, with a map holding only "cancel" mapped to "Abbrechen", cancel() returns
     * "Abbrechen" while save() returns "Save". No method here ever passes a null default, so the
     * result is never null.
     */
    private String translate(String key, String defaultValue) {
        // The null check lets an instance built without a map act as a defaults-only source
        // instead of failing on the first lookup.
        String result = translationsMap != null ? translationsMap.get(key) : null;
        // A null from get covers two cases: the key is absent, or the key is present but mapped to
        // null. Both take the default.
        if (result == null)
            result = defaultValue;
        return result;
    }

    /**
     * Lookup key and fallback are literals here and in every method that follows. Changing a key
     * string means the matching map entry must be renamed too.
     */
    public String actionsNotExist() {
        return translate("actionsNotExist", "Actions don't exist");
    }

    /**
     * Has the same default, "New cord", as insertCord(). The two titles look the same unless the
     * map gives different texts for addCordTitle and insertCord.
     */
    public String addCordTitle() {
        return translate("addCordTitle", "New cord");
    }

    /**
     * Shares the default "New key-value" with insertKeyValue(). Only separate entries under the
     * two keys make the titles differ.
     */
    public String addKeyValueTitle() {
        return translate("addKeyValueTitle", "New key-value");
    }

    /**
     * Same default as insertMediaAssetTitle(). Only the map can give the add and insert dialogs
     * different titles.
     */
    public String addMediaAssetTitle() {
        return translate("addMediaAssetTitle", "New media asset");
    }

    /**
     * This method and the two that follow use the same wording pattern. Only the target noun
     * (page, frame, group) changes, each under its own key.
     */
    public String addNoteToPage() {
        return translate("addNoteToPage", "Add note to page");
    }

    public String addNoteToFrame() {
        return translate("addNoteToFrame", "Add note to frame");
    }

    public String addNoteToGroup() {
        return translate("addNoteToGroup", "Add note to group");
    }

    /**
     * Same default, "New price", as insertPrice(). The two differ only through separate map
     * entries.
     */
    public String addPriceTitle() {
        return translate("addPriceTitle", "New price");
    }
    /**
     * The default "New bucket" matches insertBucketTitle(), even though this key names a sub
     * bucket.
     */
    public String addSubBucketTitle() {
        return translate("addSubBucketTitle", "New bucket");
    }

    public String all() {
        return translate("all", "All");
    }

    /**
     * The default is lowercase, unlike most labels here, so it can sit inside a longer sentence
     * without changing case.
     */
    public String amount() {
        return translate("amount", "amount");
    }

    /**
     * A validation message. Its default names the field in capitals while amount() gives it in
     * lowercase, so the two texts can be used independently.
     */
    public String amountCantBeEmpty() {
        return translate("amountCantBeEmpty", "Amount can't be empty");
    }

    public String assign() {
        return translate("assign", "Assign");
    }

    public String assortment() {
        return translate("assortment", "Assortment");
    }

    /**
     * A lowercase connective whose default is the two letters "at". A translation should keep it
     * usable between two values, since it is a single word.
     */
    public String at() {
        return translate("at", "at");
    }

    /**
     * Returns only the message text. Any date check itself happens outside this class.
     */
    public String badDate() {
        return translate("badDate", "Bad date");
    }

    public String basic() {
        return translate("basic", "Basic");
    }

    public String briefing() {
        return translate("briefing", "Briefing");
    }

    public String bucket() {
        return translate("bucket", "Bucket");
    }

    public String bucketLabel() {
        return translate("bucketLabel", "Bucket label");
    }

    public String buckets() {
        return translate("buckets", "Buckets");
    }

    public String bulletDescription() {
        return translate("bulletDescription", "Bullet Description");
    }

    public String businessRule() {
        return translate("businessRule", "Business rule");
    }

    /**
     * Like every label here, the default is returned whenever the map has no cancel entry or maps
     * it to null.
     */
    public String cancel() {
        return translate("cancel", "Cancel");
    }

    /**
     * A full sentence with a stated reason. A translation under cannotChangeParent replaces the
     * whole sentence, not just the first clause.
     */
    public String cannotChangeParent() {
        return translate("cannotChangeParent", "Parent bucket can't be one of children, branch would be cut off from root.");
    }

    /**
     * This default and the next one describe the same already-open document condition for two
     * actions, each under its own key.
     */
    public String cannotCreateNoteDocumentOpened() {
        return translate("cannotCreateNoteDocumentOpened", "You can't create note, because document is already opened.");
    }

    public String cannotExecScriptDocOpen() {
        return translate("cannotExecScriptDocOpen", "It was not possible to execute script, because document is already opened.");
    }

    /**
     * Looked up under "check"; checkmark() below asks for the same key.
     */
    public String check() {
        return translate("check", "Check");
    }

    /**
     * Asks for the key "check", like check(). So one map entry supplies both labels, and the
     * default "Checkmark" appears only when that entry is missing or null.
     */
    public String checkmark() {
        return translate("check", "Checkmark");
    }

    public String choose() {
        return translate("choose", "Choose");
    }

    public String chooseData() {
        return translate("chooseData", "Choose data");
    }

    /**
     * The default starts with "Please", while the key says only chooseDocument. Translators see
     * the key, not this wording.
     */
    public String chooseDocument() {
        return translate("chooseDocument", "Please select document");
    }

    public String chooseFile() {
        return translate("chooseFile", "Choose file");
    }

    /**
     * The default spells "findstatement" as one lowercase word, and the key keeps the same
     * spelling.
     */
    public String chooseFindstatement() {
        return translate("chooseFindstatement", "Please select findstatement");
    }

    public String chooseScript() {
        return translate("chooseScript", "Choose script");
    }
    public String circle() {
        return translate("circle", "Circle");
    }

    public String close() {
        return translate("close", "Close");
    }

    public String color() {
        return translate("color", "Color");
    }

    public String comment() {
        return translate("comment", "Comment");
    }

    /**
     * The default ends with a colon, so it reads as a prefix for the missing component's name
     * placed after it.
     */
    public String componentNotExists() {
        return translate("componentNotExists", "Component doesn't exists:");
    }

    /**
     * The default holds the token %COMPONENT%. This method returns it unreplaced, so a caller must
     * swap in the component name, for example with String.replace.
     */
    public String componentValueCantBeEmpty() {
        return translate("componentValueCantBeEmpty", "Value of %COMPONENT% can't be empty");
    }

    public String copy() {
        return translate("copy", "Copy");
    }

    public String copyPublicationsParamsToDocuments() {
        return translate("copyPublicationsParamsToDocuments", "Copy publications parameters to document");
    }

    public String cord() {
        return translate("cord", "Cord");
    }

    public String cords() {
        return translate("cords", "Cords");
    }

    /**
     * Capitalised "Config File" here, while other defaults use lowercase for the second word. Each
     * label keeps its own casing.
     */
    public String configFile() {
        return translate("configFile", "Config File");
    }

    public String content() {
        return translate("content", "Content");
    }

    public String contentBucket() {
        return translate("contentBucket", "Content bucket");
    }

    public String contentBucketId() {
        return translate("contentBucketId", "Content bucket id");
    }

    /**
     * The default ends with a space before the exclamation mark, and the same form appears in
     * several other validation messages.
     */
    public String contentBucketIdCantBeEmpty() {
        return translate("contentBucketIdCantBeEmpty", "Content bucket can't be empty !");
    }

    /**
     * The default names the LinkedBuckets component in plain text. A translation should keep that
     * name, because it matches the component label elsewhere.
     */
    public String cordEntitiesInLinkedBucketsAreEmpty() {
        return translate("cordEntitiesInLinkedBucketsAreEmpty", "Cord entites are empty in LinkedBuckets config file !");
    }

    public String country() {
        return translate("country", "Country");
    }

    public String create() {
        return translate("create", "Create");
    }

    /**
     * The default ends without a subject ("record for"), so the caller has to add the item name
     * after it.
     */
    public String createMetaData() {
        return translate("createMetaData", "Create meta data record for");
    }

    public String createdBy() {
        return translate("createdBy", "Created by");
    }

    public String createNonExistingDocParams() {
        return translate("createNonExistingDocParams", "Create non existing document parameters");
    }

    /**
     * Shares the default "Created on" with noteCreatedOn(). Separate map keys let the two differ.
     */
    public String createdOn() {
        return translate("createdOn", "Created on");
    }

    public String createSubPlanning() {
        return translate("createSubPlanning", "Create Sub planning");
    }

    public String currency() {
        return translate("currency", "Currency");
    }

    public String currencyCantBeEmpty() {
        return translate("currencyCantBeEmpty", "Currency can't be empty");
    }

    /**
     * The key has three r's, exactly like the method name, so the map entry must use that same
     * spelling to be found.
     */
    public String currrentWorkflowStep() {
        return translate("currrentWorkflowStep", "Current workflow step");
    }

    public String dataNotSelectedMessage() {
        return translate("dataNotSelectedMessage", "Please select data");
    }

    public String dataProviderNotSelectedMessage() {
        return translate("dataProviderNotSelectedMessage", "Please choose dataprovider");
    }

    /**
     * Key and method both read "Teste". The map needs the key exactly as written for the title to
     * be translated.
     */
    public String dataProviderTesteTitle() {
        return translate("dataProviderTesteTitle", "Data Provider Tester");
    }

    public String dataType() {
        return translate("dataType", "Data Type");
    }

    public String dataTypeCantBeEmpty() {
        return translate("dataTypeCantBeEmpty", "Data type can't be empty !");
    }

    /**
     * Lowercase default, like amount(), for use inside a longer line of text.
     */
    public String date() {
        return translate("date", "date");
    }

    /**
     * Shares the default "Description" with noteDescription(). Each still has its own key.
     */
    public String description() {
        return translate("description", "Description");
    }

    public String destinationBucket() {
        return translate("destinationBucket", "Destination bucket");
    }

    public String destinationBucketId() {
        return translate("destinationBucketId", "Destination bucket id");
    }

    public String destinationBucketIdCantBeEmpty() {
        return translate("destinationBucketIdCantBeEmpty", "Destination bucket can't be empty !");
    }

    /**
     * The default holds two tokens, %expected% and %current%, which are returned as-is. A caller
     * must replace both, e.g. "Expected text, current cord".
     */
    public String destinationBucketWrongType() {
        return translate("destinationBucketWrongType", "Destination bucket wrong type. Expected %expected%, current %current%.");
    }

    public String delete() {
        return translate("delete", "Delete");
    }

    /**
     * A yes/no prompt. The default ends with a space before the question mark, as several other
     * prompts here do.
     */
    public String deleteDataQuestion() {
        return translate("deleteDataQuestion", "Do you want to delete data ?");
    }

    public String deleteNote() {
        return translate("deleteNote", "Delete note");
    }

    public String detail() {
        return translate("detail", "Detail");
    }

    public String discard() {
        return translate("discard", "Discard");
    }

    public String disclaimer() {
        return translate("disclaimer", "Disclaimer");
    }

    public String documentMessage() {
        return translate("documentMessage", "Document message");
    }

    public String documentName() {
        return translate("documentName", "Document name");
    }

    public String documentIsReadOnly() {
        return translate("documentIsReadOnly", "Document is read-only");
    }

    /**
     * This method, documentId2() and id() all fall back to "ID". Only their map entries can make
     * them differ.
     */
    public String documentId() {
        return translate("documentId", "ID");
    }
	
	/**
	 * Same default as documentId() but its own key, so a map can give this column a different
	 * text.
	 */
	public String documentId2() {
        return translate("documentId2", "ID");
    }

    public String documentParameterValuesOf() {
        return translate("documentParameterValuesOf", "Document parameter values of");
    }

    /**
     * Shares the default "Status" with status().
     */
    public String documentStatus() {
        return translate("documentStatus", "Status");
    }

    public String doNotShowWarnings() {
        return translate("doNotShowWarnings", "Do not show warnings");
    }

    /**
     * The default states only the failure. Any cause or error code has to be added by the caller.
     */
    public String downloadDocumentListFail() {
        return translate("downloadDocumentListFail", "Can't get document list");
    }

    public String edit() {
        return translate("edit", "Edit");
    }

    public String editBucketTitle() {
        return translate("editBucketTitle", "Edit bucket");
    }

    public String editCord() {
        return translate("editCord", "Edit cord");
    }

    /**
     * Despite the key name, the default is a validation message about empty text, not a dialog
     * title.
     */
    public String editDialogText() {
        return translate("editDialogText", "Text can't be empty !");
    }

    public String editKeyValue() {
        return translate("editKeyValue", "Edit key-value");
    }

    public String editMediaAssetTitle() {
        return translate("editMediaAssetTitle", "Edit media asset");
    }

    /**
     * Like createMetaData(), the default ends in "record for" and expects the caller to add what
     * the record is for.
     */
    public String editMetaData() {
        return translate("editMetaData", "Edit meta data record for");
    }

    public String editParameter() {
        return translate("editParameter", "Edit parameter");
    }

    public String editPrice() {
        return translate("editPrice", "Edit price");
    }

    public String editText() {
        return translate("editText", "Edit text");
    }

    public String editingParameter() {
        return translate("editingParameter", "Editing parameter");
    }

    public String enabled() {
        return translate("enabled", "Enabled");
    }

    public String endDate() {
        return translate("endDate", "End Date");
    }

    /**
     * Pairs with startDateFrom(). Both defaults add a range word ("To", "from") to the plain date
     * labels.
     */
    public String endDateTo() {
        return translate("endDateTo", "End Date To");
    }

    public String entity() {
        return translate("entity", "Entity");
    }

    public String entityClass() {
        return translate("entityClass", "Entity Class");
    }

    public String entityDeleteStatus() {
        return translate("entityDeleteStatus", "Delete operation status");
    }

    /**
     * The default holds one %s. String.format(entityHasNoConfig(), "cord") gives "No configuration
     * for creating/updating cord found".
     */
    public String entityHasNoConfig() {
        return translate("entityHasNoConfig", "No configuration for creating/updating %s found");
    }

    public String entityIdentifier() {
        return translate("entityIdentifier", "Entity identifier");
    }

    public String entityModel() {
        return translate("entityModel", "Entity model");
    }

    public String entityName() {
        return translate("entityName", "Entity name");
    }

    public String entityType() {
        return translate("entityType", "Entity type");
    }

    public String entityNameCantBeEmpty() {
        return translate("entityNameCantBeEmpty", "Entity name can't be empty");
    }

    /**
     * Three %s tokens, filled in order by String.format. With arguments "a", "b", "c" it reads
     * "…type: a, model: b, parentType: c". A translation must keep three specifiers in the same
     * order.
     */
    public String entityTypesLoadingError() {
        return translate("entityTypesLoadingError", "Error while getting entities types, type: %s, model: %s, parentType: %s");
    }

    public String error() {
        return translate("error", "Error");
    }

    /**
     * The default ends with a colon, ready for the code to follow it.
     */
    public String errorCode() {
        return translate("errorCode", "Error code:");
    }

    /**
     * The default text is in German. It is what users see when the map has no errorRendering
     * entry.
     */
    public String errorRendering() {
        return translate("errorRendering", "Fehler beim rendering planning:");
    }

    /**
     * Carries the token %STATUS%, returned unreplaced. A caller replaces it with the returned
     * status, e.g. "Returned status: 500".
     */
    public String errorSendingMail() {
        return translate("errorSendingMail", "Error sending email. Returned status: %STATUS%");
    }

    public String errorStack() {
        return translate("errorStack", "Show error stack");
    }

    public String errorWhileAddingNote() {
        return translate("errorWhileAddingNote", "Server error while adding note.");
    }

    public String exclude() {
        return translate("exclude", "Exclude");
    }

    /**
     * The default is "Exec script", shorter than the key execute suggests. Only the map can change
     * that wording.
     */
    public String execute() {
        return translate("execute", "Exec script");
    }

    /**
     * The default's wording follows execute()'s, as the choice offered after a failed execution
     * check.
     */
    public String executeAnyway() {
        return translate("executeAnyway", "Execute script anyway");
    }

    public String fileName() {
        return translate("fileName", "File name");
    }

    public String fileNameCantBeEmpty() {
        return translate("fileNameCantBeEmpty", "File name can't be empty");
    }

    public String filePathCantBeEmpty() {
        return translate("filePathCantBeEmpty", "File path can't be empty");
    }

    public String filter() {
        return translate("filter", "Filter");
    }

    public String finished() {
        return translate("finished", "Finished");
    }

    public String groupIdentifier() {
        return translate("groupIdentifier", "Group identifier");
    }

    /**
     * One of the validation defaults that end in " !". A translation replaces the whole string,
     * punctuation included.
     */
    public String groupIdentifierCantBeEmpty() {
        return translate("groupIdentifierCantBeEmpty", "Group identifier can't be empty !");
    }

    public String groupName() {
        return translate("groupName", "Group name");
    }

    public String header() {
        return translate("header", "Header");
    }

    public String history() {
        return translate("history", "History");
    }

    /**
     * Falls back to "ID", the same as documentId() and documentId2().
     */
    public String id() {
        return translate("id", "ID");
    }

    public String identifier() {
        return translate("identifier", "Identifier");
    }

    /**
     * The key starts with "inDesign" but the default is the plain phrase "Document delete".
     */
    public String inDesignDelete() {
        return translate("inDesignDelete", "Document delete");
    }

    public String information() {
        return translate("information", "Information");
    }

    /**
     * The default "New bucket" is the same as addSubBucketTitle()'s.
     */
    public String insertBucketTitle() {
        return translate("insertBucketTitle", "New bucket");
    }

    /**
     * The default "New cord" is the same as addCordTitle()'s.
     */
    public String insertCord() {
        return translate("insertCord", "New cord");
    }

    /**
     * Same default as addKeyValueTitle().
     */
    public String insertKeyValue() {
        return translate("insertKeyValue", "New key-value");
    }

    /**
     * Same default as addMediaAssetTitle().
     */
    public String insertMediaAssetTitle() {
        return translate("insertMediaAssetTitle", "New media asset");
    }

    /**
     * Same default as addPriceTitle().
     */
    public String insertPrice() {
        return translate("insertPrice", "New price");
    }

    public String itemPriceCantBeEmpty() {
        return translate("itemPriceCantBeEmpty", "Item price can't be empty");
    }

    public String key() {
        return translate("key", "Key");
    }

    public String keyCantBeEmpty() {
        return translate("keyCantBeEmpty", "Key can't be empty !");
    }

    public String keyLabel() {
        return translate("keyLabel", "Key label");
    }

    public String keyLabelCantBeEmpty() {
        return translate("keyLabelCantBeEmpty", "Key label can't be empty !");
    }

    /**
     * Has its own key but the same default "Key" as key(), so metadata screens can be relabelled
     * apart from the rest.
     */
    public String keyMetaData() {
        return translate("keyMetaData", "Key");
    }

    public String keyName() {
        return translate("keyName", "Key Name");
    }

    public String keySymbol() {
        return translate("keySymbol", "Key symbol");
    }

    public String keySymbolCantBeEmpty() {
        return translate("keySymbolCantBeEmpty", "Key symbol can't be empty");
    }

    public String keyValue() {
        return translate("keyValue", "Key value");
    }

    public String keyValues() {
        return translate("keyValues", "Key values");
    }

    public String label() {
        return translate("label", "Label");
    }

    public String labelCantBeEmpty() {
        return translate("labelCantBeEmpty", "Label can't be empty");
    }

    public String language() {
        return translate("language", "Language");
    }

    public String later() {
        return translate("later", "Later");
    }

    /**
     * This prompt and the next differ only in the component named. Each has its own key so they
     * can be translated separately.
     */
    public String linkedBucketsNotSavedMessage() {
        return translate("linkedBucketsNotSavedMessage", "You have not saved data in LinkedBuckets component. Do you want to save ?");
    }

    public String linkedKeyValuesNotSavedMessage() {
        return translate("linkedKeyValuesNotSavedMessage", "You have not saved data in LinkedKeyValues component. Do you want to save ?");
    }

    public String listPrice() {
        return translate("listPrice", "List price");
    }

    public String listPriceCantBeEmpty() {
        return translate("listPriceCantBeEmpty", "List price can't be empty");
    }

    /**
     * The default includes the three-dot ellipsis. A translation should include it too if the same
     * look is wanted.
     */
    public String loading() {
        return translate("loading", "Loading...");
    }

    /**
     * The default is shortened with "Descr.", so a translation can be short too.
     */
    public String longParagraphDescription() {
        return translate("longParagraphDescription", "Long Paragraph Descr.");
    }

    public String mailSentToSupport() {
        return translate("mailSentToSupport", "Your problem has been sent to support");
    }

    public String mediaAsset() {
        return translate("mediaAsset", "Media asset");
    }

    public String mediaAssets() {
        return translate("mediaAssets", "Media assets");
    }

    public String mediaObjectFileName() {
        return translate("mediaObjectFileName", "Media object file name");
    }

    public String mediaObjectPath() {
        return translate("mediaObjectPath", "Media object path");
    }

    public String mediaObjectUrl() {
        return translate("mediaObjectUrl", "Media object URL");
    }

    public String metadata() {
        return translate("metadata", "Metadata");
    }

    public String metaDataOf() {
        return translate("metaDataOf", "Meta data of");
    }

    /**
     * Same pattern as the two LinkedBuckets and LinkedKeyValues prompts, for the meta data
     * component. This default has no space before the question mark.
     */
    public String metaDataListNotSavedMessage() {
        return translate("metaDataListNotSavedMessage", "You have not saved data in meta data component. Do you want to save?");
    }

    public String methodCalled() {
        return translate("methodCalled", "Method has been called");
    }

    public String minOrderQuantity() {
        return translate("minOrderQuantity", "Min order quantity");
    }

    public String modifiedBy() {
        return translate("modifiedBy", "Modified by");
    }

    /**
     * The default ends with a colon, so it works as a prefix for a module name.
     */
    public String module() {
        return translate("module", "Module:");
    }

    public String name() {
        return translate("name", "Name");
    }

    /**
     * The key speaks of a name, but the default talks about a note label. Translators must follow
     * the default's meaning.
     */
    public String nameCannotBeEmpty() {
        return translate("nameCannotBeEmpty", "You have to provide note label.");
    }

    public String next() {
        return translate("next", "Next");
    }

    public String nextWorkflowStep() {
        return translate("nextWorkflowStep", "Next workflow step");
    }

    public String newBucketFillLabelMessage() {
        return translate("newBucketFillLabelMessage", "Bucket label can't be empty");
    }

    public String newDialogText() {
        return translate("newDialogText", "Text and text type can't be empty !");
    }

    /**
     * Named newStr while its key is plain "new". The map entry must be keyed "newStr".
     */
    public String newStr() {
        return translate("newStr", "New");
    }

    public String noPages() {
        return translate("noPages", "No pages");
    }

    public String noRecord() {
        return translate("noRecord", "No record");
    }

    /**
     * Names InDesign in the default text. The key noSpreadForDocument is what the map must use.
     */
    public String noSpreadForDocument() {
        return translate("noSpreadForDocument", "No preview available. Missing InDesign document.");
    }

    public String noteChangedOn() {
        return translate("noteChangedOn", "Changed on");
    }

    public String noteChangedRole() {
        return translate("noteChangedRole", "Changed role");
    }

    public String noteChangerUser() {
        return translate("noteChangerUser", "Changed user");
    }

    /**
     * The map key is "noteColumnHeader2", not the method name, so only an entry under that key
     * changes this header.
     */
    public String noteColumnHeader() {
        return translate("noteColumnHeader2", "Note");
    }

    public String noteCommentsShorTitle() {
        return translate("noteCommentsShorTitle", "Comments show title");
    }

    /**
     * Same default as createdOn(), under a note-specific key.
     */
    public String noteCreatedOn() {
        return translate("noteCreatedOn", "Created on");
    }

    public String noteCreatedRole() {
        return translate("noteCreatedRole", "Created role");
    }

    public String noteCreatedUser() {
        return translate("noteCreatedUser", "Created user");
    }

    /**
     * This method and noteCustomerData2() differ only by the trailing digit, in both key and
     * default.
     */
    public String noteCustomerData1() {
        return translate("noteCustomerData1", "Customer data1");
    }

    public String noteCustomerData2() {
        return translate("noteCustomerData2", "Customer data2");
    }

    /**
     * This method, noteCustomerID2() and noteCustomerID3() follow one pattern. The key casing "ID"
     * matters for lookup, while the defaults write "Id".
     */
    public String noteCustomerID() {
        return translate("noteCustomerID", "Customer Id");
    }

    public String noteCustomerID2() {
        return translate("noteCustomerID2", "Customer Id2");
    }

    public String noteCustomerID3() {
        return translate("noteCustomerID3", "Customer Id3");
    }

    public String noteCustomerStringID() {
        return translate("noteCustomerStringID", "Customer string Id");
    }

    /**
     * Shares "Description" with description(), under a note-specific key.
     */
    public String noteDescription() {
        return translate("noteDescription", "Description");
    }

    public String noteEditor() {
        return translate("noteEditor", "Note editor");
    }

    public String noteId() {
        return translate("noteId", "Note Id");
    }

    public String noteLastLogNew() {
        return translate("noteLastLogNew", "Last log new");
    }

    public String noteLastLogOld() {
        return translate("noteLastLogOld", "Last log old");
    }

    public String noteParentX() {
        return translate("noteParentX", "Parent X");
    }

    public String noteParentY() {
        return translate("noteParentY", "Parent Y");
    }

    public String noteResponsibleOn() {
        return translate("noteResponsibleOn", "Responsible on");
    }

    public String noteResponsibleRole() {
        return translate("noteResponsibleRole", "Responsible role");
    }

    public String noteResponsibleUser() {
        return translate("noteResponsibleUser", "Responsible user");
    }

    public String noteShowConnect() {
        return translate("noteShowConnect", "Show connect");
    }

    public String noteShowState() {
        return translate("noteShowState", "Show state");
    }

    public String noteShowTitle() {
        return translate("noteShowTitle", "Show title");
    }

    public String noteTitle() {
        return translate("noteTitle", "Title");
    }

    /**
     * Shares "Type" with type(), under a note-specific key.
     */
    public String noteType() {
        return translate("noteType", "Type");
    }

    public String notUsed() {
        return translate("notUsed", "Not used");
    }

    public String now() {
        return translate("now", "Now");
    }

    /**
     * Returns the message only. The check for a null parameter is done by whoever calls this.
     */
    public String nullParameterFound() {
        return translate("nullParameterFound", "Found null parameter in list of parameters !");
    }
    public String insertNewText() {
        return translate("insertNewText", "New text");
    }

    public String object() {
        return translate("object", "Object");
    }

    public String objectType() {
        return translate("objectType", "Object type");
    }

    public String ok() {
        return translate("ok", "OK");
    }

    public String okRendering() {
        // The default mixes English and German words. It shows whenever the map lacks okRendering.
        return translate("okRendering", "Rendered planning ausgeführt");
    }

    public String oldItemPrice() {
        return translate("oldItemPrice", "Old item price");
    }

    public String oldItemPriceCantBeEmpty() {
        return translate("oldItemPriceCantBeEmpty", "Old item price can't be empty");
    }

    public String oldPrice() {
        return translate("oldPrice", "Old price");
    }

    public String oldPriceCantBeEmpty() {
        return translate("oldPriceCantBeEmpty", "Old price can't be empty");
    }

    public String operator() {
        return translate("operator", "Operator");
    }

    /**
     * The key starts with a capital letter, "OnlyMyTasks". Lookup matches the exact string, so a
     * lowercase entry is not used.
     */
    public String onlyMyTasks() {
        return translate("OnlyMyTasks", "My tasks");
    }

    public String output() {
        return translate("output", "Output");
    }

    public String packagingUnit() {
        return translate("packagingUnit", "Packaging unit");
    }

    public String packagingUnitCantBeEmpty() {
        return translate("packagingUnitCantBeEmpty", "Packaging unit can't be empty");
    }

    public String parameterName() {
        return translate("parameterName", "Parameter name");
    }

    /**
     * The default ends with a colon, so the caller puts the saved count after it, e.g.
     * "…successfully: 3".
     */
    public String paramsSavedOk() {
        return translate("paramsSavedOk", "Number of parameters saved successfully:");
    }

    public String parentBucketId() {
        return translate("parentBucketId", "Parent bucket id");
    }

    public String parentCantEqualsId() {
        return translate("parentCantEqualsId", "Bucket can't be self parent");
    }

    public String path() {
        return translate("path", "Path");
    }

    /**
     * The default "Placeholders types" is short, while the key is long.
     */
    public String placeholdersTypesTreeDialogName() {
        return translate("placeholdersTypesTreeDialogName", "Placeholders types");
    }

    public String planningBriefing() {
        return translate("planningBriefing", "Planning & Briefing");
    }

    public String planningListEmpty() {
        return translate("planningListEmpty", "Planning list is empty");
    }

    public String planningMultiselection() {
        return translate("planningMultiselection", "Planning doesn't work with multiselection");
    }

    public String planningSaved() {
        // The default uses the contraction "Planning's been", which a translation is free to
        // replace.
        return translate("planningSaved", "Planning's been saved");
    }

    public String pleaseSelectEntityType() {
        return translate("pleaseSelectEntityType", "Select entity type");
    }

    /**
     * Key and method both read "Seleect". pleaseSelectFile() further down has the same default
     * under a different key.
     */
    public String pleaseSeleectFile() {
        return translate("pleaseSeleectFile", "Please select file");
    }

    public String pleaseSelectNewStep() {
        return translate("pleaseSelectNewStep", "Please select new step");
    }

    public String possibleSolutions() {
        return translate("possibleSolutions", "Possible solutions");
    }

    public String previous() {
        return translate("previous", "Previous");
    }

    public String preview() {
        return translate("preview", "Preview");
    }

    public String price() {
        return translate("price", "Price");
    }

    public String priceCantBeEmpty() {
        return translate("priceCantBeEmpty", "Price can't be empty");
    }

    public String prices() {
        return translate("prices", "Prices");
    }

    public String priceUnit() {
        return translate("priceUnit", "Price unit");
    }

    public String priceUnitCantBeEmpty() {
        return translate("priceUnitCantBeEmpty", "Price unit can't be empty");
    }
        
    public String pricing() {
        return translate("pricing", "Pricing");
    }

    public String print() {
        return translate("print", "Print");
    }

    public String proofReader() {
        return translate("proofReader", "Proof reader");
    }

    public String publication() {
        return translate("publication", "Publication");
    }

    public String publicationParameterOf() {
        return translate("publicationParameterOf", "Publication parameter of");
    }

    public String publicationTreeDialogName() {
        return translate("publicationTreeDialogName", "Select publication");
    }

    public String quantityOfPackingUnit() {
        return translate("quantityOfPackingUnit", "Quantity of packing unit");
    }

    public String quantityOfPackingUnitCantBeEmpty() {
        return translate("quantityOfPackingUnitCantBeEmpty", "Quantity of packing unit can't be empty");
    }

    public String rect() {
        // The key rect maps to the full word "Rectangle" by default.
        return translate("rect", "Rectangle");
    }
    
    public String removeFromGridElement() {
        return translate("removeFromGridElement", "Remove elements from grid element");
    }

    public String removeRecordDialogText() {
        return translate("removeRecordDialogText", "Do you really want to remove selected row?");
    }

    public String removeRecordDialogTitle() {
        return translate("removeRecordDialogTitle", "Remove record");
    }

    public String rendering() {
        return translate("rendering", "Rendering");
    }

    public String request() {
        return translate("request", "Request");
    }

    public String responsible() {
        return translate("responsible", "Responsible");
    }

    public String resultAsStringList() {
        return translate("resultAsStringList", "Show result as strings list");
    }

    public String resultEntityId() {
        return translate("resultEntityId", "Result Entity ID");
    }

    public String role() {
        return translate("role", "Role");
    }

    public String rootPublication() {
        return translate("rootPublication", "Root Publication");
    }

    public String save() {
        return translate("save", "Save");
    }

    public String saveCurrentDocument() {
        return translate("saveCurrentDocument", "Save current document");
    }

    public String saveAllDisplayedDocuments() {
        return translate("saveAllDisplayedDocuments", "Save all displayed documents");
    }

    public String saving() {
        return translate("saving", "Saving");
    }

    public String search() {
        return translate("search", "Search");
    }

    public String searching() {
        return translate("searching", "Searching");
    }

    public String searchInSubpublication() {
        // The default "Subpublication" matches subPublication()'s. Each can be translated
        // separately by its own key.
        return translate("searchInSubpublication", "Subpublication");
    }

    public String searchString() {
        return translate("searchString", "Search String");
    }

    public String searchSubPublications() {
        return translate("searchSubPublications", "Search in sub publications");
    }

    public String selectionIsEmptyMessage() {
        return translate("selectionIsEmptyMessage", "Selection is empty");
    }

    public String selectParentBucket() {
        return translate("selectParentBucket", "Please select parent bucket");
    }

    public String selectParentPlanning() {
        return translate("selectParentPlanning", "Please select planning");
    }

    public String sendToSupport() {
        return translate("sendToSupport", "Send to support");
    }

    public String serverVolume() {
        return translate("serverVolume", "Server volume");
    }

    public String setOk() {
        return translate("setOk", "Set OK");
    }

    public String setRequest() {
        return translate("setRequest", "Set Request");
    }

    public String setStatus() {
        return translate("setStatus", "Set Status");
    }

    public String setToDo() {
        return translate("setToDo", "Set ToDo");
    }

    public String sequence() {
        return translate("sequence", "Sequence");
    }

    public String sequenceCantBeEmpty() {
        return translate("sequenceCantBeEmpty", "Sequence can't be empty !");
    }

    public String showCompleted() {
        return translate("showCompleted", "Show completed");
    }

    public String showDescription() {
        return translate("showDescription", "Show description");
    }

    public String showDocsOfSubPublications() {
        return translate("showDocsOfSubPublications", "Show documents of subpublications");
    }

    public String showErrorMessage() {
        return translate("showErrorMessage", "Show error message");
    }

    public String showGrid() {
        return translate("showGrid", "Show grid");
    }

    public String showParametersOfParentPublications() {
        return translate("showParametersOfParentPublications", "Show parameters of parent publications");
    }

    public String showValid() {
        return translate("showValid", "Show valid");
    }

    public String showWarnings() {
        return translate("showWarnings", "Show warnings");
    }

    public String sourceBucket() {
        return translate("sourceBucket", "Source bucket");
    }

    public String sourceBucketId() {
        return translate("sourceBucketId", "Source bucket id");
    }

    public String sourceCantBeEmpty() {
        return translate("sourceCantBeEmpty", "Source can't be empty !");
    }

    public String status() {
        return translate("status", "Status");
    }

    public String statusCode() {
        return translate("statusCode", "Status code");
    }

    public String startDate() {
        return translate("startDate", "Start Date");
    }
    
    public String startDateFrom() {
        return translate("startDateFrom", "Start Date from");
    }
    
    public String steps() {
        return translate("steps", "Steps");
    }

    public String subPublication() {
        return translate("subPublication", "Subpublication");
    }

    public String support() {
        // The default ends with a colon, like module() and vendor(), ready for text placed after
        // it.
        return translate("support", "Support:");
    }

    public String tableBodyRows() {
        return translate("tableBodyRows", "Body rows");
    }

    public String tableColumnsCount() {
        return translate("tableColumnsCount", "Number of columns");
    }
    
    public String tableFooterRows() {
        return translate("tableFooterRows", "Footer rows");
    }
    
    public String tableHeaderRows() {
        return translate("tableHeaderRows", "Header rows");
    }
    
    public String tableInfoHeight() {
        // The unit "(mm)" is part of the text itself, not added by code. A translation must keep
        // it to show the unit.
        return translate("tableInfoHeight", "Height (mm)");
    }

    public String tableInfoWidth() {
        // Like tableInfoHeight(), the millimetre unit lives in the default string.
        return translate("tableInfoWidth", "Width (mm)");
    }

    public String tablePreviewMethodEmpty() {
        return translate("tablePreviewMethodEmpty", "Please select method");
    }
    
    public String task() {
        return translate("task", "Task");
    }

    public String taskName() {
        return translate("taskName", "Task Name");
    }

    public String tasksTitle() {
        return translate("tasksTitle", "Tasks list");
    }
    
    public String title() {
        // The default is the German spelling "Titel", returned when the map has no "title" entry.
        return translate("title", "Titel");
    }

    public String teamAndMyTasks() {
        return translate("teamAndMyTasks", "Team and my tasks");
    }

    public String template() {
        return translate("template", "Template");
    }

    public String templateCantBeEmpty() {
        return translate("templateCantBeEmpty", "Template can't be empty !");
    }

    public String text() {
        return translate("text", "Text");
    }

    public String texts() {
        return translate("texts", "Texts");
    }

    public String thisBucketCantBeRoot() {
        return translate("thisBucketCantBeRoot", "This bucket can't be set as root.");
    }

    public String timestamp() {
        return translate("timestamp", "Timestamp");
    }

    public String todoNote() {
        return translate("todoNote", "To Do");
    }

    public String type() {
        return translate("type", "Type");
    }

    public String unit() {
        return translate("unit", "Unit");
    }

    public String used() {
        return translate("used", "Used");
    }

    public String updateAllDocuments() {
        return translate("updateAllDocuments", "Update all documents");
    }

    public String updatedBy() {
        return translate("updatedBy", "Updated by");
    }

    public String updateDocParams() {
        return translate("updateDocParams", "Update document parameter");
    }

    public String updatedOn() {
        return translate("updatedOn", "Updated on");
    }

    public String upload() {
        return translate("upload", "Upload");
    }

    public String validationConfiguration() {
        return translate("validationConfiguration", "Configuration validation");
    }

    public String validFrom() {
        return translate("validFrom", "Valid from");
    }

    public String validFromCantBeEmpty() {
        return translate("validFromCantBeEmpty", "Valid from can't be empty");
    }

    public String validTo() {
        return translate("validTo", "Valid to");
    }

    public String validToCantBeEmpty() {
        return translate("validToCantBeEmpty", "Valid to can't be empty");
    }

    public String value() {
        return translate("value", "Value");
    }

    public String value1() {
        return translate("value1", "Value1");
    }

    public String value2() {
        return translate("value2", "Value2");
    }

    public String value3() {
        return translate("value3", "Value3");
    }

    public String valueCantBeEmpty() {
        return translate("valueCantBeEmpty", "Value can't be empty !");
    }

    public String valueMetaData() {
        // Has its own key but the same default "Value" as value().
        return translate("valueMetaData", "Value");
    }

    public String valueStatement() {
        return translate("valueStatement", "Value Statement");
    }
    
    public String vector() {
        return translate("vector", "Vector");
    }
    
    public String vendor() {
        // The default ends with a colon, like support().
        return translate("vendor", "Vendor:");
    }

    public String warning() {
        return translate("warning", "Warning");
    }

    /**
     * The default is the single word "Well".
     */
    public String well() {
        return translate("well", "Well");
    }

    public String workflow() {
        return translate("workflow", "Workflow");
    }

    public String workflowDefinition() {
        return translate("workflowDefinition", "Workflow Definition");
    }

    public String workflowStep() {
        return translate("workflowStep", "Workflow Step");
    }

    public String warningMessage() {
        return translate("warningMessage", "Do you want to save changes?");
    }

    public String wrongParameterAlert() {
        return translate("wrongParameterAlert", "Trying to open parameter editor for a wrong type of parameter.");
    }

    /**
     * Key and default are both a single letter, the key lowercase and the default uppercase.
     */
    public String x() {
        return translate("x", "X");
    }

    public String zoomIn() {
        return translate("zoomIn", "Zoom in");
    }

    public String zoomOut() {
        return translate("zoomOut", "Zoom out");
    }

    public String valueNotValidated() {
        return translate("valueNotValidated", "Value is not valid !");
    }

    public String documentHasJobsRunningMessage() {
        // This message and the next two cover three document states: job running, jobs planned,
        // and opened on server. The first and third block the action; the second asks.
        return translate("documentHasJobsRunningMessage", "Server job is running for the document. You can't add sub buckets");
    }

    public String documentHasJobsPlannedQuestion() {
        return translate("documentHasJobsPlannedQuestion", "The document has scheduled jobs. Do you want to add sub buckets ?");
    }
    public String documentIsOpenedCantCreateSubPlanning() {
        return translate("documentIsOpenedCantCreateSubPlanning", "The document is opened on server. You can't add sub buckets");
    }
    public String cantEditThisCell() {
        return translate("cantEditThisCell", "You can't edit this cell.");
    }
    public String wizardSaveMessage() {
        return translate("wizardSaveMessage", "Metadata records without key and value found. Would you still like to continue?");
    }
    public String tablePreviewTestBucketEmpty() {
        return translate("tablePreviewTestBucketEmpty", "Please select test bucket");
    }

    /**
     * Written on one line but works like the others: key "exists", default "Exists".
     */
    public String exists() { return translate("exists", "Exists"); }

    public String typeOfDynamicComponentIsNotCorrect() {
        return translate("typeOfDynamicComponentIsNotCorrect","Type of dynamic component is not correct");
    }

    public String tableLayoutWidth() {
        // Like the other table size labels, the millimetre unit is part of the default text.
        return translate("tableLayoutWidth", "Width of layout (mm)");
    }

    public String valueNotAssigned() {
        return translate("valueNotAssigned", "New value was not assigned. Do you wish to continue anyway?");
    }
    public String tablePreviewIsRendering() {
        return translate("tablePreviewIsRendering", "Table preview is rendered");
    }
    public String cordsEntitiesNotConfiguredForLinkedBuckets() {
        return translate("cordsEntitiesNotConfiguredForLinkedBuckets", "Cords entities for LinkedBuckets component are not configured");

    }

    public String planning() {
            // The key "planning" is the method name in lowercase.
            return translate("planning", "Planning");
    }

    public String pages() {
        // Looked up under MORE_THAN_ONE_PAGE_LABEL, a key written in a different style from the
        // method name. A translation must be stored under that key.
        return translate("MORE_THAN_ONE_PAGE_LABEL", "Pages");

    }

    public String validation() {
        return translate("validation", "Validation");

    }

    public String  result() {
        // The map key is "BR_RESULT", so a plain "result" entry does not affect this label.
        return translate("BR_RESULT", "Result");
    }

    public String resultList()
    {
        return translate("resultList", "Result list");
    }

    public String pleaseSelectFile()
    {
        // The default "Please select file" is the same as pleaseSeleectFile()'s, but the key
        // spelling differs. A map needs both keys for both to be translated.
        return translate("pleaseSelectFile", "Please select file");
    }

    public String showSubPublications() {
        return translate("showSubPublications","Show subpublications");
    }

    public String createPlanningGroupTitle()
    {
        return translate("createPlanningGroupTitle", "Create group");
    }

    public String dynamicDataChooserConfigEmpty()
    {
        return translate("dynamicDataChooserConfigEmpty", "Data chooser configuration file is empty !");
    }

    public String sessionLookupTitle()
    {
        // The key is "sessions", not the method name, so the translation must sit under
        // "sessions".
        return translate("sessions", "Sessions");
    }

    public String spreadInfo()
    {
        return translate("spreadInfo", "Spread info");
    }

    public String stepIsChanged()
    {
        return translate("stepIsChanged", "Step is changed.");
    }

    public String cantChangeStep()
    {
        return translate("cantChangeStep", "Error: Can't change step!");
    }
    public String ownerSessionId()
    {
        return translate("ownerSessionId", "Owner session ID");
    }

    public String pageCount()
    {
        return translate("pageCount", "Page count");
    }

    public String width() {
        // Looked up under DL_IMAGE_EDITOR_WIDTH. The same key string can hold the text used by
        // other screens, so one map entry serves them all.
        return translate("DL_IMAGE_EDITOR_WIDTH", "Width");
    }

    public String height() {
        // Looked up under ADAPTION_DIALOG_HEIGHT rather than "height".
        return translate("ADAPTION_DIALOG_HEIGHT", "Height");
    }

    public String page() {
        // Uses the key PAGE_LABEL, which is in the same style as the MORE_THAN_ONE_PAGE_LABEL key
        // used by pages().
        return translate("PAGE_LABEL", "Page");
    }

    public String uid() {
        return translate("uid", "UID");
    }

    public String pageTemplateId() {
        return translate("pageTemplateId", "Page template ID");
    }

    public String pageTemplateName() {
        return translate("pageTemplateName", "Page template name");
    }

    public String spreadDetails() {
        return translate("spreadDetails", "Spread details");
    }

    public String checkPlanning() {
        return translate("checkPlanning", "Check planning");
    }
    public String allRecords() {
        return translate("allRecords", "All records");
    }
    public String selectedRecords() {
        return translate("selectedRecords", "Selected records");
    }
    public String no() {
        return translate("no", "No");
    }
    public String checkPlanningRecords() {
        // The key starts with a capital C, "CheckPlanningRecords". Exact-match lookup needs the
        // map entry written the same way.
        return translate("CheckPlanningRecords", "Check planning records");
    }
    public String checkSubPlanningToo() {
        return translate("checkSubPlanningToo", "Do you want to check sub planning too?");
    }
    public String yes() {
        return translate("yes", "Yes");
    }

    public String getBucketIsNullForPlanningTitle() {
        // The key leaves out the method's "get" prefix: map entries must be named
        // "bucketIsNullForPlanningTitle".
        return translate("bucketIsNullForPlanningTitle", "Bucket for planning - search problem");
    }

    public String getBucketIsNullForPlanningMessage() {
        // Also drops "get" from its key. The default holds one %s, so String.format(message, "B1")
        // gives "Bucket for planning: B1 doesn't exist".
        return translate("bucketIsNullForPlanningMessage", "Bucket for planning: %s doesn't exist");
    }

    public String wrongTypeOfEntityInConfiguration() {
        return translate("wrongTypeOfEntityInConfiguration","Check configuration file. Did not find specified type in combobox");
    }

    public String bucketNotExistsForPlannedRecord() {
        // One %s placeholder. Formatting with "R7" yields "Bucket not exists for planned record:
        // R7".
        return translate("bucketNotExistsForPlannedRecord", "Bucket not exists for planned record: %s");
    }
    public String pluginExecuted()
    {
        return translate("pluginExecuted", "Plugin executed");
    }

    public String report()
    {
        return translate("report", "Report");
    }

    public Object pluginName() {
        // Declared to return Object while it returns translate's String. The default ends with a
        // colon.
        return translate("pluginName", "Plugin name:");
    }

    public Object methodName() {
        // Declared as Object like pluginName(). The default ends with a colon.
        return translate("methodName", "Method name:");
    }

    public Object contextMenuItem() {
        // Declared as Object, as in the two methods above. The default ends with a colon.
        return translate("contextMenuItem", "Context menu item:");
    }

    public String noTemplateAssigned() {
        return translate("noTemplateAssigned", "No template assigned");
    }

    public String renderAll() {
        return translate("renderAll", "Render all");
    }

    public String renderSelected() {
        return translate("renderSelected", "Render selected");
    }

    public String pageView() {
        return translate("pageView", "Page View");
    }

    public String dataView() {
        return translate("dataView", "Data View");
    }

    public String show() {
        return translate("show", "Show");
    }

    public String hide() {
        return translate("hide", "Hide");
    }

    public String refresh() {
        return translate("refresh", "Refresh");
    }

    public String perspective() {
        return translate("perspective", "Perspective");
    }
    public String single() {
		return translate("single", "Single");
	}

	public String doubleTrasnlation() {
		// The lookup key is "double", and the method name differs from it.
		return translate("double", "Double");
	}

	public String image() {
		return translate("image", "Image");
	}
	public String saveAll() {
		return translate("saveAll", "Save All");
	}
	public String reBriefing(){
		return translate("reBriefing", "Re-briefing");
	}
	public String cut() {
		return translate("cut", "Cut");
	}
	public String paste() {
		return translate("paste", "Paste");
	}
	
	public String nonNegativeIntegerRange() {
		return translate("nonNegativeIntegerRange", "Only non negative integers are allowed");
	}
	public String failed() {
		// Lowercase default, like amount() and date().
		return translate("failed", "failed");
	}
	public String editGridElement() {
		return translate("editGridElement", "Edit Grid Element");
	}
	public String deleteGridElement() {
		return translate("deleteGridElement", "Delete Grid Element");
	}
	public String editProduct() {
		return translate("editProduct", "Edit Product");
	}
	public String deleteProduct() {
		return translate("deleteProduct", "Delete Product");
	}
	public String plus(){
		// Both this method and add() use lowercase defaults that match their keys word for word.
		return translate("plus", "plus");
	}
	public String add(){
		return translate("add", "add");
	}
	public String couldNotCreateToolbar() {
		return translate("couldNotCreateToolbar", "Could not create a toolbar for Briefing tab. Missing event identifier");
	}
	public String realGridToolbarElementsFactory() {
		return translate("realGridToolbarElementsFactory", "Real Grid Toolbar");
	}
	public String virtualGridElementsFactory() {
		return translate("virtualGridElementsFactory", "Virtual Grid Toolbar");
	}
	public String couldNotCreateVirtualGridToolbar() {
		return translate("couldNotCreateVirtualGridToolbar", "Could not create a toolbar for Virtual Grid. Missing event identifier");
	}
	public String couldNotCreateRealGridToolbar() {
		return translate("couldNotCreateRealGridToolbar", "Could not create a toolbar for Real Grid. Missing event identifier");
	}
	public String printVersion() {
		return translate("printVersion", "Print version");
	}
	public String changeData() {
		return translate("changeData", "Change data");
	}

	public String noAccessRight() {
		return translate("noAccessRight", "You have no access right");
	}
	public String forPanel() {
		return translate("forPanel", "for panel");
	}
	public String forTab() {
		// The default is the camel-case text "forTab", the same as the key. forPanel()'s default
		// is spaced words.
		return translate("forTab", "forTab");
	}
	public String noRightForPublication() {
		return translate("noRightForPublication", "You have no right for publication");
	}
	
	public String publications()
	{
		return translate("publications", "Publications");	
	}
	public String spreads()
	{
		return translate("spreads", "Spreads");
	}
	public String todos(){
		return translate("todos", "Todos");
	}
	public String productSelection()
	{
		return translate("productSelection", "Product selection");	
	}
	
	public String logs()
	{
		return translate("logs", "Logs");	
	}
	
	public String businessRules()
	{
		return translate("businessRules", "Business Rules");
	}
	
	public String serverJobses()
	{
		return translate("serverJobses", "Server Jobs");
	}
	
	public String documentMaster()
	{
		return translate("documentMaster", "Master documents");	
	}
	
	public String templates()
	{
		return translate("templates", "Templates");
	}
	
	public String pageTemplate()
	{
		return translate("pageTemplate", "Page Template");
	}
	
	public String publicationRights()
	{
		return translate("publicationRights", "Publication rights");
	}
	public String importSet()
	{
		return translate("importSet", "Import Set");
	}
	
	
	public String profile()
	{
		return translate("profile", "Profile");
	}

	public String details()
	{
		return translate("details", "Details");
	}

	public String notes()
	{
		return translate("notes", "Notes");
	}
	public String wizardMetaDataLoadingNotFoundMessage(){
	    // The default holds %s1 and %s2 and a newline escape, which splits the message across two
	    // lines. This method replaces nothing.
	    return translate("wizardMetaDataLoadingNotFoundMessage", "Content meta data, entity: %s1, key: %s2 not found for input data \n Running default configuration");
    }
    public String wizardMetaDataLoadingNotFoundTitle(){
        return translate("wizardMetaDataLoadingNotFoundTitle", "Content meta data not exist");
    }
    public String overlappingNotAllowedMessage(){
        // The default has escaped quotes, so the user sees "grid_element_overlapping" and "yes" in
        // double quotes.
        return translate("overlappingNotAllowedMessage", "Content meta data \"grid_element_overlapping\" - value not set to \"yes\"");
    }
    public String overlappingNotAllowed(){
        return translate("overlappingNotAllowed", "Overlapping not allowed");
    }
    public String moveNotAllowed(){
        return translate("moveNotAllowed", "Move not allowed");
    }

    public String moveNotAllowedMessage(){
        // One %s, filled by String.format with the move type, e.g. "Move not allowed, move type is
        // free".
        return translate("moveNotAllowedMessage", "Move not allowed, move type is %s");
    }
    public String cannotChangePageViewToSingle(){
        // Escaped quotes show the word "single" in double quotes in the message.
        return translate("cannotChangePageViewToSingle", "You cannot change page view to \"single\", because one of the real grid element is on two pages.");
    }
    public String textEntity(){
        return translate("textEntity", "Text entity identifier");
    }

    public String createNewContent() {
        return translate("createNewContent", "Create new Bucket and Text");
    }
    public String noCommonPageTemplatesAmongSelectedDocuments(){
        // The key speaks of page templates while the default says "grids". The two words stand for
        // the same thing in these messages.
        return translate("noCommonPageTemplatesAmongSelectedDocuments", "No common grids among selection.");
    }
    public String noPageTemplatesAssignedToAtLeastOneSelectedDocuments(){
        // Same key-versus-default wording as the message above: "page templates" in the key,
        // "grids" in the text.
        return translate("noPageTemplatesAssignedToAtLeastOneSelectedDocuments", "No grids assigned to one or more of selected pages.");
    }

    public String pageIsNotSelected() {
        return translate("pageIsNotSelected", "Please select page.");
    }
    public String choosePageTemplate(){
        // Uses the page template wording in the key and "grid" in the default, ending with a full
        // stop.
        return translate("choosePageTemplate", "Choose grid.");
    }
    public String noDocumentSelected(){
    	return translate("noDocumentSelected", "No document is selected.");
    }
    public String gridNotFoundForPublication(){
    	return translate("gridNotFoundForPublication", "Grid not found for publication.");
    }
    public String copyToClipboard(){
    	return translate("copyToClipboard", "Copy to clipboard");
    }
    public String planningIsNotPossibleBriefingExist() {
			return translate("planningIsNotPossibleBriefingExist", "You cannot create planning, because briefing exists");
		}
    public String briefingIsNotPossiblePlanningExist() {
			return translate("briefingIsNotPossiblePlanningExist", "You cannot create briefing, because planning exists");
		}
    public String noprivelegestopastehere() {
    	return translate("noprivelegestopastehere", "You have no privileges to paste elements here");
    }
    
    public String keyValueForSelectorNotExist(){
        // One %s for the selector criteria, filled by String.format by the caller.
        return translate("keyValueForSelectorNotExist", "Key value not exists for this criteria: %s");
    }
    public String askSavePlanningBeforeBriefingEdit() {
        return translate("askSavePlanningBeforeBriefingEdit", "Before editing, planning must be saved. Do you want to save ?");
    }
    public String cannotFindEntity(){
        return translate("cannotFindEntity", "Cannot find entity");
    }
    public String bucketSAVEMETHODisEmpty() {
        return translate("bucketSAVEMETHODisEmpty", "Bucket SAVE_METHOD is empty");
    }
    public String isNotBucket(){
        return translate("isNotBucket", "is not a Bucket");
    }
    public String forBucket() {
    	return translate("forBucket", "for bucket");
    }
    public String missingText() {
        return translate("missingText", "Missing contentEntity text");
    }
    public String missingCord() {
        return translate("missingCord", "Missing cord");
    }
    public String cordSAVEMETHODisEmpty(){
        return translate("cordSAVEMETHODisEmpty", "Cord SAVE_METHOD is empty");
    }
    public String cannotSaveData(){
        return translate("cannotSaveData", "User can't save such data");
    }
    public String contentMetaData(){
        return translate("contentMetaData", "Content meta data");
    }
    public String dragAndDropNotAllowedForGridElement(){
        return translate("dragAndDropNotAllowedForGridElement", "Drag & Drop is not allowed for this grid element");
    }
    public String copyAndPasteNotAllowedForGridElement(){
        return translate("copyAndPasteNotAllowedForGridElement", "Copy & Paste is not allowed for this grid element");
    }
    public String wrongConfigForRecord() {
    	// The default holds a newline escape plus a literal braced pattern showing the expected
    	// record format. The braces are plain text, not filled in by any code here.
    	return translate("wrongConfigForRecord", "Record for meta data is wrong configured !!\n Correct value is: {Record.contentMetaData:entityIdOfMetaData:keyOfMetaData}");
    }
    public String couldNotGetIndexOfSelection() {
    	return translate("couldNotGetIndexOfSelection", "Could not get selection index of briefing toolbar");
    }
    public String errorParsingIntValueOfZoomFactor() {
    	return translate("errorParsingIntValueOfZoomFactor", "Error when obtaining an integer value of zoom factor");
    }
    public String cantGetDefaultWizardConfig() {
    	return translate("cantGetDefaultWizardConfig", "Can't find default wizard configuration !");
    }
    public String changeStatus(){
    	return translate("changeStatus","Change status");
    }
    public String setNewWorkflow(){
    	// The map key is "changeWorkflow", not the method name, so the translation has to use that
    	// key.
    	return translate("changeWorkflow", "Set new workflow");
    }
    public String elementsCouldNotBeFound(){
    	// The default ends with an HTML line break tag. The tag only works where the text is shown
    	// as HTML; elsewhere it shows as written.
    	return translate("elementsCouldNotBeFound", "Some elements could not be pasted. Probably they were moved or deleted before cut/copy operation. <br>");
    }
    public String newWorkflow() {
        return translate("newWorkflow","New workflow");
    }
    public String process() {
        // Key "process", default "Process".
        return translate("process", "Process");
    }
    public String todo() {
        return translate("todo", "Todo");
    }
    
    public String changeOfStatusNotPossibleTitle() {
    	// The default is the key itself. Without a map entry, users see
    	// "changeOfStatusNotPossibleTitle".
    	return translate("changeOfStatusNotPossibleTitle","changeOfStatusNotPossibleTitle");
    }
    
    public String changeOfStatusNotPossibleMessage () {
    	// Like the title above, the default repeats the key. A missing entry therefore shows the
    	// raw key text.
    	return translate("changeOfStatusNotPossibleMessage","changeOfStatusNotPossibleMessage");
    }
    public String thereIsNopenTask4U () {
    	// The default equals the key, "thereIsNopenTask4U", which is shown unless the map supplies
    	// a text.
    	return translate("thereIsNopenTask4U","thereIsNopenTask4U");
    }
    public String breifingNoPossible(){
                // The default holds a {document} token inside escaped quotes. The caller must
                // replace the token with the document name, for example with String.replace.
                return translate("breifingNoPossible", "Document \"{document}\" is corrupted. Briefing is not possible.");
            }
    public String selectedDocumentIsCheckedOutInIndesign(){
        return translate("selectedDocumentIsCheckedOutInIndesign","Selected document is checked out in Indesign");
    }

    public String someOfTheSelectedDocumentsAreCheckedOutInIndesign(){
        return translate("someOfTheSelectedDocumentsAreCheckedOutInIndesign", "Some of the selected documents are checked out in indesign");
    }
    public String couldNotUpdateRealGridLabelMessage() {
        // A long message with its own key. The matching title is
        // couldNotUpdateRealGridLabelTitle(), and the two are translated separately.
        return translate("couldNotUpdateRealGridLabelMessage", "Could not update real grid label. Seems that real grid element has no children whereas it can not happens.");
    }
    public String couldNotUpdateRealGridLabelTitle(){
    	return translate("couldNotUpdateRealGridLabelTitle", "Could not update real grid label.");
    }
    public String entityIdentifierFilter(){
        // Looked up under "entityIdentifierFilter". It is not built from entityIdentifier(), so
        // translating that label does not change this one.
        return translate("entityIdentifierFilter", "Entity identifier Filter");
    }
}
