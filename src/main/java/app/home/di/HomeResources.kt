package app.home.di

import app.theme.resolveColor
import ru.aldera.hivetaxidriverapp.ribs.home.HomeView

fun HomeView.resolveDimen(name: String, default: Int): Int {
    return context.resolveColor(default)
}
