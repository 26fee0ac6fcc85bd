/*
 * Builds the field map sent with meter readings from a CounterTransmissionMes.
 */
package app.mobile.client.data.repository

import app.client.core.model.AccountRepo
import app.mobile.client.data.mapper.counter.CounterTransmissionMes
import app.mobile.client.domain.resources.CountersResources
import ru.valledex.lkkcomu.data.api.service.LkkApi
import java.util.HashMap

open class CountersRepositoryImpl(
    userRepo: AccountRepo,
    lkkApi: LkkApi,
    countersResources: CountersResources
) {

    /**
     * Null values are left out, because Retrofit fails on a null FieldMap value.
     */
    fun getMesIndicationQuery(transmission: CounterTransmissionMes): HashMap<String, String> {
        val query = HashMap<String, String>()
        query["vl_provider"] = transmission.vlProvider
        // A null meter id leaves id_meter out.
        transmission.idMeter?.let { query["id_meter"] = it.toString() }
        // Readings are keyed by position starting from one. For example, ["10", null, "30"] gives
        // vl_t1=10 and vl_t3=30 with no vl_t2.
        transmission.readings.forEachIndexed { index, value ->
            value?.let { query["vl_t${index + 1}"] = it }
        }
        return query
    }
}
