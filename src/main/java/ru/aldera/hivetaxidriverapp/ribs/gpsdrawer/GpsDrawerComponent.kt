/*
 * Builds the GPS panel's dependency graph by hand: the builder makes a component from its parent,
 * and the component hands out a single GpsDrawerInteractor fed with the parent's location tracker.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import app.location.LocationTracker
import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** What the GPS panel takes from the component that opens it (the home component implements it). */
interface GpsDrawerParentComponent {
    fun locationTracker(): LocationTracker
}

interface GpsDrawerComponent : ComponentProvider<GpsDrawerInteractor> {
    interface Builder {
        fun build(): GpsDrawerComponent
    }
}

class GpsDrawerComponentImpl(parent: GpsDrawerParentComponent) : GpsDrawerComponent {
    /**
     * DoubleCheck makes the interactor on the first read of component and returns that same
     * instance afterwards, so every reader shares it.
     */
    private val interactorProvider: Provider<GpsDrawerInteractor> = DoubleCheck.provider(
        Provider { GpsDrawerInteractor(parent.locationTracker()) } as Provider<GpsDrawerInteractor>
    )

    override val component: GpsDrawerInteractor get() = interactorProvider.get()

    class Builder(private val parent: GpsDrawerParentComponent) : GpsDrawerComponent.Builder {
        override fun build(): GpsDrawerComponent = GpsDrawerComponentImpl(parent)
    }
}
