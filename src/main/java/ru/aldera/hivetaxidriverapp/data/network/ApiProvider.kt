package ru.aldera.hivetaxidriverapp.data.network

import android.content.Context
import app.driver.state.SettingsStore
import app.network.call.NetworkCall
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRApi
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi
import ru.aldera.hivetaxidriverapp.data.network.rest.track.TrackApi
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.WsChatConnector
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import java.util.concurrent.TimeUnit

/**
 * The app's network: the server list (centralLoginHelper), the dispatch socket (webSocket) and the REST services of
 * the current local server (https:// + the first reachable entry of the server list).
 */
class ApiProvider(context: Context, bus: HiveBus) {

    val centralLoginHelper = CentralLoginHelper(context)

    val settingsStore = SettingsStore(context)

    /** Built on first use, so the platform's trust store is read then, not when the app starts. */
    private val lazyClient = lazy {
        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(NetworkHelper.createHeaderInterceptor())
            .addInterceptor(NetworkHelper.createLoginInterceptor())
            .sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager())
            .build()
    }
    private val client by lazyClient

    val webSocket = WSConnector(centralLoginHelper, settingsStore, bus, lazyClient)

    private fun retrofit(client: OkHttpClient = this.client): Retrofit = Retrofit.Builder()
        .baseUrl(centralLoginHelper.localServerUrl + "/")
        .client(client)
        .addCallAdapterFactory(NetworkCall.Adapter())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /** A socket for one order's chat; connect it to centralLoginHelper.wssChatUrl + the chat's path. */
    fun getChatConnector() = WsChatConnector(client)

    fun getTrackApi(): TrackApi = retrofit().create(TrackApi::class.java)

    val moneyApi: MoneyApi get() = retrofit().create(MoneyApi::class.java)

    val hiveApi: HRApi get() = retrofit().create(HRApi::class.java)

    val prinonoApi: PrinonoApi get() = retrofit().create(PrinonoApi::class.java)

    val tinkoffApi: TinkoffApi get() = retrofit().create(TinkoffApi::class.java)

    fun getInspectionApiHelper(identity: String?, secret: String?) = InspectionApiHelper(
        retrofit(client.newBuilder().addInterceptor(NetworkHelper.createHmacHeaderInterceptor(identity, secret)).build())
            .create(InspectionApiHelper.InspectionApi::class.java)
    )
}
