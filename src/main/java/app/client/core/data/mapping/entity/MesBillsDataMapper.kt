package app.client.core.data.mapping.entity

import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import ru.valledex.lkkcomu.model.pojo.`in`.bills_and_payments_history.mes.bills.MesBillsDataResponse

/** Missing texts become empty and missing amounts 0. */
fun MesBillsDataResponse.toMesBillsData(): MesBillsData =
    MesBillsData(dtPeriod.orEmpty(), nnBill.orEmpty(), smCharged ?: 0.0, smPayed ?: 0.0)
