/*
 * The counter block: an optional title and its title/value rows.
 */
package app.account.info

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class CounterInfo(val title: String?, val nodes: List<UiNode>)
