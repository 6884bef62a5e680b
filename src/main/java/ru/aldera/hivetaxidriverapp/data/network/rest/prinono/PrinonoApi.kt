/*
 * Suspend Retrofit calls covering a ticket's course. They look up addresses, cars and cost, create
 * a ticket, browse clients' tickets, read the driver's active and closed ones, and close a ticket.
 * Null query arguments are left out of the URL, and failures throw in the caller's coroutine.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.prinono

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.ClientTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.DriverTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.HistoryItem
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.PrinonoAddress
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.TicketCost
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.TicketResult
import java.math.BigDecimal

/**
 * Tickets (rides between places offered by drivers and asked for by clients) on the local server.
 */
interface PrinonoApi {
    /**
     * lat and lon are always sent; offset only when it is not null.
     */
    @GET("api/driver-app/1.0/tickets/addresses")
    suspend fun getAddresses(
        @Query("search") search: String,
        @Query("offset") offset: Int?,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): List<PrinonoAddress>

    /**
     * The nullable return type lets an empty body arrive as null rather than as a list.
     */
    @GET("api/driver-app/1.0/tickets/cars")
    suspend fun getCarsList(): List<CarInfo>?

    @GET("api/driver-app/1.0/tickets/cost")
    suspend fun getTicketCost(): TicketCost

    /**
     * Every field but car goes in the query, and car is serialized as the JSON body. Retrofit
     * repeats "tags" once per element of passengerTypes. The result is the Long the server answers
     * with.
     */
    @POST("api/driver-app/1.0/tickets")
    suspend fun createTicket(
        @Query("pickupId") pickupId: Long?,
        @Query("dropoffId") dropoffId: Long?,
        @Query("desiredDateTime") desiredDateTime: String,
        @Query("cost") cost: BigDecimal?,
        @Query("tags") passengerTypes: List<String>?,
        @Query("comment") comment: String?,
        @Body car: CarInfo?
    ): Long

    /**
     * Each filter is optional, and any null among nextRowKey, origin, destination, time and filter
     * is dropped from the request.
     */
    @GET("api/driver-app/1.0/tickets/client")
    suspend fun getAvailableClientTickets(
        @Query("nextRowKey") nextRowKey: Long?,
        @Query("originId") originId: Long?,
        @Query("destinationId") destinationId: Long?,
        @Query("desiredDateTime") desiredDateTime: String?,
        @Query("filter") filter: String?
    ): ArrayList<ClientTicket>

    /**
     * Both ticketId and clientId are required.
     */
    @GET("api/driver-app/1.0/tickets/client/{ticketId}")
    suspend fun getClientTicket(@Path("ticketId") ticketId: Long, @Query("clientId") clientId: Long): ClientTicket

    @GET("api/driver-app/1.0/tickets/active")
    suspend fun getActiveDriverTickets(): List<DriverTicket>

    @GET("api/driver-app/1.0/tickets/active/{ticketId}")
    suspend fun getActiveTicket(@Path("ticketId") ticketId: Long): TicketResult

    /**
     * A null lastId is omitted; limit caps how many history items come back.
     */
    @GET("api/driver-app/1.0/tickets/closed")
    suspend fun getClosedDriverTickets(@Query("lastId") lastId: Long?, @Query("limit") limit: Int): List<HistoryItem>

    @GET("api/driver-app/1.0/tickets/closed/{ticketId}")
    suspend fun getClosedTicket(@Path("ticketId") ticketId: Long): TicketResult

    /**
     * Returns nothing: success is simply the absence of an exception.
     */
    @POST("api/driver-app/1.0/tickets/{ticketId}/close")
    suspend fun closeTicket(@Path("ticketId") ticketId: Long)
}
