/*
 * A title and value pair, both nullable, shaped like UiNode.
 */
package ru.valledex.lkkcomu.domain.entity.common

data class UiNodeMeta(val title: String?, val value: String?)
