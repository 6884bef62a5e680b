/*
 * Resolves a dimension by resource name at runtime and returns its pixel size, or default when
 * getIdentifier finds no match and returns 0.
 */
package app.home.di

import ru.aldera.hivetaxidriverapp.ribs.home.HomeView

fun HomeView.resolveDimen(name: String, default: Int): Int {
    val id = context.resources.getIdentifier(name, "dimen", context.packageName)
    return if (id != 0) context.resources.getDimensionPixelSize(id) else default
}
