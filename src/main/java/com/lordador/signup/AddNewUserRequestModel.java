/*
 * Holds the values a user enters during sign-up, as plain fields with getters and setters. Every
 * string field starts as an empty string and every flag starts false, so a fresh model never
 * returns null until a caller passes null to a setter. A few fields have no accessors here, so
 * their starting values are the only ones this class exposes.
 */
package com.lordador.signup;

public class AddNewUserRequestModel {

    private String phoneCountryCode = "";
    private String emailMobile = "";
    private String userPassword = "";
    private String userName = "";
    private String userDOB = "";
    private String selectedCountryCode = "";
    private String fcmToken = "";
    private String devId = "";
    private String devName = "";
    private String userAddress = "";
    /**
     * The account type starts as the text "0", not as an empty string like the other text fields.
     */
    private String userAccountType= "0";
    private String selectedCityCode = "";
    private String userGender = "";
    /**
     * The gender is kept twice: as text in userGender and as this numeric code, starting at 0;
     * neither setter updates the other, so callers must keep them in step.
     */
    private int userGenderCode = 0;
    private String userCityCountry = "";

    public int getUserGenderCode() {
        return userGenderCode;
    }

    public void setUserGenderCode(int userGenderCode) {
        this.userGenderCode = userGenderCode;
    }

    /**
     * This field has package access and sits among the methods; it starts false and is read and
     * written only through isUserGenderChecked and setUserGenderChecked below.
     */
    boolean userGenderChecked = false;

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public String getEmailMobile() {
        return emailMobile;
    }

    public void setEmailMobile(String emailMobile) {
        this.emailMobile = emailMobile;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDOB() {
        return userDOB;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public void setSelectedCountryCode(String selectedCountryCode) {
        this.selectedCountryCode = selectedCountryCode;
    }

    public String getSelectedCityCode() {
        return selectedCityCode;
    }

    public void setSelectedCityCode(String selectedCityCode) {
        this.selectedCityCode = selectedCityCode;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserCityCountry() {
        return userCityCountry;
    }

    public void setUserCityCountry(String userCityCountry) {
        this.userCityCountry = userCityCountry;
    }

    /**
     * Reads the terms acceptance flag declared further down; a field's position in the class does
     * not affect its use here.
     */
    public boolean isAcceptTermPolice() {
        return isAcceptTermPolice;
    }

    public void setAcceptTermPolice(boolean acceptTermPolice) {
        isAcceptTermPolice = acceptTermPolice;
    }

    /**
     * Starts false, so terms count as not accepted until setAcceptTermPolice(true) is called.
     */
    private boolean isAcceptTermPolice = false;

    /**
     * Starts at 1, unlike the other numeric field, which starts at 0.
     */
    private int userEmailMobileToggle = 1;
    private boolean validateExpUser = false;
    /**
     * Kept apart from emailMobile, so the entered value and the verified value can differ until a
     * caller copies one into the other.
     */
    private String verifiedEmailMobile = "";

    public int getUserEmailMobileToggle() {
        return userEmailMobileToggle;
    }

    public void setUserEmailMobileToggle(int userEmailMobileToggle) {
        this.userEmailMobileToggle = userEmailMobileToggle;
    }

    public String getVerifiedEmailMobile() {
        return verifiedEmailMobile;
    }

    public void setVerifiedEmailMobile(String verifiedEmailMobile) {
        this.verifiedEmailMobile = verifiedEmailMobile;
    }

    public boolean isUserGenderChecked() {
        return userGenderChecked;
    }

    public void setUserGenderChecked(boolean userGenderChecked) {
        this.userGenderChecked = userGenderChecked;
    }
}
