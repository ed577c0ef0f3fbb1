/*
 * Enumerates seven field kinds, including contact, numeric, attachment and URI types.
 */
package com.lorrenia.monetisemod.models

enum class FieldType {
    NAME,
    TEXT,
    EMAIL,
    PHONE,
    NUMBER,
    ATTACHMENT,
    TEXT_URI
}
