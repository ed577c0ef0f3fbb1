/*
 * Carries four severity switches, fixed at construction and read only through getters; nothing
 * here combines them, so how the all-flag relates to the three per-level flags is up to the code
 * that reads them.
 */
package com.galsavik.jioads.cdnlogging;

/**
 * Which severities of SDK errors are sent to the CDN error log (CdnErrorLogger reads these flags).
 */
public class CdnLogger {

    /**
     * Same constant names as CdnErrorInfo.LogPriority, but a separate type.
     */
    public enum Severity { HIGH, MED, LOW }

    private final boolean allEnabled;
    private final boolean highEnabled;
    private final boolean medEnabled;
    private final boolean lowEnabled;

    public CdnLogger(boolean allEnabled, boolean highEnabled, boolean medEnabled, boolean lowEnabled) {
        this.allEnabled = allEnabled;
        this.highEnabled = highEnabled;
        this.medEnabled = medEnabled;
        this.lowEnabled = lowEnabled;
    }

    public boolean isAllEnabled() {
        return allEnabled;
    }

    public boolean isHighEnabled() {
        return highEnabled;
    }

    public boolean isMedEnabled() {
        return medEnabled;
    }

    public boolean isLowEnabled() {
        return lowEnabled;
    }
}
