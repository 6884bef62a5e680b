/*
 * One OkHttp interceptor type whose kind picks the header method: CENTRAL_HEADERS (kind 0) uses
 * CentralLoginHelper.addCentralHeaders, while NETWORK_HEADERS and any other kind use
 * NetworkHelper.addDefaultHeaders.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class SwitchingInterceptor implements Interceptor {

    public static final SwitchingInterceptor CENTRAL_HEADERS = new SwitchingInterceptor(0);
    public static final SwitchingInterceptor NETWORK_HEADERS = new SwitchingInterceptor(1);

    public final int kind;

    public SwitchingInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        final int kind = this.kind;

        // Only 0 is special; kind 1 or any other value falls to the default branch.
        switch(kind)
        {
            case 0:
                return CentralLoginHelper.addCentralHeaders(chain);
            default:
                return NetworkHelper.addDefaultHeaders(chain);
        }
    }
}
