package ru.valledex.lkkcomu.data.api.model.response.common

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import io.reactivex.SingleTransformer
import ru.valledex.lkkcomu.domain.exceptions.ApiException

/**
 * An answer that says whether the call succeeded and, if so, carries its data.
 */
class BaseResponse<T>(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("data") val data: T? = null,
    @SerializedName("err_code") val errCode: String? = null,
    @SerializedName("err_text") val errText: String? = null
) {
    companion object {
        /**
         * Unwraps the data of a successful answer; a failed one, or one without data, becomes
         * ApiException with the answer's code and text.
         */
        fun <T> fetchResult(): SingleTransformer<BaseResponse<T>, T> = SingleTransformer { upstream ->
            upstream.flatMap { response ->
                val data = response.data
                if (response.success && data != null) Single.just(data)
                else Single.error(ApiException(response.errCode.orEmpty(), response.errText))
            }
        }
    }
}
