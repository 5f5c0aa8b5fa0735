/*
 * Provides stateless static helpers for a GWT and SmartGWT client: browser URL and console access,
 * copy-and-insert or copy-and-remove on widget and record arrays, parsing and formatting of
 * 14-character timestamps and numbers, and flattening of entity objects or grid records into
 * string maps. The entity flattening runs through entityClassToListOfMap, which picks a per-type
 * mapper that first fills the shared EntityClass keys and then adds its own. The only shared state
 * is a static counter that numbers the class-tagged debug messages. Every helper returns a new
 * array, list, map or string and leaves its inputs unmodified.
 */
package com.velvilia.content.client.utils;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Window;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.spreads.Spread;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All members are static; the private constructor below means the class is never instantiated.
 */
public class ClientUtils {

    /**
     * Running sequence number shared by both class-tagged debugLog overloads; each call logs the
     * current value and then increments it, so successive messages from any controller class show
     * one common rising count.
     */
    private static int iterator = 0;

    private ClientUtils() {
    }

    /**
     * Retourne le protocole utilisé par l'application (http: ou https: etc...
     * ).
     *
     */
    public static String getProtocolPrefix() {
        return Window.Location.getProtocol() + "//";
    }

    /**
     * Retourne le nom de serveur de l'application
     *
     */
    public static String getServerName() {
        // The host value can include a port, for example "localhost:8080", so callers that join it
        // with the protocol get a full origin.
        return Window.Location.getHost();
    }

    /**
     * Retourne le nom de protocol et de serveur de l'application (ilpo
     * http://localhost:8080)
     *
     */
    public static String getProtocolAndServer() {
        return getProtocolPrefix() + getServerName();
    }

    /**
     * JSNI
     *
     * @param logMessage
     */
    private native static void consoleLog(String logMessage)/*-{
     $wnd.Log.info(logMessage);
     }-*/;

    /**
     * Print debug messages to console
     *
     * @param logMessage
     */
    public static void debugLog(String logMessage) {
        consoleLog(logMessage);
    }

    /**
     * This method logs any message when debug is on.
     *
     * @param logMessage
     */
    public static void debugLogForDebugSession(String logMessage) {
        // Logs only when ConstantsLib.DEBUG is exactly the string "true"; the comparison is
        // case-sensitive, so "TRUE" or null disables logging.
        if (Boolean.TRUE.toString().equals(ConstantsLib.DEBUG)) {
            consoleLog(logMessage);
        }
    }

    /**
     * Returns a new array one longer with object placed at index and later elements shifted right,
     * or null when array is null or index lies outside 0..length. Example: [A,B,C] at index 1
     * gives [A,X,B,C]; the loop copies A, then writes X and B, then moves C to slot 3.
     */
    public static Canvas[] arrayAddAt(int index, Canvas object, Canvas[] array) {
        int n;
        Canvas[] result = null;
        if ((null != array) && (index >= 0) && (index <= array.length)) {
            result = new Canvas[array.length + 1];
            for (n = 0; n < array.length; n++) {
                if (n < index) {
                    result[n] = array[n];
                } else if (n > index) {
                    result[n + 1] = array[n];
                } else {
                    result[n] = object;
                    result[n + 1] = array[n];
                }
            }
            // When index equals the length the loop never reaches the else branch, so the object
            // must be appended here; this also covers an empty array with index 0.
            if (index == array.length) {
                result[result.length - 1] = object;
            }
        }
        return result;
    }

    /**
     * Same insertion scheme as the Canvas overload, for tree grid fields; null input or an index
     * outside 0..length yields null.
     */
    public static TreeGridField[] arrayAddAt(int index, TreeGridField object, TreeGridField[] array) {
        int n;
        TreeGridField[] result = null;

        if ((null != array) && (index >= 0) && (index <= array.length)) {
            result = new TreeGridField[array.length + 1];
            for (n = 0; n < array.length; n++) {
                if (n < index) {
                    result[n] = array[n];
                } else if (n > index) {
                    result[n + 1] = array[n];
                } else {
                    result[n] = object;
                    result[n + 1] = array[n];
                }
            }
            if (index == array.length) {
                result[result.length - 1] = object;
            }
        }
        return result;
    }

    /**
     * Lets a TreeGridField be inserted into a ListGridField array; the assignment compiles because
     * SmartGWT's TreeGridField extends ListGridField. Range rules match the other overloads.
     */
    public static ListGridField[] arrayAddAt(int index, TreeGridField object, ListGridField[] array) {
        int n;
        ListGridField[] result = null;

        if ((null != array) && (index >= 0) && (index <= array.length)) {
            result = new ListGridField[array.length + 1];
            for (n = 0; n < array.length; n++) {
                if (n < index) {
                    result[n] = array[n];
                } else if (n > index) {
                    result[n + 1] = array[n];
                } else {
                    result[n] = object;
                    result[n + 1] = array[n];
                }
            }
            if (index == array.length) {
                result[result.length - 1] = object;
            }
        }
        return result;
    }

    /**
     * Same shifting insertion for plain list grid fields; an index equal to the length appends at
     * the end.
     */
    public static ListGridField[] arrayAddAt(int index, ListGridField object, ListGridField[] array) {
        int n;
        ListGridField[] result = null;

        if ((null != array) && (index >= 0) && (index <= array.length)) {
            result = new ListGridField[array.length + 1];
            for (n = 0; n < array.length; n++) {
                if (n < index) {
                    result[n] = array[n];
                } else if (n > index) {
                    result[n + 1] = array[n];
                } else {
                    result[n] = object;
                    result[n + 1] = array[n];
                }
            }
            if (index == array.length) {
                result[result.length - 1] = object;
            }
        }
        return result;
    }

    /**
     * Same insertion logic applied to tree nodes, returning a new array or null on a null array or
     * an out-of-range index.
     */
    public static TreeNode[] recordAddAt(int index, TreeNode object, TreeNode[] array) {
        int n;
        TreeNode[] result = null;
        if ((null != array) && (index >= 0) && (index <= array.length)) {
            result = new TreeNode[array.length + 1];
            for (n = 0; n < array.length; n++) {
                if (n < index) {
                    result[n] = array[n];
                } else if (n > index) {
                    result[n + 1] = array[n];
                } else {
                    result[n] = object;
                    result[n + 1] = array[n];
                }
            }
            if (index == array.length) {
                result[result.length - 1] = object;
            }
        }
        return result;
    }

    /**
     * Matches by reference (==), not equals, so an equal but distinct record counts as absent; an
     * empty array returns false, and array must be non-null.
     */
    public static boolean existsInArray(Object[] array, Object record) {
        boolean result = false;
        for (Object object : array) {
            result = object == record;
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * Maps a null Float to 0 so callers can do arithmetic without a null check.
     */
    public static float getFloatValue(Float value) {
        float result = 0;
        if (null != value) {
            result = value;
        }
        return result;
    }

    /**
     * The result length is records.length minus recordsToDelete.length, so each entry to delete is
     * expected to occur exactly once in records; kept entries stay in their original order.
     */
    public static TreeNode[] removeFromArray(TreeNode[] records, TreeNode[] recordsToDelete) {
        int size = records.length - recordsToDelete.length;
        TreeNode[] result = new TreeNode[size];
        int index = 0;
        for (TreeNode record : records) {
            if (!existsInArray(recordsToDelete, record)) {
                result[index++] = record;
            }
        }
        return result;
    }

    /**
     * Same identity-based removal for list grid records, with the same sizing rule on the arrays
     * passed in.
     */
    public static ListGridRecord[] removeFromArray(ListGridRecord[] records, ListGridRecord[] recordsToDelete) {
        int size = records.length - recordsToDelete.length;
        ListGridRecord[] result = new ListGridRecord[size];
        int index = 0;
        for (ListGridRecord record : records) {
            if (!existsInArray(recordsToDelete, record)) {
                result[index++] = record;
            }
        }
        return result;
    }

    /**
     * get value from combo box
     *
     * @param value
     * @return
     */
    public static String getValueFromCombo(Object value) {
        // Normalises a combo value to a string: a ListGridRecord yields its "typeName" attribute,
        // a String is returned as is, and null or any other type yields "".
        String result = "";
        if (null != value) {
            if (value instanceof ListGridRecord) {
                String tmp = "";
                try {
                    tmp = ((ListGridRecord) value).getAttributeAsString("typeName");
                } catch (Exception e) {
                    Logger.getLogger(ClientUtils.class.getName()).log(Level.SEVERE, e.getMessage(), e);
                }//end catch  
                // A missing attribute or a failed read leaves tmp null or "", and both end in an
                // empty result rather than null.
                if (null != tmp) {
                    result = tmp;
                }
            } else if (value instanceof String) {
                result = (String) value;
            }
        }
        return result;
    }

    /**
     * Scales a position from local units to target units by proportion. Example: localSize 200,
     * localValue 50, indesignSize 600 gives a percent of 25, a factor of 0.25 and a result of 150.
     */
    public static double getIndesignCoordinate(double localSize, double localValue, double indesignSize) {
        double percent = (getPercent(localSize, localValue) * 0.01f);
        return indesignSize * percent;
    }

    public static double getPercent(double all, double part) {
        // Uses double division, so an all value of 0 gives Infinity, or NaN when part is also 0,
        // rather than throwing.
        return (part * 100) / all;
    }

    /**
     * A reference type of "pageindex" resolves the page through its parent IDs; any other value
     * resolves it through parent UIDs. The reference type must be non-null because equals is
     * called on it.
     */
    public static int getNotePageIndex(Note note, Spread spread) {
        int result;
        if (note.getReferenceType().equals("pageindex")) {
            result = spread.getPageIndex(note.getParentIDs_page());
        } else {
            result = spread.getPageIndexByUID(note.getParentUIDs_page());
        }
        return result;
    }

    /**
     * Parse date de format raw (yyyymmddhhmmss) a dd.mm.yyyy hh:mm:ss
     *
     * @param raw_data
     * @return
     */
    public static String parseDate(String raw_data) {
        String buf = "";

        if (raw_data != null) {
            // Requires at least 14 characters or substring throws; it reorders day, month and
            // year, so "12345678901234" becomes "78.56.1234 90:12:34".
            buf = raw_data.substring(6, 8) + "." + raw_data.substring(4, 6) + "." + raw_data.substring(0, 4) + " " + raw_data.substring(8, 10) + ":" + raw_data.substring(10, 12) + ":" + raw_data.substring(12, 14);
        }

        return buf;
    }

    /**
     * Convert date from raw to String formated date.
     *
     * @param raw
     * @return
     */
    public final static String getFormattedYMDHMSDate(String raw, boolean shortTime) {
        if (raw == null || raw.isEmpty()) {
            return "";
        }
        // Single quotes are removed first, so a quoted raw value still passes the exact
        // 14-character test below.
        String raw_data = raw.replaceAll("'", "");
        StringBuilder buf = new StringBuilder();
        try {
            // Input of any other length produces an empty string rather than an error; shortTime
            // drops the seconds, giving yyyy.MM.dd HH:mm.
            if (raw_data != null && raw_data.length() == 14) {
                buf.append(raw_data.substring(0, 4));
                buf.append(".");
                buf.append(raw_data.substring(4, 6));
                buf.append(".");
                buf.append(raw_data.substring(6, 8));
                buf.append(" ");
                buf.append(raw_data.substring(8, 10));
                buf.append(":");
                buf.append(raw_data.substring(10, 12));
                if (!shortTime) {
                    buf.append(":");
                    buf.append(raw_data.substring(12, 14));
                }
            }
        } catch (Exception e) {
            Logger.getLogger(ClientUtils.class.getName()).log(Level.SEVERE, e.getMessage(), e);
        }
        return buf.toString();
    }

    /**
     * Formats the date as yyyyMMddHHmmss.
     *
     * @param date
     * @return
     */
    public final static String getRAWDate(Date date) {
        // Produces the same 14-digit layout that getFormattedYMDHMSDate and parseDate read back.
        DateTimeFormat dtf = DateTimeFormat.getFormat("yyyyMMddHHmmss");
        return dtf.format(date);
    }

    /**
     * returns language to be used
     *
     * @return
     */
    public static String getLanguage() {
        String lang = "";
        // Takes the first two characters of the locale, e.g. "de_CH" gives "de"; a null or shorter
        // locale gives an empty string.
        if (ConstantsLib.getLocale() != null && ConstantsLib.getLocale().length() >= 2) {
            lang = ConstantsLib.getLocale().substring(0, 2);
        }
        return lang;
    }

    /**
     * Get icon url
     *
     * @param name
     * @return
     */
    public static String getIconPath(String name, String subfolder) {
        // Returns null for a null name; subfolder must be non-null because isEmpty is called on
        // it.
        if (name != null) {
            final String suffix = "Globals?img=/images/";
            String moduleURLPrefix = GWT.getModuleBaseURL();
            // Drops the last 12 characters of the module base URL and appends the PubServerKernel
            // image servlet path, so the result depends on the exact length of the module path.
            String prefix = moduleURLPrefix.substring(0, moduleURLPrefix.length() - 12) + "PubServerKernel/" + suffix;
            String result = subfolder;
            // Inserts a separator only when a subfolder is given, so an empty subfolder yields
            // prefix + name.
            if (!subfolder.isEmpty()) {
                result += "/";
            }
            return prefix + result + name;
        }
        return null;
    }

    /**
     * Convert ListGridRecord array to List<Object>
     *
     * @param selectedRecords
     * @return
     */
    public static List<Object> toListOfObjects(ListGridRecord[] selectedRecords) {
        // A null input gives an empty list instead of null; the records themselves are added, not
        // copies.
        List<Object> result = new ArrayList<>();
        if (selectedRecords != null) {
            for (ListGridRecord record : selectedRecords) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Convert ListGridRecord to List<Map<String, String>>
     *
     * @param selectedRecords
     * @return
     */
    public static List<Map<String, String>> listGridRecordsToListOfMap(ListGridRecord[] selectedRecords) {
        // Each record becomes its own map of attribute name to string value; a null array yields
        // an empty list.
        List<Map<String, String>> result = new ArrayList<>();
        if (selectedRecords != null) {
            for (ListGridRecord listGridRecord : selectedRecords) {
                Map<String, String> map = listGridRecordToMap(listGridRecord);
                result.add(map);
            }
        }
        return result;
    }

    /**
     * Convert ListGridRecord to Map<String, String>
     *
     * @param listGridRecord
     * @return
     */
    private static Map<String, String> listGridRecordToMap(ListGridRecord listGridRecord) {
        Map<String, String> result = new HashMap<>();
        // A record without attributes yields an empty map.
        String[] attribs = listGridRecord.getAttributes();
        if (attribs != null) {
            for (String property : attribs) {
                addToMap(listGridRecord, result, property);
            }
        }
        return result;
    }

    private static void addToMap(ListGridRecord listGridRecord, Map<String, String> result, String property) {
        try {
            // Null attribute values are skipped, so a missing key and a null value look the same
            // to callers; other values are stored by toString.
            Object obj = listGridRecord.getAttributeAsObject(property);
            if (obj != null) {
                String value = obj.toString();
                result.put(property, value);
            }
        } catch (Exception e) {
            // A failure on one attribute shows the error window and is logged, but the loop in the
            // caller goes on with the remaining attributes.
            ApplicationException appException = new ApplicationException(e.getMessage());
            ErrorWindow.showErrorWindow(appException);
            Logger.getLogger(ClientUtils.class.getSimpleName()).log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Dispatches on the runtime type in a fixed order and uses only the first matching mapper;
     * objects of other types add nothing, so the result can be shorter than the input.
     * selectedObjects must be non-null.
     */
    public static List<Map<String, String>> entityClassToListOfMap(List<? extends EntityClass> selectedObjects) {
        List<Map<String, String>> result = new ArrayList<>();
        for (EntityClass object : selectedObjects) {
            if (object instanceof Bucket) {
                result.add(mapBucket((Bucket) object));
            } else if (object instanceof MediaAsset) {
                result.add(mapMediaAsset((MediaAsset) object));
            } else if (object instanceof Text) {
                result.add(mapText((Text) object));
            } else if (object instanceof Price) {
                result.add(mapPrice((Price) object));
            } else if (object instanceof KeyValue) {
                result.add(mapKeyValue((KeyValue) object));
            } else if (object instanceof Cord) {
                result.add(mapCord((Cord) object));
            } else if (object instanceof Planning) {
                result.add(mapPlanning((Planning) object));
            }
        }
        return result;
    }

    private static Map<String, String> mapPlanning(Planning object) {
        Map<String, String> result = new HashMap<>();
        // The shared EntityClass keys go in first so the type-specific puts after them take
        // precedence on any repeated key.
        addEntityClassMap(result, object);
        result.put("label", object.getLabel());
        result.put("bucketId", object.getBucketId());
        result.put("documentId", object.getDocumentId());
        return result;
    }

    private static Map<String, String> mapCord(Cord object) {
        Map<String, String> result = new HashMap<>();
        addEntityClassMap(result, object);
        result.put("label", object.getLabel());
        result.put("groupIdentifier", object.getGroupIdentifier());
        result.put("destinationBucketId", object.getDestinationBucketId());
        result.put("sourceBucketId", object.getSourceBucketId());
        result.put("contentBucketId", object.getContentBucketId());
        result.put("destinationBucketEntityIdentifier", object.getDestinationBucketEntityIdentifier());
        return result;
    }

    private static Map<String, String> mapKeyValue(KeyValue object) {
        Map<String, String> result = new HashMap<>();
        addEntityClassMap(result, object);
        result.put("key", object.getKey());
        result.put("keyLabel", object.getKeyLabel());
        result.put("keySymbol", object.getKeySymbol());
        result.put("value", object.getValue());
        result.put("dataType", object.getDataType());
        result.put("bucketId", object.getBucketId());
        result.put("groupIdentifier", object.getGroupIdentifier());
        result.put("source", object.getSource());
        return result;
    }

    private static Map<String, String> mapPrice(Price object) {
        Map<String, String> result = new HashMap<>();
        addEntityClassMap(result, object);
        result.put("identifier", object.getIdentifier());
        result.put("label", object.getLabel());
        // Keys already filled by addEntityClassMap, such as identifier, createdBy and sequence,
        // are written again here through Price's getters, and these later puts replace the earlier
        // values.
        result.put("price", object.getPrice());
        result.put("itemPrice", object.getItemPrice());
        result.put("listPrice", object.getListPrice());
        result.put("oldPrice", object.getOldPrice());
        result.put("bucketId", object.getBucketId());
        result.put("createdBy", object.getCreatedBy());
        // Null dates become empty strings, while other null getters are stored as null values,
        // which HashMap allows.
        result.put("createdOn", object.getCreatedOn() != null ? object.getCreatedOn().toString() : "");
        result.put("updatedBy", object.getUpdatedBy());
        result.put("updatedOn", object.getUpdatedOn() != null ? object.getUpdatedOn().toString() : "");
        result.put("entityPriceId", object.getEntityPriceId());
        result.put("currency", object.getCurrency());
        result.put("groupIdentifier", object.getGroupIdentifier());
        result.put("minOrderQuantity", object.getMinOrderQuantity());
        result.put("oldItemPrice", object.getOldItemPrice());
        result.put("origin", object.getOrigin());
        result.put("priceUnit", object.getPriceUnit());
        result.put("quantityOfPackingUnit", object.getQuantityOfPackingUnit());
        result.put("sequence", Integer.toString(object.getSequence()));
        result.put("template", object.getTemplate());
        result.put("timestamp", object.getTimestamp());
        result.put("version", object.getVersion());
        result.put("packagingUnit", object.getPackagingUnit());
        result.put("amount", object.getAmount());
        result.put("validFrom", object.getValidFrom() != null ? object.getValidFrom().toString() : "");
        result.put("validTo", object.getValidTo() != null ? object.getValidTo().toString() : "");
        return result;
    }

    private static Map<String, String> mapText(Text object) {
        Map<String, String> result = new HashMap<>();
        addEntityClassMap(result, object);
        result.put("bucketId", object.getBucketId());
        result.put("text", object.getText());
        result.put("groupIdentifier", object.getGroupIdentifier());
        // The textEntityId key is filled from getBucketEntityId.
        result.put("textEntityId", object.getBucketEntityId());
        return result;
    }

    private static Map<String, String> mapMediaAsset(MediaAsset object) {
        Map<String, String> result = new HashMap<>();
        addEntityClassMap(result, object);
        result.put("label", object.getLabel());
        result.put("bucketId", object.getBucketId());
        result.put("groupIdentifier", object.getGroupIdentifier());
        result.put("dataProviderId", object.getDataProviderId());
        result.put("dataProviderLabel", object.getDataProviderLabel());
        return result;
    }

    private static Map<String, String> mapBucket(Bucket object) {
        Map<String, String> result = new HashMap<>();
        addEntityClassMap(result, object);
        result.put("label", object.getLabel());
        result.put("parentBucketId", object.getParentBucketId());
        result.put("groupIdentifier", object.getGroupIdentifier());
        result.put("iconName", object.getIconName());
        // Booleans and the integer active flag become "true"/"false" and decimal text, so every
        // value in the map is a string.
        result.put("hasChildren", Boolean.toString(object.getHasChildren()));
        result.put("isInPlanning", Boolean.toString(object.getIsInPlanning()));
        result.put("isActive", Integer.toString(object.getIsActive()));
        result.put("pageTemplateId", object.getPageTemplateId());
        result.put("pageTemplateLabel", object.getPageTemplateLabel());
        return result;
    }

    private static void addEntityClassMap(Map<String, String> map, EntityClass entity) {
        map.put("localId", entity.getLocalId());
        map.put("identifier", entity.getIdentifier());
        // Without a context both country and language are stored as empty strings rather than
        // throwing.
        map.put("context_country", entity.getContext() != null ? entity.getContext().getCountry() : "");
        map.put("context_language", entity.getContext() != null ? entity.getContext().getLanguage() : "");
        map.put("entityIdentifier", entity.getEntityIdentifier());
        map.put("entityName", entity.getEntityName());
        map.put("createdBy", entity.getCreatedBy());
        map.put("createdOn", entity.getCreatedOn() != null ? entity.getCreatedOn().toString() : "");
        map.put("updatedBy", entity.getUpdatedBy());
        map.put("updatedOn", entity.getUpdatedOn() != null ? entity.getUpdatedOn().toString() : "");
        map.put("sequence", Integer.toString(entity.getSequence()));
        map.put("timestamp", entity.getTimestamp());
        map.put("origin", entity.getOrigin());
        map.put("version", entity.getVersion());
        map.put("template", entity.getTemplate());
        map.put("templateLabel", entity.getTemplateLabel());
        map.put("parentEntityIdentifier", entity.getParentEntityIdentifier());
        map.put("entityLabel", entity.getEntityLabel());
    }

    public static String formatNumber2FracDigits(Number number) {
        // The "0.00" pattern always prints two fraction digits, for example 2 prints as "2.00" and
        // 3.14159 as "3.14".
        NumberFormat nf = NumberFormat.getFormat("0.00");
        return nf.format(number);
    }

    public static int parseInt(String input) {
        // Uses -1 as the fallback value.
        return parseInt(input, -1);
    }

    public static int parseInt(String input, int defaultValue) {
        int result = defaultValue;
        try {
            // Integer.parseInt throws NumberFormatException for null, empty, non-numeric or
            // out-of-range text, and every such case returns defaultValue.
            result = Integer.parseInt(input);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static int parseHex(String input, int defaultValue) {
        int result = defaultValue;
        try {
            // Parses base 16 without a prefix: "ff" gives 255, while "0xff" fails and returns
            // defaultValue.
            result = Integer.parseInt(input, 16);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    private static String toStringBriefingPlanningRecursive(Planning planning, int i) {
        StringBuilder str = new StringBuilder();
        // A null planning or one without a label stops here, so its whole subtree is left out of
        // the output.
        if (planning != null && planning.getLabel() != null) {
            // Indents with "--" once per depth level; the root is called with depth 1, so even it
            // gets one "--".
            for (int k = 0; k < i; k++) {
                str.append("--");
            }
            str.append("planning ")
                    .append(i)
                    .append(" : ")
                    .append(planning.getLabel())
                    .append(", ")
                    .append("id: ")
                    .append(planning.getIdentifier())
                    .append(", ")
                    .append(" seq: ")
                    .append(planning.getSequence())
                    .append(", ")
                    .append(planning.isSelected())
                    .append(", ");
            if (planning.getParentPlanning() != null) {
                str.append(" (Parent: ")
                        .append(planning.getParentPlanning().getLabel())
                        .append(", ")
                        .append(planning.getParentPlanning().getIdentifier())
                        .append(", ")
                        .append(planning.getParentPlanning().isSelected());
            }
            str.append("\n");
            // The depth is raised before each child call and lowered after, so every sibling
            // prints at the same depth one below its parent.
            for (Planning p : Optional.emptyIfNull(planning.getListPlanning())) {
                i++;
                str.append(toStringBriefingPlanningRecursive(p, i));
                i--;
            }
        }
        return str.toString();
    }

    public static String toStringBriefingPlanning(Planning planning) {
        return toStringBriefingPlanningRecursive(planning, 1);
    }

    public static void showPlanningsRecursively(List<Planning> plannings) {
        // Prints each non-null top-level planning as a separate console message, each holding its
        // full subtree.
        for (Planning planning : Optional.emptyIfNull(plannings)) {
            if (planning != null) {
                debugLog(toStringBriefingPlanning(planning));
            }
        }
    }

    public static String dupStr(String baseStr, String dupStr, int totalLength) {
        StringBuilder result = new StringBuilder();
        if (baseStr != null) {
            result.append(baseStr);
        }
        if (dupStr != null) {
            // The repeat count is the number of characters still missing, so dupStr("ab", "-", 5)
            // gives "ab---"; a multi-character dupStr is still appended that many times, and a
            // totalLength at or below the base length adds nothing.
            for (int i = 0, count = totalLength - result.length(); i < count; i++) {
                result.append(dupStr);
            }
        }
        return result.toString();
    }

    /**
     * Download file from server (path)
     *
     * @param path
     */
    public static void downloadFile(String path) {
        // The path is passed through Base64.encode before it is put in the query string, and the
        // URL is built from the current page origin.
        String urlStr = getProtocolAndServer() + "/VelviliaPlanner/downloadupload?path=" + Base64.encode(path);
        Window.open(urlStr, "_blank", "status=0,toolbar=0,menubar=0,location=0,width=500,height=300");
    }

    public static void debugLog(Class<? extends BriefingController> clazz) {
        // Prefixes the message with the controller's class name and the shared running counter,
        // which this call then increments.
        consoleLog(clazz.getName() + ": " + iterator++);
    }

    public static void debugLog(Class<? extends BriefingController> clazz, String message) {
        // Same running counter as the overload above, with the message text appended after " <->
        // ".
        consoleLog(clazz.getName() + ": " + iterator++ + " <-> " + message);
    }

    /**
     * Returns true if input is an integer.
     *
     * @param value
     * @return
     */
    public static boolean isInteger(String value) {
        if (Optional.isNullOrEmpty(value)) {
            return false;
        }
        // One leading minus is allowed; "-" alone becomes empty and is rejected by the next check.
        if (value.startsWith("-")) {
            value = value.substring(1, value.length());
        }
        if (value.isEmpty()) {
            return false;
        }
        // Only checks that every character is a digit, with no length limit, so "99999999999" is
        // accepted even though parseInt would return its default for it; Character.isDigit also
        // accepts non-ASCII digits.
        for (Character ch : value.toCharArray()) {
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return UID without dashes.
     *
     * @return
     */
    public static String getUniqueId() {
        // Removes every dash from the GUID text and keeps the remaining characters in order.
        return GUID.get().replace("-", "");
    }

    /**
     * Joins the arrays with the first array's elements before the second's; a null array counts as
     * empty, and null elements inside an array are kept.
     */
    public static Canvas[] concatenateArrays(Canvas[] firstArray, Canvas[] secondArray) {
        List<Canvas> result = new ArrayList<>();
        addToList(firstArray, result);
        addToList(secondArray, result);
        return result.toArray(new Canvas[0]);
    }

    /**
     * Converts arrays a list and adds elements of array to already existing
     * list.
     *
     * @param array
     * @param result
     */
    private static void addToList(Canvas[] array, List<Canvas> result) {
        // A null array adds nothing, which is what lets concatenateArrays accept null arguments.
        if (array != null) {
            for (Canvas canvas : array) {
                result.add(canvas);
            }
        }
    }
}
