/*
 * Registers one Gson, one OkHttpClient, one Retrofit and one proxy per service interface as Koin
 * singletons. Each service definition asks for the Retrofit, which in turn pulls in the client,
 * the Gson and the base URL when it is first created. Every service returns RxJava 2 types that
 * subscribe on the io scheduler, so callers need no subscribeOn for the network call. All services
 * share the one client and its connection pool.
 */
package app.client.core.di.api

import app.client.core.data.DynamicUrlProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.valledex.lkkcomu.altai.data.api.service.AltCountersApi
import ru.valledex.lkkcomu.altai.data.api.service.AltLkkApi
import ru.valledex.lkkcomu.altai.data.api.service.AltPaymentRedirectService
import ru.valledex.lkkcomu.altai.data.api.service.AltPromoService
import ru.valledex.lkkcomu.altai.data.api.service.AltStatsApi
import ru.valledex.lkkcomu.altai.data.service.AltOfficeService
import ru.valledex.lkkcomu.data.api.service.AccountInfoService
import ru.valledex.lkkcomu.data.api.service.UiMetadataApi
import ru.valledex.lkkcomu.data.api.service.CatalogService
import ru.valledex.lkkcomu.data.api.service.ContractService
import ru.valledex.lkkcomu.data.api.service.LkkApi
import ru.valledex.lkkcomu.data.api.service.NotificationService
import ru.valledex.lkkcomu.data.api.service.ProfileService
import java.util.concurrent.TimeUnit

/**
 * The HTTP stack and every backend API. Retrofit is built on first use, so the base URL is read
 * from the DynamicUrlProvider binding at that time.
 */
object ApiModule {

    /**
     * Connect, read and write each time out separately after this many seconds.
     */
    private const val TIMEOUT_SECONDS = 30L

    fun getApiModule(): Module = module {
        single<Gson> { GsonBuilder().create() }
        single {
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        }
        single {
            Retrofit.Builder()
                .baseUrl(withTrailingSlash(get<DynamicUrlProvider>().getBaseUrl()))
                .client(get())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(get()))
                .build()
        }
        // Each interface gets one proxy created from the shared Retrofit on first request.
        single { get<Retrofit>().create(LkkApi::class.java) }
        single { get<Retrofit>().create(UiMetadataApi::class.java) }
        single { get<Retrofit>().create(ProfileService::class.java) }
        single { get<Retrofit>().create(CatalogService::class.java) }
        single { get<Retrofit>().create(ContractService::class.java) }
        single { get<Retrofit>().create(AccountInfoService::class.java) }
        single { get<Retrofit>().create(NotificationService::class.java) }
        single { get<Retrofit>().create(AltLkkApi::class.java) }
        single { get<Retrofit>().create(AltCountersApi::class.java) }
        single { get<Retrofit>().create(AltStatsApi::class.java) }
        single { get<Retrofit>().create(AltPaymentRedirectService::class.java) }
        single { get<Retrofit>().create(AltOfficeService::class.java) }
        single { get<Retrofit>().create(AltPromoService::class.java) }
    }

    /** Relative queries resolve against the base URL's last path segment only with a trailing slash. */
    private fun withTrailingSlash(url: String): String = if (url.endsWith("/")) url else "$url/"
}
