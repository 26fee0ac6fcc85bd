/*
 * Fetches the gift button for the account's idService through LkkApi and BaseResponse.fetchResult;
 * only the first row is used, and an empty list yields a GiftButton with no title and no URL.
 */
package app.ids.domain.interactors.account.gift

import app.client.core.domain.SessionProvider
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.model.pojo.`in`.Account

class GiftButtonInteractorImpl(
    private val lkkApi: LkkApi,
    private val sessionProvider: SessionProvider
) : GiftButtonInteractor {

    override fun getGiftButton(account: Account): Single<GiftButton> =
        Single.defer { lkkApi.getGiftButton(sessionProvider.getSession(), account.idService) }
            .compose(BaseResponse.fetchResult())
            .map { it.firstOrNull() ?: GiftButton() }
}
