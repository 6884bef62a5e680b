package ru.aldera.hivetaxidriverapp.ribs.stoplist

import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The forbidden-apps screen for the package names of the block list. */
interface StopListComponent : ComponentProvider<StopListInteractor> {
    interface Builder {
        fun packages(packages: List<String>): Builder
        fun build(): StopListComponent
    }
}

/** A parent (the main component) hands out the stop list builder; the screen needs nothing from it. */
interface StopListParentComponent {
    fun stopListBuilder(): StopListComponent.Builder = StopListComponentImpl.Builder()
}

class StopListComponentImpl private constructor(packages: List<String>) : StopListComponent {
    private val interactorProvider = DoubleCheck.provider(Provider { StopListInteractor(packages) } as Provider<StopListInteractor>)
    override val component: StopListInteractor get() = interactorProvider.get()

    class Builder : StopListComponent.Builder {
        private var packages = emptyList<String>()
        override fun packages(packages: List<String>) = apply { this.packages = packages }
        override fun build(): StopListComponent = StopListComponentImpl(packages)
    }
}
