/*
 * Collects the cars list and the selection callback; build then wraps them, with a new module,
 * into Impl, whose presenter is created on first use and kept.
 */
package app.prinono.cars

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo

/**
 * Builds the cars sheet's component in the style of Dagger's generated code: one presenter per
 * component, made by PrinonoCarsFactory from the given cars and callback.
 */
class PrinonoCarsBuilderImpl : PrinonoCarsBuilder.Builder {
    private lateinit var callback: PrinonoCarsPresenter.CarSelectedListener
    /**
     * Both lateinit fields must be set before build, because build reads them and an unset one
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var availableCars: List<CarInfo>

    override fun callback(callback: PrinonoCarsPresenter.CarSelectedListener) = apply { this.callback = callback }
    override fun availableCars(availableCars: List<CarInfo>) = apply { this.availableCars = availableCars }
    override fun build(): PrinonoCarsBuilder = Impl(PrinonoCarsModule(), availableCars, callback)

    private class Impl(
        module: PrinonoCarsModule,
        cars: List<CarInfo>,
        callback: PrinonoCarsPresenter.CarSelectedListener
    ) : PrinonoCarsBuilder {
        // InstanceFactory supplies the cars and the callback as fixed values, and DoubleCheck
        // creates the presenter once, on the first read of component.
        private val presenterProvider = DoubleCheck.provider(
            PrinonoCarsFactory(module, InstanceFactory.create(cars), InstanceFactory.create(callback))
                as Provider<PrinonoCarsPresenter>
        )

        override val component: PrinonoCarsPresenter get() = presenterProvider.get()
    }
}
