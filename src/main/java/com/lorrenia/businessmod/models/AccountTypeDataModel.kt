/*
 * Holds one account type option: its display texts, HTML content, category data, and WebView
 * references with their heights.
 */
package com.lorrenia.businessmod.models

import android.webkit.WebView

import java.util.UUID

/**
 * Each instance gets a random UUID for _uId, and data class equality includes it, so copies made
 * with copy() are equal while separately built ones are not. The two WebView fields are transient
 * on the JVM, so Java serialization and default Gson skip them.
 */
data class AccountTypeDataModel(
    var _uId: String = UUID.randomUUID().toString(), var Sr_No: String? = null,
    var isActive: String? = "0",
    var Profile_Type: String? = "0",
     var icon: String? = null,
     var heading: String? = null,
      var sub_heading: String? = null, var Cat_Title: String? = null, var Cat_Heading: String? = null, var Cat_Sub_Heading: String? = null, var Edit_Category_Header: String? = null,
     var isSelected: Boolean? = false,  var content: String? = null, var contentSort: String? = null, var Button_Text: String? = null, var Button_BKGD_Color: String? = null, var Visible_Status: String? = null,  var category_Data: List<BusinessCatResponseModel>? = null
, @Transient var webView: WebView? =null, @Transient var webViewSort: WebView? =null,var webViewHeight: Int? = 10, var webViewSortHeight: Int? = 10)
