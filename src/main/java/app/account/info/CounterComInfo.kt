/*
 * A counter block and a flag saying whether it is shown.
 */
package app.account.info

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class CounterComInfo(val isVisible: Boolean, val title: String?, val nodes: List<UiNode>)
