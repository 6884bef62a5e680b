/*
 * Builds a dispatcher for the main looper once, backed by an asynchronous Handler. Main is left
 * null if any step throws.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor

internal object MainThreadHandler {
    const val NO_VALUE = 0

    @Volatile
    private var choreographer: Choreographer? = null

    val Main: HandlerDispatcher? =
        try {
            HandlerContext(
                createHandler(
                    Looper.getMainLooper(),
                    true
                )
            )
        } catch (e: Throwable) {
            // Any failure, including reflection errors, gives null instead of failing the object's
            // initialisation.
            null
        }

    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // On API 28 and above, the static Handler.createAsync factory is called through
            // reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // Below API 28, the three-argument constructor is tried with async set to true. A
            // plain Handler is used if that constructor does not exist.
            return try {
                val constructor: Constructor<Handler> = Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Fallback to a normal handler.
                Handler(looper)
            }
        }
        return Handler(looper)
    }
}
