/*
 * Each method is a Retrofit request relative to the local server URL and returns a NetworkCall
 * wrapper, not a suspend result. Login asks for a code with initLoginCode, then exchanges phone
 * and code with initDirectLogin. Registration sends the form with initRegDriverInfo, then confirms
 * the registration id with a code or asks for a new code. The car-brand, model, colour and mask
 * lists feed that form.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hive

import app.network.call.NetworkCall
import models.CodeResponse
import models.RegResponse
import requests.RegistrationRequest
import responses.CarInfoResponse
import responses.CountriesResponse
import responses.FindDriverResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.ribs.registration.RegInfo

/**
 * The local server's driver directory, the car and find-driver calls signed by the caller
 * (NetworkHelper.headerAuthorization); login by phone code and the registration of a new driver (type null: SMS, "voice": a call).
 */
interface HRApi {
    /**
     * Both headers come from the caller on each request, and nothing here adds them. Retrofit
     * omits a header whose value is null.
     */
    @GET("api/driver-app/1.0/car")
    fun getCarInfo(@Header("Date") date: String?, @Header("Authentication") authentication: String?): NetworkCall<CarInfoResponse>

    /**
     * The callsign goes as a numeric query; the answer carries either error or data.driverId.
     */
    @GET("api/driver-app/1.0/driver/find-driver")
    fun initFindDriver(
        @Header("Date") date: String?,
        @Header("Authentication") authentication: String?,
        @Query("callsign") callsign: Long
    ): NetworkCall<FindDriverResponse>

    @GET("api/driver-app/1.0/countries")
    fun getCountries(): NetworkCall<CountriesResponse>

    /**
     * A null type is left out of the query; the existing comment above gives its meaning.
     */
    @POST("api/driver-app/1.0/login/code")
    fun initLoginCode(@Query("phone") phone: String?, @Query("type") type: String?): NetworkCall<CodeResponse>

    @POST("api/driver-app/1.0/login")
    fun initDirectLogin(@Query("phone") phone: String?, @Query("code") code: String?): NetworkCall<HRDirectLoginResult>

    @POST("api/driver-app/1.0/registration")
    fun initRegDriverInfo(@Body request: RegistrationRequest): NetworkCall<RegResponse>

    /**
     * Confirmation answers with the same HRDirectLoginResult as initDirectLogin, so a confirmed
     * registration yields login credentials the same way.
     */
    @POST("api/driver-app/1.0/registration/{id}/confirm")
    fun initDriverConfirm(@Path("id") id: String?, @Query("code") code: String?): NetworkCall<HRDirectLoginResult>

    @POST("api/driver-app/1.0/registration/{id}/code")
    fun initDriverReSubmit(@Path("id") id: String?, @Query("type") type: String?): NetworkCall<CodeResponse>

    @GET("api/driver-app/1.0/registration/car-brands")
    fun getCarBrands(): NetworkCall<List<RegInfo.Item>>

    /**
     * Models are listed for one brand, given by brandId.
     */
    @GET("api/driver-app/1.0/registration/car-models")
    fun getCarModels(@Query("brandId") brandId: Int): NetworkCall<List<RegInfo.Item>>

    @GET("api/driver-app/1.0/registration/car-colors")
    fun getCarColors(): NetworkCall<List<RegInfo.Item>>

    @GET("api/driver-app/1.0/registration/reg-num-masks")
    fun getRegNumMasks(): NetworkCall<List<RegNumMask>>
}
