package ru.valledex.lkkcomu.model.pojo.`in`.counters

import com.google.gson.annotations.SerializedName

/**
 * A MES meter of the account. The vlT* readings are what the user typed; the initial values fill the
 * fields when the row is bound.
 */
class MesCounter(
    @SerializedName("id_meter") var idMeter: Int? = null,
    @SerializedName("nm_meter") var nmMeter: String? = null,
    @SerializedName("nm_mpi") var nmMpi: String? = null,
    @SerializedName("input_count") var inputCount: Int? = null,
    @SerializedName("vl_t1_initial") var vlT1InitialValue: String? = null,
    @SerializedName("vl_t2_initial") var vlT2InitialValue: String? = null,
    @SerializedName("vl_t3_initial") var vlT3InitialValue: String? = null,
    @SerializedName("counter_correct_availability")
    var counterCorrectAvailabilityProperty: CounterCorrectAvailabilityProperty? = null
) {
    @Transient
    var vlT1: String? = null

    @Transient
    var vlT2: String? = null

    @Transient
    var vlT3: String? = null

    @Transient
    var headerDescription: String? = null
}

class CounterCorrectAvailabilityProperty(
    @SerializedName("pr_actual_request") val prActualRequest: Boolean? = null
) {
    fun hasActualRequest(): Boolean = prActualRequest == true
}
