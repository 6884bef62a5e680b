package taximetermenuui

import app.briberen.BuilderProvider
import app.di2.OrderDetailsParent
import menu.TaximeterMenuComponent

/**
 * A taximeter's component implements this to open its menu; the menu opens the order details and the route editor.
 */
interface QuanetroMenuBuilderProvider : OrderDetailsParent, BuilderProvider {
    fun quanetroMenuBuilder(): TaximeterMenuComponent.Builder = TaximeterMenuComponent.ImplBuilder(this)
}
