package app.theme

import android.content.Context

object ThemeColorResolver {
    @JvmStatic
    fun resolveColor(context: Context, attr: Int) = app.theme.resolveColor(context, attr)

    @JvmStatic
    fun resolve(context: Context, attr: Int) = resolveColor(context, attr)
}
