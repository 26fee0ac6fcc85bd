package ru.valledex.lkkcomu.model.pojo.`in`.payment

import com.google.gson.annotations.SerializedName

/**
 * State of a payment after the pay page returned to the app.
 */
class SimplePaymentRedirectResponse(
    @SerializedName("id_payment") val idPayment: String? = null,
    @SerializedName("nm_status") val nmStatus: String? = null
)
