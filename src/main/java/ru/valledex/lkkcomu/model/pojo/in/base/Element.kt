/*
 * A section element whose code is tested against three constants to pick out the payment
 * agreement, error and rules texts.
 */
package ru.valledex.lkkcomu.model.pojo.`in`.base

import com.google.gson.annotations.SerializedName

/**
 * A UI element of a section from the form metadata, with its text contents.
 */
class Element(
    @SerializedName("kd_element") var kdElement: Int? = null,
    @SerializedName("pr_visible") var isPrVisible: Boolean = false,
    @SerializedName("content") var content: List<Content>? = null
) {
    /**
     * A null kdElement matches none of the codes, so all three helpers return false.
     */
    fun isPaymentAgreement(): Boolean = kdElement == PAYMENT_AGREEMENT

    fun isPaymentError(): Boolean = kdElement == PAYMENT_ERROR

    fun isPaymentRules(): Boolean = kdElement == PAYMENT_RULES

    class Content(@SerializedName("vl_content") var vlContent: String? = null)

    /**
     * Codes compared with kdElement; an element matches at most one of them.
     */
    companion object {
        const val PAYMENT_AGREEMENT = 110
        const val PAYMENT_ERROR = 111
        const val PAYMENT_RULES = 112
    }
}
