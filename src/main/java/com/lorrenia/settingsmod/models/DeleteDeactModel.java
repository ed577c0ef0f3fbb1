/*
 * Holds five string fields for one request, all null after the no-argument constructor until their
 * setters run. Getters exist for Request_Type, Title and Steps. Desc and Active_Status can only be
 * written through this class.
 */
package com.lorrenia.settingsmod.models;

public class DeleteDeactModel {
    private String Request_Type;

    private String Title;

    private String Desc;

    private String Active_Status;

    private String Steps;

    public DeleteDeactModel() {
    }

    public String getRequest_Type() {
        return Request_Type;
    }

    public void setRequest_Type(String request_Type) {
        Request_Type = request_Type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public void setActive_Status(String active_Status) {
        Active_Status = active_Status;
    }

    public String getSteps() {
        return Steps;
    }

    public void setSteps(String steps) {
        Steps = steps;
    }
}
