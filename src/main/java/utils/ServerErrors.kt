package utils

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError
import java.io.File

/** The server errors the debug screen lists, oldest first, kept as JSON in the app's files. */
private val lock = Any()

private fun errorsFile(context: Context = Navigation.getAppContext()) = File(context.filesDir, "server_errors.json")

fun readServerErrors(context: Context = Navigation.getAppContext()): MutableList<ServerError>? = synchronized(lock) {
    errorsFile(context).takeIf { it.exists() }?.readText()
        ?.let { Gson().fromJson<ArrayList<ServerError>>(it, object : TypeToken<ArrayList<ServerError>>() {}.type) }
}

fun writeServerErrors(errors: List<ServerError>, context: Context = Navigation.getAppContext()) =
    synchronized(lock) { errorsFile(context).writeText(Gson().toJson(errors)) }

/** Called for every error answer of the socket; kept once the app has shown a screen. */
fun recordServerError(error: ServerError) {
    val context = Navigation.activity?.applicationContext ?: return
    synchronized(lock) { writeServerErrors((readServerErrors(context) ?: ArrayList()).apply { add(error) }, context) }
}

/** Device and app facts appended to a copied error. */
fun collectDebugInfo(): String {
    val context = Navigation.getAppContext()
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    return "Device: ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})\n" +
        "App: ${context.packageName} ${info.versionName}"
}
