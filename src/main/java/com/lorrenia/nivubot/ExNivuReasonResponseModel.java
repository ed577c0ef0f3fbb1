package com.lorrenia.nivubot;

/**
 * One report reason of the Nivu chat report sheet (written from its callers): id and text from the
 * reportPostReason API ("Report_ID", "Report_Reason"), and whether the user picked it. Id "0" is the
 * free-text "other" reason.
 */
public class ExNivuReasonResponseModel {
    private String reportID;
    private String reportReason;
    private boolean selected;

    public String getReportID() {
        return reportID;
    }

    public void setReportID(String reportID) {
        this.reportID = reportID;
    }

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
