/*
 * Runs hiveApi's REST calls against a StandIn server: login with a code sent to the phone, and
 * driver registration followed by confirmation. Each test reads the one-time code straight from
 * the server's JSON state rather than from any response. Each test first tries a wrong code, then
 * the real one. The await extension turns a callback-based NetworkCall into a blocking value.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hive

import android.app.Application
import android.os.Looper
import app.network.call.NetworkCall
import app.network.call.ResponseCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presets.ServerPresets
import requests.DriverInfo
import requests.RegistrationRequest
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import stubs.server.StandIn
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HRApiTest {

    private val standIn = StandIn().start(0).also { it.trustStore() }
    /**
     * The provider is built first and the presets are applied to it in also; the field keeps only
     * its hiveApi.
     */
    private val api = ApiProvider(RuntimeEnvironment.getApplication(), HiveBus()).also {
        ServerPresets.centralHosts = arrayOf(standIn.centralUrl())
        it.centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
    }.hiveApi

    @After
    fun tearDown() = standIn.stop()

    /**
     * Either callback completes the future, and the main looper is idled up to 500 times 20 ms
     * apart (about 10 s) while it is pending. get with a zero timeout then throws TimeoutException
     * if the call never finished, or ExecutionException wrapping the failure. A null body
     * completes the future with null.
     */
    private fun <T> NetworkCall<T>.await(): T {
        val body = CompletableFuture<T>()
        enqueue(object : ResponseCallback<T> {
            override fun onResponse(call: NetworkCall<T>, response: Response<T>) { body.complete(response.body()) }
            override fun onFailure(call: NetworkCall<T>, t: Throwable) { body.completeExceptionally(t) }
        })
        repeat(500) { if (!body.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        return body.get(0, TimeUnit.SECONDS)
    }

    @Test
    fun directLoginNeedsTheCodeSentToTheDriversPhone() {
        val phone = "+375291234567"
        // An unknown number must get an error, and the known phone none.
        assertNotNull(api.initLoginCode("+375290000000", null).await().error)
        assertNull(api.initLoginCode(phone, null).await().error)
        assertNotNull(api.initDirectLogin(phone, "0000").await().error)
        // The code the server stored for this phone, read after the wrong-code attempt fails.
        val code = standIn.state.getAsJsonObject("loginCodes").get(phone).asString
        val result = api.initDirectLogin(phone, code).await().result!!
        assertEquals("org-1", result.login)
        // userId comes back as the string "7", not a number.
        assertEquals("7", result.userId)
    }

    @Test
    fun registeredPhoneIsRefusedAndANewOneConfirmedWithItsCode() {
        // Every field but the phone is fixed, so the two requests differ only in that phone.
        fun request(phone: String) = RegistrationRequest("Doe", "John", null, 0, "1990-03-05T00:00:00-00:00", phone,
            DriverInfo(1, 1, 1, 0, "1234AB7", "9999 AA-9", 5), "j@d.test", null, null)
        assertEquals("This phone is already registered", api.initRegDriverInfo(request("+375291234567")).await().error!!.message)
        val id = api.initRegDriverInfo(request("+375297654321")).await().result!!.id
        assertNotNull(api.initDriverConfirm(id, "0000").await().error)
        // The new registration is expected first in the server's list, and its code is read from
        // there.
        val code = standIn.state.getAsJsonArray("registrations")[0].asJsonObject.get("code").asString
        assertEquals("org-1", api.initDriverConfirm(id, code).await().result!!.login)
    }
}
