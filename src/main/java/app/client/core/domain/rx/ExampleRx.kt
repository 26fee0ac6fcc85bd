package app.client.core.domain.rx

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * Passes the answer on when every row reports success; otherwise fails with ApiException carrying
 * the first failed row's code and text.
 */
fun Single<Example>.flatMapExampleSuccess(): Single<Example> = flatMap { example ->
    val failed = example.data?.firstOrNull { !it.isSuccess() }
    if (failed == null) Single.just(example)
    else Single.error(ApiException(failed.kdResult?.toString().orEmpty(), failed.nmResult))
}
