/*
 * Finds and keeps the list of API servers the driver app talks to. requestLocalServerList asks
 * each host in ServerPresets.centralHosts in turn for the organization's servers, saves the answer
 * in SharedPreferences and passes it to a Listener, falling back to the saved list when no central
 * host answers. The synchronized URL getters build https and wss addresses from the saved list at
 * a shared local index, which invalidateCurrentLocalUrl advances after a server fails and reset
 * rewinds. getApiCentral builds the Retrofit client for the central request.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.driver.state.SettingsStore;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Interceptor;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.jetbrains.annotations.NotNull;

import app.network.call.NetworkCall;
import presets.ServerPresets;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;
import retrofit2.Retrofit;

import ru.aldera.hivetaxidriverapp.data.network.rest.connection.ApiCentral;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.CentralConnectionsResult;
import ru.aldera.hivetaxidriverapp.data.network.rest.connection.Url;

public final class CentralLoginHelper {

    private static final String PREF_LOCAL_SERVERS = "LOCAL_SERVERS";

    private static final String PREF_ORGANIZATION_PACKAGE = "organizationPackage";

    private final SharedPreferences store;

    /**
     * Index into ServerPresets.centralHosts of the host being tried; raised after each failed
     * attempt, set back to 0 when a new request starts or the local servers run out.
     */
    private int currentCentralUrlIteration;
    private int currentOrganizationUrlIteration;
    /**
     * Index into the saved server list; it may run past the end, and each URL getter wraps it to 0
     * before use.
     */
    private int currentLocalUrlIteration;

    /**
     * onGotServerList receives the priority-sorted list from a central host or the saved list;
     * onError means no central host answered and nothing is saved.
     */
    public interface Listener {

        public void onGotServerList(List<String> serverList);

        public void onError();
    }

    public CentralLoginHelper(Context context) {
        currentCentralUrlIteration = 0;
        currentLocalUrlIteration = 0;
        currentOrganizationUrlIteration = 0;
        // A fixed file name means every instance shares the same saved servers and organization
        // package.
        store = context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", Context.MODE_PRIVATE);
    }

    public void reset() {
        currentCentralUrlIteration = 0;
        currentLocalUrlIteration = 0;
        currentOrganizationUrlIteration = 0;
    }

    public String get2GisTilesUrl() {
        String[] hosts = ServerPresets.hosts;
        return null;
    }

    /**
     * Builds a new OkHttp client and Retrofit service on each call; Retrofit requires target to be
     * a valid URL ending in a slash if it has a path.
     */
    public ApiCentral getApiCentral(String target) {
        logRestMessage("Creating ApiCentral REST service");

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // These timeouts bound each attempt; when one expires, onFailure moves on to the next
        // central host.
        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(15, TimeUnit.SECONDS);
        httpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        httpClientBuilder.hostnameVerifier(CentralLoginHelper::verifyHostname);

        // Added before the logging interceptor, so the logged request already carries the headers
        // from addCentralHeaders.
        httpClientBuilder.addInterceptor(SwitchingInterceptor.CENTRAL_HEADERS);
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(SwitchingLogger.CENTRAL_LOG);
        logInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        logInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(logInterceptor);
        try {
            // If the TLS context cannot be built, the exception is printed and OkHttp's default
            // socket factory stays in place.
            httpClientBuilder.sslSocketFactory(NetworkHelper.getSslSocketFactory(), NetworkHelper.createTrustManager());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(new NetworkCall.Adapter());
        builder.baseUrl(target);
        OkHttpClient client = httpClientBuilder.build();
        builder.client(client);
        return builder.build().create(ApiCentral.class);
    }

    /**
     * Получить локальный серверный URL.
     */
    public synchronized String getLocalServerUrl() {
        String[] hosts = ServerPresets.hosts;
        List<String> localServers = getAPIUrl();
        if (localServers == null || localServers.isEmpty()) return null;
        if (currentLocalUrlIteration > localServers.size() - 1) {
            currentLocalUrlIteration = 0;
        }
        return "https://" + localServers.get(currentLocalUrlIteration);
    }

    /**
     * Получить локальный серверный URL для сокетов
     */
    public synchronized String getLocalWssServerUrl() {
        String[] hosts = ServerPresets.hosts;
        // Same lookup and wrap as getLocalServerUrl, with the wss scheme and a fixed websocket
        // path.
        List<String> localServers = getAPIUrl();
        if (localServers == null || localServers.isEmpty()) return null;
        if (currentLocalUrlIteration > localServers.size() - 1) {
            currentLocalUrlIteration = 0;
        }
        String localUrl = "wss://" + localServers.get(currentLocalUrlIteration);
        localUrl += "/api/driver-app/1.0/websocket";
        return localUrl;
    }

    public List<String> getAPIUrl() {
        // Defaults to an empty JSON object when nothing was saved; callers here check the result
        // for null before use.
        String result = store.getString(PREF_LOCAL_SERVERS, "{}");
        SettingsStore.ServerList servers = new Gson().fromJson(result, SettingsStore.ServerList.class);
        return servers.servers;
    }

    public String getOrganizationPackage() {
        return store.getString(PREF_ORGANIZATION_PACKAGE, null);
    }

    public String getOrganizationUrl() {
        String[] hosts = ServerPresets.hosts;
        currentOrganizationUrlIteration = 0;
        return null;
    }

    public String getOsmTilesUrl() {
        String[] hosts = ServerPresets.hosts;
        return null;
    }

    public void requestLocalServerList(final Listener listener) {
        String[] hosts = ServerPresets.hosts;
        // Each request starts again from the first central host.
        currentCentralUrlIteration = 0;
        getLocalServerListIteration(listener);
    }

    private void getLocalServerListIteration(final Listener listener) {
        if (currentCentralUrlIteration > ServerPresets.centralHosts.length - 1) {
            //от сервера ничего не получили, но есть локальный кеш, берем его
            List<String> localServerList = getAPIUrl();
            if (localServerList != null && localServerList.size() > 0) {
                if (listener != null) {
                    listener.onGotServerList(localServerList);
                }
            } else {
                if (listener != null) {
                    listener.onError();
                }
            }
            return;
        }

        String apiCentralUrl = ServerPresets.centralHosts[currentCentralUrlIteration];
        String organizationPackage = getOrganizationPackage();
        ApiCentral apiCentral = getApiCentral(apiCentralUrl);

        apiCentral.getConnections(organizationPackage).enqueue(new Callback<CentralConnectionsResult>() {
            @Override
            public void onResponse(@NotNull Call<CentralConnectionsResult> call, @NotNull Response<CentralConnectionsResult> response) {
                logRestMessage("WSactivate"," success ");
                // Retrofit leaves the body null for non-2xx responses too, so those count as a
                // failed host.
                if (response.body() != null) {
                    List<Url> connections = response.body().urls;
                    // Highest prio first: priorities 1, 5, 3 become 5, 3, 1.
                    if (connections.size() > 1) {
                        // по убыванию приоритета
                        Collections.sort(connections, (connection1, connection2) -> connection1.prio > connection2.prio ? -1 : 1);
                    }
                    List<String> servers = new ArrayList<>();
                    for (Url connection : connections) {
                        servers.add(connection.url);
                    }
                    // Saved before the listener runs; apply updates the in-memory preferences at
                    // once, so getters called from onGotServerList see the new list.
                    setAPIUrl(servers);
                    if (listener != null) {
                        listener.onGotServerList(servers);
                    }
                } else {
                    currentCentralUrlIteration++;
                    getLocalServerListIteration(listener);
                }
            }

            @Override
            public void onFailure(@NotNull Call<CentralConnectionsResult> call, @NotNull Throwable t) {
                // A transport error such as a timeout moves on to the next central host just like
                // a missing body.
                Timber.Forest logger = Timber.Forest;
                logger.tag("WSactivate");
                logger.d(" error: %s", t.getMessage());
                currentCentralUrlIteration++;
                getLocalServerListIteration(listener);
            }
        });
    }

    public synchronized String getWssChatUrl() {
        String[] hosts = ServerPresets.hosts;
        // Same wrap-around lookup, returning the bare wss host with no path.
        List<String> localServers = getAPIUrl();
        if (localServers == null || localServers.isEmpty()) return null;
        if (currentLocalUrlIteration > localServers.size() - 1) {
            currentLocalUrlIteration = 0;
        }
        return "wss://" + localServers.get(currentLocalUrlIteration);
    }

    /**
     * Переключаем текущий url на новый, либо переходим на центральные сервера, если локальные url-и закончились.
     *
     * @return true,  если переключились на центральные, false - если переключились на новый локальный url.
     */
    public synchronized boolean invalidateCurrentLocalUrl() {
        // With three saved servers, calls starting from index 0 return false, false, then true; on
        // true the central index is also rewound, and the getters wrap the local index to 0 next
        // time.
        currentLocalUrlIteration++;
        List<String> serverList = getAPIUrl();
        if (serverList == null) return true;
        if (currentLocalUrlIteration > serverList.size() - 1) {
            currentCentralUrlIteration = 0;
            return true;
        }
        return false;
    }

    public void setAPIUrl(List<String> servers) {
        // Stores a copy of the given list as ServerList JSON, read back by getAPIUrl.
        SettingsStore.ServerList locals = new SettingsStore.ServerList();
        locals.servers = new ArrayList<String>();
        locals.servers.addAll(servers);
        store.edit().putString(PREF_LOCAL_SERVERS, new Gson().toJson(locals)).apply();
    }

    public void setOrganizationPackage(String organizationPackage) {
        store.edit().putString(PREF_ORGANIZATION_PACKAGE, organizationPackage).apply();
    }

    // проверяем имя хоста стандартным верификатором платформы
    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    static void logRestMessage(String message) {
        // Logs under the "REST:" tag; SwitchingLogger with kind 0 routes central HTTP log lines
        // here.
        logRestMessage("REST:",message);
    }

    private static void logRestMessage(String tag, String message) {
        Timber.Forest logger = Timber.Forest;
        logger.tag(tag);
        logger.d(message);

    }

    static okhttp3.Response addCentralHeaders(Interceptor.Chain chain) throws java.io.IOException {
        Request original = chain.request();

        // Adds Accept-Language from the device locale, for example "ru_RU,en;q=0.8", a
        // browser-style User-Agent and keep-alive; addHeader appends rather than replacing an
        // existing header of the same name.
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.addHeader("Accept-Language", Locale.getDefault().toString() + ",en;q=0.8");
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.76 Safari/537.36");
        requestBuilder.addHeader("Connection", "keep-alive");

        Request modifiedRequest = requestBuilder.build();
        return chain.proceed(modifiedRequest);
    }
}
