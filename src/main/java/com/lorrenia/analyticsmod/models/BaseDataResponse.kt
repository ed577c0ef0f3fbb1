/*
 * Top-level analytics response that Gson fills from snake_case keys. Each section defaults to an
 * empty instance except topContent, which stays null when absent, so readers must null-check it.
 */
package com.lorrenia.analyticsmod.models

import com.google.gson.annotations.SerializedName

data class BaseDataResponse(
  @SerializedName("summary_data") var summaryData: SummaryDataResponse? = SummaryDataResponse(),
  @SerializedName("by_content_type") var byContentType: ByContentType? = ByContentType(),
  @SerializedName("by_interaction_type") var byInteractionType: ByInteractionType? = ByInteractionType(),
  @SerializedName("audience") var audience: Audience? = Audience(),
  @SerializedName("top_content") var topContent: TopContentResponse? =null,
)
