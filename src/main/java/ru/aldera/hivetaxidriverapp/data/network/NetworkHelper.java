/*
 * Static helpers that set up OkHttp for the app's API calls: a shared header interceptor, an
 * interceptor that signs each request with HMAC-SHA256 headers, a body-level logging interceptor
 * and a TLS socket factory built on the platform's default trust store. headerAuthorization does
 * the signing and is used by the HMAC interceptor; the header and log hooks are reached through
 * SwitchingInterceptor and SwitchingLogger with kind 1.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import app.theme.TimeUtils;

import android.util.Base64;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Рабочий класс сетевого взаимодействия.
 */
public final class NetworkHelper {
    private static final String HMAC_SHA256_KEYSPEC = "HmacSHA256";
    static final String LOG_TAG_REST = "REST:";

    private NetworkHelper() {

    }

    /**
     * Общий интерцептор.
     */
    static Interceptor createHeaderInterceptor() {
        // Returns the shared kind-1 instance, which delegates to addDefaultHeaders.
        return SwitchingInterceptor.NETWORK_HEADERS;
    }

    /**
     * Интерцептор для установки заголовков, необходимых для аутентификации с помощью HMAC ключей.
     *
     * @param organizationBase Идентификатор для заголовка Authentication
     * @param organizationKey  HMAC ключ в Base64
     * @return Интерцептор, реализующий аутентификацию
     */
    static Interceptor createHmacHeaderInterceptor(String organizationBase, String organizationKey) {
        return chain -> {
            // Computes fresh Date and Authentication headers for every request, signing the URL
            // path and the current time from TimeUtils.
            Map<String, String> headersMap = headerAuthorization(
                    "",
                    chain.request().url().uri().getPath(),
                    organizationBase,
                    organizationKey,
                    TimeUtils.instance.getTimeMillis());
            Request.Builder requestBuilder = chain.request().newBuilder();
            requestBuilder.addHeader("Date", headersMap.get("Date"));
            requestBuilder.addHeader("Authentication", headersMap.get("Authentication"));

            Request modifiedRequest = requestBuilder.build();
            return chain.proceed(modifiedRequest);
        };
    }

    static HttpLoggingInterceptor createLoginInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(SwitchingLogger.NETWORK_LOG);
        logInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        // The second call leaves BODY in effect, so headers and bodies are both logged.
        logInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        return logInterceptor;
    }

    static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default CA certificates; the
            // first X509TrustManager found is returned, and its absence or an init error becomes
            // an IllegalStateException.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    static SSLSocketFactory getSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered; a new trust manager is
        // created on each call.
        sslContext.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * Генерация заголовков аутентификации на основе HMAC ключей.
     *
     * @param method             Тип запроса
     * @param uri                Путь текущего запроса
     * @param organizationId     Идентификатор для заголовка Authentication
     * @param organizationSecret HMAC ключ в Base64
     * @param time               Время запроса в миллисекундах
     * @return Структура данных (мапа), содержащая HTTP заголовки, необходимые для аутентификации,
     * либо null, если какой-то из аргументов null или HMAC недоступен
     */
    public static Map<String, String> headerAuthorization(String method, String uri, String organizationId, String organizationSecret, long time) {
        // Any null argument returns null without signing.
        if (method == null || uri == null || organizationId == null || organizationSecret == null) {
            return null;
        }

        try {
            Mac sha256Hmac = Mac.getInstance(HMAC_SHA256_KEYSPEC);
            // The secret is Base64 text; malformed input makes Base64.decode throw
            // IllegalArgumentException, which is not caught here.
            SecretKeySpec secretKey = new SecretKeySpec(Base64.decode(organizationSecret, Base64.NO_WRAP), HMAC_SHA256_KEYSPEC);
            sha256Hmac.init(secretKey);
            // Dates use the HTTP form in UTC and English, so time 0 prints "Thu, 01 Jan 1970
            // 00:00:00 GMT" whatever the device locale.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'").withZoneUTC().withLocale(Locale.ENGLISH);
            String date = fmt.print(time);
            String nonce = String.valueOf(Math.abs(new SecureRandom().nextLong()));
            // The signed text is method, path, date and nonce joined with no separator; the date
            // is returned as the Date header and the nonce travels inside Authentication.
            String textToHash = method + uri + date + nonce;
            byte[] hmac = sha256Hmac.doFinal(textToHash.getBytes(StandardCharsets.UTF_8));
            // Authentication has the form "hmac <id>:<nonce>:<Base64 signature>".
            String authentication = String.format("hmac %s:%s:%s", organizationId, nonce, Base64.encodeToString(hmac, Base64.NO_WRAP));
            HashMap<String, String> map = new HashMap<>();
            map.put("Date", date);
            map.put("Authentication", authentication);
            return map;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void logRestMessage(String message) {
        Timber.Forest logger = Timber.Forest;
        // Logs under LOG_TAG_REST; SwitchingLogger routes network HTTP log lines here.
        logger.tag(LOG_TAG_REST);
        logger.d(message);
    }

    static Response addDefaultHeaders(Interceptor.Chain chain) throws java.io.IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
        // Same headers as CentralLoginHelper.addCentralHeaders: locale-based Accept-Language, a
        // browser-style User-Agent and keep-alive, each appended to any existing header of that
        // name.
        requestBuilder.addHeader("Accept-Language", Locale.getDefault().toString() + ",en;q=0.8");
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.76 Safari/537.36");
        requestBuilder.addHeader("Connection", "keep-alive");

        Request modifiedRequest = requestBuilder.build();
        return chain.proceed(modifiedRequest);
    }
}
