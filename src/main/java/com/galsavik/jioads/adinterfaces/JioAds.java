package com.galsavik.jioads.adinterfaces;

/**
 * Process-wide SDK settings: the log level the SDK's logger reads.
 */
public class JioAds {

    public enum LogLevel { NONE, DEBUG }

    /** Which media of an ad the SDK may cache ahead of playback. */
    public enum MediaType { ALL, IMAGE, VIDEO, AUDIO }

    private static JioAds instance;

    private LogLevel logLevel = LogLevel.NONE;

    public static synchronized JioAds getInstance() {
        if (instance == null) {
            instance = new JioAds();
        }
        return instance;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
