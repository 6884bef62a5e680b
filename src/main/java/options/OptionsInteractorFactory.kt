/*
 * Creates a new options interactor on every get call, taking the bus from its provider at that
 * moment.
 */
package options

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class OptionsInteractorFactory(
    private val module: OptionsModule,
    private val busProvider: Provider<HiveBus>
) : Factory<OptionsInteractor> {

    override fun get(): OptionsInteractor {
        val bus: HiveBus = this.busProvider.get()
        return OptionsInteractor(bus)
    }
}
