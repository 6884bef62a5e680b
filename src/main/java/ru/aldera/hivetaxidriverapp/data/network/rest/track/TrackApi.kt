/*
 * Declares the Retrofit upload of an order's track: the order id goes in the path, appId and
 * deviceId are query values (a null deviceId is left out), and the zip is one part.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.track

import app.network.call.NetworkCall
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Upload of an order's recorded track (a zip) for this device.
 */
interface TrackApi {
    @Multipart
    @POST("api/driver-app/1.0/track/{orderId}")
    fun uploadTrack(
        @Path("orderId") orderId: Long,
        @Query("appId") appId: String,
        @Query("deviceId") deviceId: String?,
        @Part track: MultipartBody.Part
    ): NetworkCall<RespTrack>
}
