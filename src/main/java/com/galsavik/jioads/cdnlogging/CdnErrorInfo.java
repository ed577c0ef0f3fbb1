/*
 * Holds one SDK error as a fixed set of strings plus a priority, all set once in the constructor
 * and read back through getters. Utility.logError builds one from its own arguments, and
 * Utility.getErrorMap turns one into the query parameters of a CDN error log request.
 */
package com.galsavik.jioads.cdnlogging;

/**
 * One SDK error as it is sent to the CDN error log.
 */
public class CdnErrorInfo {

    public enum LogPriority { HIGH, MED, LOW }

    private final String adSpotId;
    private final LogPriority priority;
    private final String errorCode;
    private final String errorTitle;
    private final String errorDescription;
    private final String methodName;
    private final String packageName;

    /**
     * No argument is checked, so any field may be null; errorCode comes before errorTitle here,
     * unlike in Utility.logError's parameter list.
     */
    public CdnErrorInfo(String adSpotId, LogPriority priority, String errorCode, String errorTitle,
                        String errorDescription, String methodName, String packageName) {
        this.adSpotId = adSpotId;
        this.priority = priority;
        this.errorCode = errorCode;
        this.errorTitle = errorTitle;
        this.errorDescription = errorDescription;
        this.methodName = methodName;
        this.packageName = packageName;
    }

    public String getAdSpotId() {
        return adSpotId;
    }

    public LogPriority getPriority() {
        return priority;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getPackageName() {
        return packageName;
    }
}
