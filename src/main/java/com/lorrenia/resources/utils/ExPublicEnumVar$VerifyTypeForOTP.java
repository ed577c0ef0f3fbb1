package com.lorrenia.resources.utils;

    /**
     * getVerifyOTPType relies on this declaration order to produce codes 0 to 3.
     */
    public enum ExPublicEnumVar$VerifyTypeForOTP
    {
        primaryEmail,
        primaryMobile,
        secondaryEmail,
        secondaryMobile
    }
