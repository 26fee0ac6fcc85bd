/*
 * Maps a paid-stat answer to a domain item: a missing date becomes empty, a missing amount 0.0.
 */
package app.client.core.data.mapping.entity.statistics

import ru.valledex.lkkcomu.domain.entity.statistics.StatsMesPayedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.mes.StatsMesPayedItemResponse

fun StatsMesPayedItemResponse.toStatsMesPayedItem(): StatsMesPayedItem =
    StatsMesPayedItem(dtPay.orEmpty(), smPay ?: 0.0)
