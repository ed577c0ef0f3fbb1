/*
 * Room entity for one recent search row: code, value, description, count and image text, sorted
 * into kinds by lookupType, plus dates and a status. Every column except the generated id is a
 * string.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Recent search entry (hashtag, account, ...), told apart by lookupType.
 */
@Entity
public class RecentSearch {
    /**
     * SQLite assigns the id on insert when the field is 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * No unique index is declared, so searching for the same code twice stores two rows unless
     * callers delete or update the earlier one.
     */
    private String lookupCode;
    private String lookupValue;
    private String lookupType;
    private String lookupDescription;
    /**
     * The count is a string, so SQL ordering on it is textual ("10" sorts before "9"), and it must
     * be parsed before any arithmetic.
     */
    private String lookupCount;
    private String lookupImg;
    /**
     * Dates are strings; they sort by time only when all rows share one fixed-width format.
     */
    private String createdDate;
    private String modifyDate;
    /**
     * A free string with no constraint, so the entity imposes no set of states.
     */
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLookupCode() {
        return lookupCode;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    public String getLookupValue() {
        return lookupValue;
    }

    public void setLookupValue(String lookupValue) {
        this.lookupValue = lookupValue;
    }

    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    public String getLookupDescription() {
        return lookupDescription;
    }

    public void setLookupDescription(String lookupDescription) {
        this.lookupDescription = lookupDescription;
    }

    public String getLookupCount() {
        return lookupCount;
    }

    public void setLookupCount(String lookupCount) {
        this.lookupCount = lookupCount;
    }

    public String getLookupImg() {
        return lookupImg;
    }

    public void setLookupImg(String lookupImg) {
        this.lookupImg = lookupImg;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
