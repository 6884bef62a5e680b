package app.driver.state

import android.content.Context

/**
 * Stored settings the network layer reads: the HMAC login and password (identity and secret of the organization),
 * the driver's id and PIN for the socket session, kept in the app's preferences.
 */
class SettingsStore(context: Context) {

    private val prefs = context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", Context.MODE_PRIVATE)

    /** The cached server list CentralLoginHelper keeps as JSON. */
    class ServerList {
        @JvmField
        var servers: MutableList<String>? = null
    }

    var login: String?
        get() = prefs.getString("login", null)
        set(value) = prefs.edit().putString("login", value).apply()

    var password: String?
        get() = prefs.getString("password", null)
        set(value) = prefs.edit().putString("password", value).apply()

    val identity: String? get() = login

    val secret: String? get() = password

    val driverId: Long get() = prefs.getLong("driverId", 0L)

    val pin: String? get() = prefs.getString("pin", null)

    fun saveDriverId(driverId: Long) = prefs.edit().putLong("driverId", driverId).apply()

    fun savePin(pin: String) = prefs.edit().putString("pin", pin).apply()
}
