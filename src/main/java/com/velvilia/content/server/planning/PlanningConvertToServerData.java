/*
 * Mutable parameter object carrying a shared Planning, or a list of them, together with a plugin
 * Planning, the session, the entity model identifier, the user and four boolean switches. The
 * import makes Planning the shared type here, the reverse of the other planning parameter classes,
 * so the plugin type is spelled out in full. Setters return this for chaining and accept any
 * value, including null.
 */
package com.velvilia.content.server.planning;

import com.velvilia.content.shared.planning.Planning;

import java.util.List;

public class PlanningConvertToServerData {

    private String sessionId;
    private String entityModelIdentifier;
    private String user;
    /**
     * All four flags default to false, and each must be switched on explicitly through its setter.
     */
    private boolean updateData;
    private boolean checkChanges;
    private boolean convertSubPlanning;
    private Planning planning;
    /**
     * Fully qualified because the plain name Planning already refers to the shared class imported
     * above.
     */
    private com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning;
    private boolean withContentMetaData;
    /**
     * Kept separate from planning. Both can be set at once, and nothing in this class ties the
     * list to the single planning.
     */
    private List<Planning> plannings;

    public PlanningConvertToServerData() {

    }

    public String getSessionId() {
        return sessionId;
    }

    public PlanningConvertToServerData setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getEntityModelIdentifier() {
        return entityModelIdentifier;
    }

    public PlanningConvertToServerData setEntityModelIdentifier(String entityModelIdentifier) {
        this.entityModelIdentifier = entityModelIdentifier;
        return this;
    }

    public String getUser() {
        return user;
    }

    public PlanningConvertToServerData setUser(String user) {
        this.user = user;
        return this;
    }

    public boolean isUpdateData() {
        return updateData;
    }

    public PlanningConvertToServerData setUpdateData(boolean updateData) {
        this.updateData = updateData;
        return this;
    }

    public boolean isCheckChanges() {
        return checkChanges;
    }

    public PlanningConvertToServerData setCheckChanges(boolean checkChanges) {
        this.checkChanges = checkChanges;
        return this;
    }

    public boolean isConvertSubPlanning() {
        return convertSubPlanning;
    }

    public PlanningConvertToServerData setConvertSubPlanning(boolean convertSubPlanning) {
        this.convertSubPlanning = convertSubPlanning;
        return this;
    }

    public Planning getPlanning() {
        return planning;
    }

    public PlanningConvertToServerData setPlanning(Planning planning) {
        this.planning = planning;
        return this;
    }

    public com.velvilia.pubserver.plugin.entitydata.Planning getServerPlanning() {
        return serverPlanning;
    }

    public PlanningConvertToServerData setServerPlanning(com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning) {
        this.serverPlanning = serverPlanning;
        return this;
    }

    public PlanningConvertToServerData setWithContentMetaData(boolean withContentMetaData) {
        this.withContentMetaData = withContentMetaData;
        return this;
    }

    public boolean isWithContentMetaData() {
        return withContentMetaData;
    }

    public List<Planning> getPlannings() {
        return plannings;
    }

    /**
     * Stores the list reference as given, so later additions or removals by the caller show
     * through getPlannings.
     */
    public PlanningConvertToServerData setPlannings(List<Planning> plannings) {
        this.plannings = plannings;
        return this;
    }

}
