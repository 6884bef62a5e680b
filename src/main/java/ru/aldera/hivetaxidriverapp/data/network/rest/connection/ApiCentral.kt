package ru.aldera.hivetaxidriverapp.data.network.rest.connection

import app.network.call.NetworkCall
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Central server: the servers (connections) of an organization, found by its package or its four-digit code.
 */
interface ApiCentral {
    @GET("api/central/connections")
    fun getConnections(@Query("package") organizationPackage: String?): Call<CentralConnectionsResult>

    @GET("api/central/connections")
    fun getConnectionsOrgCode(@Query("code") orgCode: Int): NetworkCall<CentralConnectionsResult>
}
