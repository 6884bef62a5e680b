package ru.aldera.hivetaxidriverapp.data.network.rest.hive

import app.network.call.NetworkCall
import responses.CarInfoResponse
import responses.FindDriverResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The local server's driver directory, each call signed by the caller (NetworkHelper.headerAuthorization).
 */
interface HRApi {
    @GET("api/driver-app/1.0/car")
    fun getCarInfo(@Header("Date") date: String?, @Header("Authentication") authentication: String?): NetworkCall<CarInfoResponse>

    @GET("api/driver-app/1.0/driver/find-driver")
    fun initFindDriver(
        @Header("Date") date: String?,
        @Header("Authentication") authentication: String?,
        @Query("callsign") callsign: Long
    ): NetworkCall<FindDriverResponse>
}
