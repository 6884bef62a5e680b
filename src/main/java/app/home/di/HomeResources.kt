package app.home.di

import theme.resolveColor
import ru.aldera.hivetaxidriverapp.ribs.home.HomeView

fun HomeView.resolveDimen(name: String, default: Int): Int {
    return context.resolveColor(default)
}
