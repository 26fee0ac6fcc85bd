package app.counter.transmission

import android.widget.Button
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeCountersInfo
import ru.valledex.lkkcomu.model.pojo.`in`.counters.MesCounter

/**
 * What the counter rows report: changed readings (with the row's send button, for MES) and the send
 * of one MES counter.
 */
interface TransmissionView {

    fun onVlT1Changed(counter: MesCounter?, value: String?, button: Button?)

    fun onVlT2Changed(counter: MesCounter?, value: String?, button: Button?)

    fun onVlT3Changed(counter: MesCounter?, value: String?, button: Button?)

    fun sendMesCounter(item: MesCounter)

    fun onMoeVlChanged(info: MoeCountersInfo?, value: String?)
}
