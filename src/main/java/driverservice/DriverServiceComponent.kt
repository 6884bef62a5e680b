/*
 * Defines what the driver service's graph offers and what it takes from the app component, and
 * implements the graph by forwarding. DriverServiceComponentImpl builds its interactor once, on
 * the first read of component, from eight objects asked of the parent. The main, offer and news
 * builders are whatever the parent returns on each call.
 */
package driverservice

import app.config.AppConfig
import app.db.DbHelper
import app.driver.state.DriverState
import app.readnews.ReadNewsStoreProvider
import app.sheet.ComponentProvider
import app.sound.SoundPlayer
import app.track.recorder.TrackRecorder
import dagger.internal.DoubleCheck
import dialog.DialogParentComponent
import app.driver.state.SettingsDriver
import javax.inject.Provider
import main.MainComponent
import offer.OfferBuilder
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The driver service's graph: its interactor, and the screens it opens over any activity (main, offers, news,
 * dialogs).
 */
interface DriverServiceComponent : ComponentProvider<DriverServiceInteractor>, ReadNewsStoreProvider, DialogParentComponent {
    fun mainBuilder(): MainComponent.Builder
    fun offerBuilder(): OfferBuilder.Builder

    interface Builder {
        fun build(): DriverServiceComponent
    }
}

/** What the driver service takes from the app component (which implements it). */
interface DriverServiceParentComponent : ReadNewsStoreProvider {
    fun driverState(): DriverState
    fun settingsDriver(): SettingsDriver
    fun dbHelper(): DbHelper
    fun appConfig(): AppConfig
    fun trackRecorder(): TrackRecorder
    fun bus(): HiveBus
    fun soundPlayer(): SoundPlayer
    fun centralLoginHelper(): CentralLoginHelper
    fun mainBuilder(): MainComponent.Builder
    fun offerBuilder(): OfferBuilder.Builder
}

class DriverServiceComponentImpl(private val parent: DriverServiceParentComponent) : DriverServiceComponent {
    private val interactorProvider: Provider<DriverServiceInteractor> = DoubleCheck.provider(Provider {
        // The parent is asked for all eight objects at this point, so with the app component as
        // parent any of them not yet made is created here.
        DriverServiceInteractor(
            parent.driverState(), parent.settingsDriver(), parent.dbHelper(), parent.appConfig(),
            parent.trackRecorder(), parent.bus(), parent.soundPlayer(), parent.centralLoginHelper()
        )
    } as Provider<DriverServiceInteractor>)

    override val component: DriverServiceInteractor get() = interactorProvider.get()
    override fun mainBuilder() = parent.mainBuilder()
    override fun offerBuilder() = parent.offerBuilder()
    /**
     * Satisfies ReadNewsStoreProvider; defaultDialogBuilder comes from DialogParentComponent's
     * default.
     */
    override fun newBuilder() = parent.newBuilder()

    class Builder(private val parent: DriverServiceParentComponent) : DriverServiceComponent.Builder {
        // Each build() makes a new component, with its own interactor.
        override fun build(): DriverServiceComponent = DriverServiceComponentImpl(parent)
    }
}
