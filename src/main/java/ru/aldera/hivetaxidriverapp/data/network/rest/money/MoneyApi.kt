/*
 * All calls are suspend functions that return the parsed body directly. With Retrofit, a
 * non-success HTTP status therefore throws in the caller's coroutine instead of returning a
 * wrapper. Dates are plain strings sent as they stand, so their format is up to the caller.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Balance
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.History
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.OrderInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Orders
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.PaymentDetails
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Payments
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.WithdrawalParams

/**
 * The driver's money on the local server: balance, payments (paged by cursor), earnings history, past orders and
 * withdrawals to a card.
 */
interface MoneyApi {
    @GET("api/driver-app/1.0/money/balance")
    suspend fun getAmount(): Balance

    /**
     * A null cursor is left out of the URL; limit caps the page size.
     */
    @GET("api/driver-app/1.0/money/payments")
    suspend fun getPayments(@Query("type") reportType: Int, @Query("limit") limit: Int, @Query("cursor") cursor: Long?): Payments

    @GET("api/driver-app/1.0/money/payments/{operationId}")
    suspend fun getPaymentDetails(@Path("operationId") operationId: Long): PaymentDetails

    @GET("api/driver-app/1.0/money/history")
    suspend fun getHistory(@Query("start") startDate: String, @Query("end") endDate: String, @Query("period") period: String): History

    /**
     * lastDate is not nullable, so the caller must pass a value even for the first page.
     */
    @GET("api/driver-app/1.0/money/orders")
    suspend fun getOrders(
        @Query("start") startDate: String,
        @Query("end") endDate: String,
        @Query("last") lastDate: String,
        @Query("limit") limit: Int
    ): Orders

    @GET("api/driver-app/1.0/money/orders/{orderId}")
    suspend fun getOrderInfo(@Path("orderId") orderId: Long): OrderInfo

    /**
     * Returns nothing: success is simply the absence of an exception.
     */
    @POST("api/driver-app/1.0/money/withdrawal")
    suspend fun withdrawal(@Body params: WithdrawalParams)
}
