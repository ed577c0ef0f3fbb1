/*
 * Sorts numeric step input type IDs into text-box, attachment and endorsement-code kinds by
 * checking membership in small sets, and checks endorsement code format with a regex. The nested
 * enums hold the numeric IDs and labels for step input types, monetisation tabs and payment
 * summary request types.
 */
package com.lorrenia.monetisemod.utils

class MonetizeUtil {
    companion object {

        /**
         * True for IDs 31, 32, 33, 36 and 41; profile IDs 21–24 and attachment IDs return false.
         */
        fun isValidStepInputTypeInputBox(stepInputTypeId: Int): Boolean{
            return setOf(
                StepInputTypeEnum.Name.id,
                StepInputTypeEnum.Email.id,
                StepInputTypeEnum.Mobile.id,
                StepInputTypeEnum.Link.id,
                StepInputTypeEnum.EndorsementCode.id,
            ).contains(stepInputTypeId)
        }

        /**
         * Only 34 and 35 match, so the sub-kinds AttachedMedia (351) and AttachedPDF (352) return
         * false.
         */
        fun isValidStepInputTypeAttachment(stepInputTypeId: Int): Boolean{
            return setOf(
                StepInputTypeEnum.Selfie.id,
                StepInputTypeEnum.Attached.id
            ).contains(stepInputTypeId)
        }

        /**
         * ID 41 is also in the text-box set, so both checks return true for it.
         */
        fun isEndorsementCodeInputType(stepInputTypeId: Int): Boolean{
            return setOf(
                StepInputTypeEnum.EndorsementCode.id
            ).contains(stepInputTypeId)
        }

        fun isValidEndorsementCode(code: String): Boolean {
            // The whole string must be five digits, a hyphen, seven ASCII letters, a hyphen and
            // seven digits. For example, 12345-AbCdEfG-1234567 passes, but a trailing space makes
            // it fail.
            val regex = Regex("^\\d{5}-[a-zA-Z]{7}-\\d{7}\$")
            return regex.matches(code)
        }

        enum class StepInputTypeEnum(val id: Int, private val label: String) {
            ProfilePic(21, "profile Image"),
            ProfileCover(22, "profile Cover"),
            ProfileName(23, "profile Name"),
            ProfileHandle(24, "profileHandle"),

            Name(31, "Profile Name"),
            Email(32, "Profile Email"),
            Mobile(33, "Profile Mobile"),
            Selfie(34, "Selfie"),
            Attached(35, "Upload Document"),
            AttachedMedia(351, "Upload Doc Media"),
            AttachedPDF(352, "Upload Doc PDF"),
            Link(36, "Profile Link"),
            EndorsementCode(41, "EndorsementCode")
        }

        enum class MonetizeTabBarEnum(val id: Int, val label: String) {
            Earning(0, "Earnings"),
            Payment(1, "Payments"),
            Endorsement(2, "Endorsement"),
            AccountSetting(3, "Account Settings")
        }

        /**
         * Each entry holds the same number twice, once as an Int and once as a String.
         */
        enum class PaymentSummaryRequestType(val id: Int, private val type: String) {
            Withdrawal(0, "0"),
            Account(1, "1")
        }
    }
}
