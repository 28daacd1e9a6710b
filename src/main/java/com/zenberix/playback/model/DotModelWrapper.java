/*
 * Mutable holder pairing a dot model with the entity, user and session identifiers it belongs to,
 * plus an operation mode. The constructors fill separate field sets: one sets only the mode, the
 * other sets everything except the mode. Any field a constructor skips stays null until its setter
 * is called.
 */
package com.zenberix.playback.model;

public class DotModelWrapper {
    private String entityType;
    private String userNumber;
    private String entityNumber;
    private String sessionId;
    private PBDotModel dotModel;
    private OperateMode operateMode;

    public DotModelWrapper() {
    }

    public DotModelWrapper(OperateMode operateMode) {
        this.operateMode = operateMode;
    }

    public DotModelWrapper(String entityType, String userNumber, String entityNumber,
                           String sessionId, PBDotModel dotModel) {
        this.entityType = entityType;
        this.userNumber = userNumber;
        this.entityNumber = entityNumber;
        this.sessionId = sessionId;
        this.dotModel = dotModel;
    }

    public PBDotModel getDotModel() {
        return dotModel;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public String getEntityType() {
        return entityType;
    }

    public OperateMode getOperateMode() {
        return operateMode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setDotModel(PBDotModel dotModel) {
        this.dotModel = dotModel;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setOperateMode(OperateMode operateMode) {
        this.operateMode = operateMode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * The three kinds of change a wrapper can describe; the five-argument constructor leaves it
     * null.
     */
    public enum OperateMode {
        ADD, DELETE, EDIT
    }
}
