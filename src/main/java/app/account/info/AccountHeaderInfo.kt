/*
 * The account block of an info answer: an optional title and rows.
 */
package app.account.info

import ru.valledex.lkkcomu.domain.entity.common.UiNode

class AccountHeaderInfo(val title: String?, val uiNodes: List<UiNode>)
