package ru.valledex.lkkcomu.domain.entity.common

/**
 * The supplier an account or an office belongs to.
 */
enum class Provider {
    MES,
    MOE,
    TKO,
    ALT
}
