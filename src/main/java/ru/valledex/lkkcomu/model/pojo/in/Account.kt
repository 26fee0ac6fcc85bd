package ru.valledex.lkkcomu.model.pojo.`in`

import com.google.gson.annotations.SerializedName

/**
 * An account of the user as the backend lists it, with the balance details of its provider kind
 * (MES, MOE or TKO); only the details of its own kind are filled.
 */
class Account(
    @SerializedName("id_service") var idService: Int = 0,
    @SerializedName("kd_provider") var kdProvider: Int = 0,
    @SerializedName("vl_provider") var vlProvider: String? = null,
    @SerializedName("nn_ls") var accountNumber: String? = null,
    @SerializedName("nm_ls_address") var accountAddress: String? = null,
    @SerializedName("sm_balance") var balance: Double = 0.0,
    @SerializedName("details_mes") var detailsMes: MesDetails? = null,
    @SerializedName("details_moe") var detailsMoe: MoeDetails? = null,
    @SerializedName("details_tko") var detailsTko: TkoDetails? = null
) {
    /** Set when the balance details could not be loaded; the account itself is still usable. */
    @Transient
    var detailsError: Throwable? = null

    /** vl_provider comes as escaped JSON text; the API expects it unescaped and trimmed. */
    val vlProviderCleared: String
        get() = vlProvider.orEmpty().replace("\\\"", "\"").trim()

    class MesDetails(@SerializedName("vl_balance") var vlBalance: Double = 0.0)

    class MoeDetails(
        @SerializedName("sm_balance") var smBalance: Float = 0f,
        @SerializedName("sm_insurance") var smInsurance: Double? = null,
        @SerializedName("sm_tovkgo") var smTovkgo: Double? = null
    )

    class TkoDetails(
        @SerializedName("sm_balance") var smBalance: Float = 0f,
        @SerializedName("sm_insurance") var smInsurance: Double? = null
    )
}
