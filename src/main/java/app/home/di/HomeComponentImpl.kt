/*
 * Assembles the home screen's graph. Through AppComponent by app, every singleton accessor
 * delegates to the given app component. The same object also fills the parent interfaces of the
 * money, CyroRio, orders, return-trip and driver-plans screens, so those children get the app
 * singletons plus the three extra accessors declared here. The home interactor is created lazily,
 * once per component; each child builder is new on every call or property read.
 */
package app.home.di

import aboutrib.AboutComponentImpl
import cars.CarsComponentImpl
import app.factories.AppComponent
import app.money.MoneyComponentImpl
import app.money.MoneyParentComponent
import app.news.NewsComponentImpl
import app.stands.StandsContractImpl
import calls.orderCallsBuilder
import certificate.CertificateComponentImpl
import cyrorio.CyroRioBuilder
import cyrorio.CyroRioParentComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import options.OptionsComponentImpl
import orders.OrdersBuilder
import orders.OrdersDependencies
import returntrip.address.ReturnTripBuilder
import returntrip.address.ReturnTripParentComponent
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugComponentImpl
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilder
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansParentComponent
import supportui.SupportComponentImpl
import supportui.supportItems

/**
 * Hand-written HomeComponent in the style of Dagger's generated code: one interactor per component; the app component
 * supplies every singleton, and each child builder is built with this component as its parent.
 */
class HomeComponentImpl private constructor(private val app: AppComponent) : HomeComponent, AppComponent by app,
    MoneyParentComponent, CyroRioParentComponent, OrdersDependencies, ReturnTripParentComponent, DriverPlansParentComponent {

    /**
     * The Providers read the app component only when the factory runs. DoubleCheck runs it once,
     * on the first get(), and keeps the interactor for this component's lifetime.
     */
    private val interactorProvider = DoubleCheck.provider(HomeInteractorFactory.create(HomeModule(),
        Provider { app.driverState() }, Provider { app.appConfig() }, Provider { app.appInfo() }, Provider { app.dbHelper() },
        Provider { app.locationTracker() }, Provider { app.hiveBus() }) as Provider<HomeInteractor>)

    override val component: HomeInteractor get() = interactorProvider.get()

    /**
     * settingsStore(), moneyApi() and prinonoApi() are the extras the parent interfaces ask for.
     * Each goes through networkClient(), so it creates the network client if it does not exist
     * yet.
     */
    override fun settingsStore() = getSettingsStore()
    override fun moneyApi() = apiProvider().moneyApi
    override fun prinonoApi() = apiProvider().prinonoApi

    /**
     * These builders take this as their parent, so the child sees both the delegated app
     * singletons and the accessors above.
     */
    override fun driverPlansBuilder() = DriverPlansBuilder(this)
    override fun cyroRioBuilder() = CyroRioBuilder(this)
    override val returnTripBuilder get() = ReturnTripBuilder(this)
    override fun ordersBuilder() = OrdersBuilder(this)
    /**
     * The remaining builders get only the pieces they use, mostly wrapped in Providers so the
     * value is read when the child asks for it.
     */
    override fun optionsBuilder() = OptionsComponentImpl.Builder(Provider { hiveBus() })
    override val moneyBuilder get() = MoneyComponentImpl.Builder(this)
    override fun standsBuilder() = StandsContractImpl.Builder(Provider { driverState() }, Provider { hiveBus() })
    override val newsBuilder get() = NewsComponentImpl.Builder(Provider { dbHelper() }, Provider { context() })
    override val debugBuilder get() = DebugComponentImpl.Builder()
    /**
     * aboutBuilder and carsBuilder differ: they read context() and driverState() immediately, on
     * each access.
     */
    override val aboutBuilder get() = AboutComponentImpl.Builder(context())
    override fun carsBuilder() = CarsComponentImpl.Builder(driverState())
    /**
     * lastName and contacts are read inside the Provider, so each invocation sees the driver
     * state's current values rather than a copy taken here.
     */
    override val certificateBuilder get() = CertificateComponentImpl.Builder(Provider { driverState().lastName })
    override val supportBuilder get() = SupportComponentImpl.Builder(Provider { supportItems(driverState().contacts) })

    override fun callsBuilder() = orderCallsBuilder(driverState())

    class Builder(private val app: AppComponent) : HomeComponent.Builder {
        override fun build(): HomeComponent = HomeComponentImpl(app)
    }
}
