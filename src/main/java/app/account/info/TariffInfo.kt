/*
 * Tariff rows, plus the title and rows of its history part.
 */
package app.account.info

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class TariffInfo(
        val title: String?,
        val nodes: List<UiNode>,
        val historyTitle: String?,
        val historyNodes: List<UiNode>
)
