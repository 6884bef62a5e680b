package app.network.call

import retrofit2.Response

/**
 * Answer of a NetworkCall: the response (any HTTP status) or the failure.
 */
interface ResponseCallback<T> {
    fun onResponse(call: NetworkCall<T>, response: Response<T>)

    fun onFailure(call: NetworkCall<T>, t: Throwable)
}
