package app.account.info

import ru.valledex.lkkcomu.domain.entity.common.UiNode

/**
 * Each group is one privilege; the screen puts a divider between groups.
 */
class PrivilegesInfo(val title: CharSequence?, val groups: List<List<UiNode>>)
