/*
 * Wraps a Retrofit Call so that its results arrive on the main thread. enqueue runs the request
 * asynchronously and posts either outcome through a main-looper Handler. The nested Adapter is a
 * CallAdapter.Factory that claims NetworkCall<T> return types and tells Retrofit to convert the
 * body as T.
 */
package app.network.call

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A Retrofit call handed to a ResponseCallback on the main thread, as Retrofit does on Android; REST interfaces return it
 * (NetworkCall.Adapter makes it).
 */
class NetworkCall<T>(private val call: Call<T>) {
    private val main = Handler(Looper.getMainLooper())

    fun enqueue(callback: ResponseCallback<T>) {
        call.enqueue(object : Callback<T> {
            // The callback receives this wrapper rather than the raw Call. HTTP error statuses
            // still come through onResponse, not onFailure.
            override fun onResponse(call: Call<T>, response: Response<T>) { main.post { callback.onResponse(this@NetworkCall, response) } }
            override fun onFailure(call: Call<T>, t: Throwable) { main.post { callback.onFailure(this@NetworkCall, t) } }
        })
    }

    class Adapter : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try its other factories for any other return type.
            if (getRawType(returnType) != NetworkCall::class.java) return null
            // For NetworkCall<User> this yields User, which Retrofit's converter then
            // deserializes. A NetworkCall with no type argument fails the cast.
            val type = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, NetworkCall<Any>> {
                override fun responseType() = type
                override fun adapt(call: Call<Any>) = NetworkCall(call)
            }
        }
    }
}
