/*
 * Display models for the account information screen: a base class holding logo, name and icon, and
 * one subclass for each account kind. Each subclass carries the blocks that kind shows. Subclasses
 * pass only logo and name to the base, so their icon always defaults to the logo.
 */
package app.account.info

import ru.valledex.lkkcomu.model.pojo.`in`.account_information.mes.MesTariffHistoryItem
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.moe.MoeContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.account_information.tko.TkoContractsInfo
import ru.valledex.lkkcomu.model.pojo.`in`.forms.metadata.UiMetadata

/**
 * What every account kind shows at the top of its screens: logo, name and provider icon (a URL or
 * anything else loadImage accepts).
 */
open class AccountDisplayInfo(val logo: String?, val name: String, val icon: Any? = logo)

/**
 * Mes accounts carry the header, the tariff block, tariff history items and their metadata, both
 * counter blocks, and privileges. Privileges are nullable and tariffHistoryMetadata may be null.
 */
class MesAccountDisplayInfo(
        logo: String?,
        name: String,
        val accountUiNodes: AccountHeaderInfo,
        val mesTariffHistoryItems: List<MesTariffHistoryItem>,
        val tariffHistoryMetadata: UiMetadata?,
        val counterUiNodes: CounterInfo,
        val counterComInfo: CounterComInfo,
        val mesPrivilegesInfo: PrivilegesInfo?,
        val mesTariffInfo: TariffInfo
) : AccountDisplayInfo(logo, name)

/**
 * Moe and tko accounts differ only in the type of their contract rows.
 */
class MoeAccountDisplayInfo(
        logo: String?,
        name: String,
        val accountInfoNodes: AccountHeaderInfo,
        val contractsInfoNodes: ContractsInfo<MoeContractsInfo>
) : AccountDisplayInfo(logo, name)

class TkoAccountDisplayInfo(
        logo: String?,
        name: String,
        val accountUiNodes: AccountHeaderInfo,
        val contractsInfoNodes: ContractsInfo<TkoContractsInfo>
) : AccountDisplayInfo(logo, name)
