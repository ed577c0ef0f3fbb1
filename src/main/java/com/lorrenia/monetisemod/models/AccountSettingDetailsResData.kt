/*
 * Empty sealed base class; subclasses must share its package and module.
 */
package com.lorrenia.monetisemod.models

sealed class AccountSettingDetailsResData
