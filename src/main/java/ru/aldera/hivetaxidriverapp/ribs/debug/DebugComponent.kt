package ru.aldera.hivetaxidriverapp.ribs.debug

import app.sheet.ComponentProvider

/**
 * Supplies the DebugInteractor; instances come from DebugComponentBuilder.
 */
interface DebugComponent : ComponentProvider<DebugInteractor> {

    interface DebugComponentBuilder {
        fun build(): DebugComponent
    }
}
