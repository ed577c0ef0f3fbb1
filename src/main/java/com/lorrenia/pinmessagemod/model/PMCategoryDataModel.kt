/*
 * Holds one category's ID, Index and Title, with value-style equals, hashCode and toString written
 * by hand over those fields plus _uId.
 */
package com.lorrenia.pinmessagemod.model

import java.util.UUID

class PMCategoryDataModel(
    private var _uId: String = UUID.randomUUID().toString(),
    val ID: String? = null,
    private var Index: String? = null,
    val Title: String? = null
) {

    /**
     * _uId takes part in equality and defaults to a fresh random UUID, so two instances with equal
     * ID, Index and Title differ unless the same _uId is passed in.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PMCategoryDataModel) return false

        if (_uId != other._uId) return false
        if (ID != other.ID) return false
        if (Index != other.Index) return false
        if (Title != other.Title) return false

        return true
    }

    /**
     * Uses the same four fields as equals, and a null field adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = _uId.hashCode()
        result = 31 * result + (ID?.hashCode() ?: 0)
        result = 31 * result + (Index?.hashCode() ?: 0)
        result = 31 * result + (Title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PMCategoryDataModel(_uId=$_uId, ID=$ID, Index=$Index, Title=$Title)"
    }

}
