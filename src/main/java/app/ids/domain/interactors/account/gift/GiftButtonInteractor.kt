package app.ids.domain.interactors.account.gift

import io.reactivex.Single
import ru.valledex.lkkcomu.model.pojo.`in`.Account

interface GiftButtonInteractor {
    /** The account's gift button; an account without one gets a button with no URL. */
    fun getGiftButton(account: Account): Single<GiftButton>
}
