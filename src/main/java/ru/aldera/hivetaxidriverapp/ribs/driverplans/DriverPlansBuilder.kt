package ru.aldera.hivetaxidriverapp.ribs.driverplans

import app.config.AppConfig
import app.driver.state.DriverState
import dialog.DialogParentComponent as ParentComponent
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import javax.inject.Provider

/**
 * What the driver plans screen takes from the component that opens it (home, main).
 */
interface DriverPlansParentComponent : ParentComponent {
    fun driverState(): DriverState
    fun appConfig(): AppConfig
    fun bus(): HiveBus
}

/**
 * Builds the driver plans component with a new interactor; its confirmation dialogs are the parent's.
 */
class DriverPlansBuilder(private val parent: DriverPlansParentComponent) : DriverPlansComponent.Builder {

    override fun build(): DriverPlansComponent {
        val interactor = DriverPlansPresenterFactory(DriverPlansModule(), Provider { parent.driverState() },
            Provider { parent.appConfig() }, Provider { parent.bus() }).get()
        return object : DriverPlansComponent, ParentComponent by parent {
            override val component = interactor
        }
    }
}
