/*
 * Builds the settings screen's component from a SettingsParent. The private constructor leaves
 * Builder as the only way to create it, and the interactor comes lazily from SettingsFactory using
 * the parent's dependencies.
 */
package app.settings

import dagger.internal.DoubleCheck
import javax.inject.Provider

class SettingsComponentImpl private constructor(private val parent: SettingsParent) : SettingsComponent {
    /**
     * DoubleCheck creates the interactor once, on the first read of component, and each Provider
     * reads from the parent at that moment.
     */
    private val interactorProvider: Provider<SettingsInteractor> = DoubleCheck.provider(
        SettingsFactory.create(
            SettingsStability(), Provider { parent.settingsDriver() }, Provider { parent.getSettingsStore() },
            Provider { parent.driverState() }, Provider { parent.appConfig() }, Provider { parent.dbHelper() },
            Provider { parent.locationTracker() }, Provider { parent.apiProvider() },
        ) as Provider<SettingsInteractor>
    )

    override val component: SettingsInteractor get() = interactorProvider.get()

    override fun settingsDriver() = parent.settingsDriver()

    override fun soundPlayer() = parent.soundPlayer()

    class Builder(private val parent: SettingsParent) : SettingsComponent.Builder {
        override fun build(): SettingsComponent = SettingsComponentImpl(parent)
    }
}
