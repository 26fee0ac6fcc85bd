package app.mobile.client.data.mapper.counter

import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

class CounterTransmissionMes(
    val vlProvider: String,
    val idMeter: Int?,
    val readings: List<String?>
)

/**
 * Only the first inputCount readings are taken; without inputCount all three are.
 */
fun MesCounter.toCounterTransmissionMes(vlProvider: String): CounterTransmissionMes =
    CounterTransmissionMes(
        vlProvider = vlProvider,
        idMeter = idMeter,
        readings = listOf(vlT1, vlT2, vlT3).let { all -> inputCount?.let(all::take) ?: all }
    )
