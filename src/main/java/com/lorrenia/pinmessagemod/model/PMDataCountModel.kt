/*
 * Holds the total, locked, opened and expired counts of pin messages together with their titles,
 * all as nullable strings. equals, hashCode and toString are written by hand over these fields
 * plus _uId. _uId defaults to a random UUID per instance, so objects built from equal data are not
 * equal unless they share _uId.
 */
package com.lorrenia.pinmessagemod.model

import java.util.UUID

class PMDataCountModel(
    private var _uId: String = UUID.randomUUID().toString(),

    val PM_Count: String? = null,
    val PM_Title: String? = null,

    val Locked_Title: String? = null,
    val Locked_Count: String? = null,

    val Opened_Title: String? = null,
    val Opened_Count: String? = null,

    val Expired_Title: String? = null,
    val Expired_Count: String? = null
) {

    /**
     * Compares _uId first, then each title and count pair in declaration order, and returns false
     * on the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PMDataCountModel) return false

        if (_uId != other._uId) return false
        if (PM_Count != other.PM_Count) return false
        if (PM_Title != other.PM_Title) return false
        if (Locked_Title != other.Locked_Title) return false
        if (Locked_Count != other.Locked_Count) return false
        if (Opened_Title != other.Opened_Title) return false
        if (Opened_Count != other.Opened_Count) return false
        if (Expired_Title != other.Expired_Title) return false
        if (Expired_Count != other.Expired_Count) return false

        return true
    }

    /**
     * Starts from _uId's hash and folds in each of the eight fields by multiplying by 31. When all
     * eight are null, the result is _uId.hashCode() times 31 to the eighth power, wrapped to Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = _uId.hashCode()
        result = 31 * result + (PM_Count?.hashCode() ?: 0)
        result = 31 * result + (PM_Title?.hashCode() ?: 0)
        result = 31 * result + (Locked_Title?.hashCode() ?: 0)
        result = 31 * result + (Locked_Count?.hashCode() ?: 0)
        result = 31 * result + (Opened_Title?.hashCode() ?: 0)
        result = 31 * result + (Opened_Count?.hashCode() ?: 0)
        result = 31 * result + (Expired_Title?.hashCode() ?: 0)
        result = 31 * result + (Expired_Count?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PMDataCountModel(_uId=$_uId, PM_Count=$PM_Count, PM_Title=$PM_Title, Locked_Title=$Locked_Title, Locked_Count=$Locked_Count, Opened_Title=$Opened_Title, Opened_Count=$Opened_Count, Expired_Title=$Expired_Title, Expired_Count=$Expired_Count)"
    }

}
