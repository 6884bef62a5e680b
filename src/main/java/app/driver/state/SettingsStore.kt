package app.driver.state

import android.content.Context

/**
 * Stored settings: the HMAC login and password (identity and secret of the organization), the driver's id and PIN for
 * the socket session, the user id and FCM token, kept in the app's preferences (with CentralLoginHelper's server list).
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

    /** The logged-in user's id (crash reports). */
    fun getUserId(): String? = prefs.getString("userId", null)

    fun setUserId(userId: String?) = prefs.edit().putString("userId", userId).apply()

    /** Whether the settings list offers the notification sound row. */
    val isAudioEnabled: Boolean get() = prefs.getBoolean("audioEnabled", false)

    /** Whether a driver may edit an order's addresses. */
    val isAddressEditEnabled: Boolean get() = prefs.getBoolean("addressEditEnabled", false)

    fun getFcmToken(): String? = prefs.getString("fcmToken", null)

    fun setFcmToken(token: String?) = prefs.edit().putString("fcmToken", token).apply()

    /** Logout: credentials, driver, PIN and the organization's server list (kept in the same file) are dropped. */
    fun clear() = prefs.edit().clear().apply()

    fun clearAll() = clear()
}
