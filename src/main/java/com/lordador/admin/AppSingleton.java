package com.lordador.admin;

import com.lordador.activitys.reason.ReasonResponseModel;

import java.util.List;

/**
 * Process-wide state shared between screens: the OTP resend countdown and the report reasons last
 * loaded.
 */
public class AppSingleton {

    private static final AppSingleton instance = new AppSingleton();

    private long otpResendCountDown;
    private List<ReasonResponseModel> reasonResponseModelList;

    public static AppSingleton getInstance() {
        return instance;
    }

    /**
     * Milliseconds left before an OTP may be sent again; 0 when it may.
     */
    public long getOtpResendCountDown() {
        return otpResendCountDown;
    }

    public void setOtpResendCountDown(long otpResendCountDown) {
        this.otpResendCountDown = otpResendCountDown;
    }

    public void setReasonResponseModelList(List<ReasonResponseModel> reasonResponseModelList) {
        this.reasonResponseModelList = reasonResponseModelList;
    }
}
