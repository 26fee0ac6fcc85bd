package ru.valledex.lkkcomu.domain.entity.common

/**
 * One titled value row of an information block.
 */
data class UiNode(val title: String?, val value: String?)
