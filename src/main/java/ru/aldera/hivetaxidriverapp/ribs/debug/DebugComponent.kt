/*
 * Declares the debug screen's component, which provides a DebugInteractor, and a builder contract
 * for creating it. DebugComponentImpl creates a new interactor with each instance, and its Builder
 * returns a new instance on every build call.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import app.sheet.ComponentProvider

interface DebugComponent : ComponentProvider<DebugInteractor> {

    interface DebugComponentBuilder {
        fun build(): DebugComponent
    }
}

/** The debug screen needs nothing from its parent. */
class DebugComponentImpl : DebugComponent {
    override val component = DebugInteractor()

    class Builder : DebugComponent.DebugComponentBuilder {
        override fun build(): DebugComponent = DebugComponentImpl()
    }
}
