package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff

import app.network.call.NetworkCall
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The card-payment gateway's customers: the driver is added (or looked up) as a customer under the terminal,
 * the request signed with token = sha256(customerKey + terminalKey + password).
 */
interface TinkoffApi {
    @POST("v2/AddCustomer")
    fun initAddCustomer(
        @Query("TerminalKey") terminalKey: String,
        @Query("CustomerKey") customerKey: String,
        @Query("Token") token: String?
    ): NetworkCall<ResponseAddCustomer>

    @POST("v2/GetCustomer")
    fun getCustomer(
        @Query("TerminalKey") terminalKey: String,
        @Query("CustomerKey") customerKey: String,
        @Query("Token") token: String?
    ): NetworkCall<ResponseAddCustomer>
}
