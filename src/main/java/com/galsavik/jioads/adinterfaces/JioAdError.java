/*
 * Pairs each error kind with a four-digit code string and a default message in an enum. An error
 * starts with its type's code and message. The code and description can then be replaced by
 * setters, while the type stays fixed.
 */
package com.galsavik.jioads.adinterfaces;

/**
 * An error the SDK reports to its listeners: its type's code and a description.
 */
public class JioAdError {

    /**
     * Codes run from "1001" to "1032" in declaration order, one per constant.
     */
    public enum JioAdErrorType {
        ERROR_NOFILL("1001", "No fill"),
        ERROR_NETWORK_ERROR("1002", "Network error"),
        ERROR_TIMEOUT("1003", "Request timed out"),
        ERROR_PARSING("1004", "Error while parsing the ad response"),
        ERROR_RENDITION_ERROR("1005", "Error while rendering the ad"),
        ERROR_PLAYER_PREPARATION_FAILED("1006", "Player preparation failed"),
        ERROR_MANDATORY_PARAM_MISSING("1007", "Mandatory parameter missing"),
        ERROR_ADSPOT_NOT_LINKED("1008", "Adspot not linked"),
        ERROR_MISMATCH_AD_TYPE("1009", "Ad type mismatch"),
        ERROR_REQUEST_BLOCKED("1010", "Ad request blocked"),
        ERROR_IN_JS_TARGETING("1011", "Error in JS targeting"),
        ERROR_IN_MEDIATION("1012", "Error in mediation"),
        ERROR_IN_BACKUP_AD("1013", "Error in backup ad"),
        ERROR_IN_AD_CLICK("1014", "Error while handling the ad click"),
        ERROR_UA_INVALID("1015", "Invalid user agent"),
        ERROR_OS_INVALID("1016", "Invalid OS"),
        ERROR_RESTRICTED_API("1017", "Restricted API"),
        ERROR_INVALID_RESTRICTED_ORIGIN_REQUEST("1018", "Invalid restricted origin request"),
        ERROR_INVALID_AD_REQUEST_PARAMETERS("1019", "Invalid ad request parameters"),
        ERROR_MINUTE_VIEW_LIMIT_REACHED("1020", "Minute view limit reached"),
        ERROR_HOUR_VIEW_LIMIT_REACHED("1021", "Hour view limit reached"),
        ERROR_DAILY_VIEW_LIMIT_REACHED("1022", "Daily view limit reached"),
        ERROR_LIFETIME_VIEW_LIMIT_REACHED("1023", "Lifetime view limit reached"),
        ERROR_MINUTE_IMPRESSION_LIMIT_REACHED("1024", "Minute impression limit reached"),
        ERROR_HOUR_IMPRESSION_LIMIT_REACHED("1025", "Hour impression limit reached"),
        ERROR_DAILY_IMPRESSION_LIMIT_REACHED("1026", "Daily impression limit reached"),
        ERROR_LIFETIME_IMPRESSION_LIMIT_REACHED("1027", "Lifetime impression limit reached"),
        ERROR_MINUTE_CLICK_LIMIT_REACHED("1028", "Minute click limit reached"),
        ERROR_HOUR_CLICK_LIMIT_REACHED("1029", "Hour click limit reached"),
        ERROR_DAILY_CLICK_LIMIT_REACHED("1030", "Daily click limit reached"),
        ERROR_LIFETIME_CLICK_LIMIT_REACHED("1031", "Lifetime click limit reached"),
        COHORT_ID_FAILURE("1032", "Cohort id failure");

        /**
         * Codes are strings, so callers compare them with equals, not as numbers.
         */
        private final String errorCode;
        private final String errorMessage;

        JioAdErrorType(String errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * The type never changes; after a setter call the code and description may no longer match it.
     */
    private final JioAdErrorType errorType;
    private String errorCode;
    private String errorDescription;

    /**
     * Private, so errors are made only through create or createError, e.g. create(ERROR_TIMEOUT)
     * gives code "1003" and description "Request timed out".
     */
    private JioAdError(JioAdErrorType errorType) {
        this.errorType = errorType;
        this.errorCode = errorType.getErrorCode();
        this.errorDescription = errorType.getErrorMessage();
    }

    /**
     * Returns a new error for each call.
     */
    public static JioAdError create(JioAdErrorType errorType) {
        return new JioAdError(errorType);
    }

    /**
     * Same result as create, a new error of the given type.
     */
    public static JioAdError createError(JioAdErrorType errorType) {
        return create(errorType);
    }

    public JioAdErrorType getErrorType() {
        return errorType;
    }

    /**
     * The type's code unless setErrorCode has replaced it.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Replaces only the code; getErrorType still returns the original type.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The type's message unless setErrorDescription has replaced it.
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Replaces only the description; the type and code are unchanged.
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
