package com.lorrenia.analyticsmod.utils

import com.lorrenia.analyticsmod.models.DateRangeCategoryModel

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class AnalyticsUtils {

    companion object {
        val inputDateFormat = "ddMMyyyy"
        private val dateRangeValidatinoStr1 = "start date must be in range between"
        val dateRangeValidatinoStr = "date must be in range between"

        // Null, empty and zero-like values ("0", "00", "0.0") are replaced by defaultStr
        fun validateAndConvertFormatValue(text: String? = null, defaultStr: String = "-"): String {
            return if (!text.isNullOrEmpty() && "0" != text && "00" != text && "0.0" != text)
                text
            else
                defaultStr
        }

        fun isValidDateLegacy(dateStr: String, dateFormat: String?): Boolean {
            try {
                val sdf: DateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
                // Strict parsing rejects out-of-range fields such as day 32 or month 13 instead of
                // rolling them into the next month.
                sdf.isLenient = false
                // Only a ParseException is caught, so a null or malformed pattern throws rather
                // than returning false.
                sdf.parse(dateStr)
            } catch (e: ParseException) {
                return false
            }
            return true
        }


        fun getRangeValidationText(text: String, calendarDateRange: LongRange): String {
            val startDate = getFormattedDate(calendarDateRange.first, "dd/MM/yyyy")
            // LongRange.last is inclusive, so the end millis is formatted as given without
            // subtracting a day.
            val endDate = getFormattedDate(calendarDateRange.last, "dd/MM/yyyy")
            return "$text $startDate and $endDate"
        }


        /**
         * The result is local midnight at the start of the previous calendar day in the default
         * time zone.
         */
        fun getYesterdayStartTimeInMillis(): Long {
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            return calendar.timeInMillis
        }

        fun getYesterdayEndTimeInMillis(): Long {
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            // The value is 999 so the end sits one millisecond before today's midnight, making
            // yesterday's start to end an inclusive range.
            calendar[Calendar.MILLISECOND] = 999

            return calendar.timeInMillis
        }

        var dateCategoryDataModel: ArrayList<DateRangeCategoryModel>? = null

        var selectedDateCategoryDataModel: DateRangeCategoryModel? = null

        var yearRangFlowDate: IntRange? = null

        var calRangeFlowDate: LongRange? = null
    }
}
