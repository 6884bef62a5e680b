/*
 * Gives out one options interactor. DoubleCheck wraps the factory, so the first read of component
 * creates the interactor, and every later read returns that same instance.
 */
package options

import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/** The options component: one interactor, built by its factory. */
class OptionsComponentImpl(bus: Provider<HiveBus>) : OptionsComponent {
    private val interactor = DoubleCheck.provider(OptionsInteractorFactory(OptionsModule(), bus) as Provider<OptionsInteractor>)

    override val component: OptionsInteractor get() = interactor.get()

    class Builder(private val bus: Provider<HiveBus>) : OptionsComponent.Builder {
        override fun build(): OptionsComponent = OptionsComponentImpl(bus)
    }
}
