/*
 * Declares the main screen's component and implements it by delegating AppComponent's members to
 * the app component, so the main interactor and the child builders take their singletons from
 * there. The one MainInteractor is made lazily through DoubleCheck and reused on every read of
 * component. Each builder method returns a new builder for a child screen, handing it this
 * component, the app component or the driver state. Orders and order route get anonymous
 * dependency objects that simply delegate to the app component.
 */
package main

import app.di2.OrderDetailsBuilder
import app.factories.AppComponent
import app.home.di.HomeComponentImpl
import app.home.di.HomeParentComponent
import app.inspection.InspectionParentComponent
import app.main.MainInteractor
import app.orderinfo.OrderInfoBuilder
import app.orderinfo.OrderInfoParentComponent
import app.quanetro.chat.QuanetroParentComponent
import app.readnews.ReadNewsStoreImpl
import app.readnews.ReadNewsStoreProvider
import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import dialog.DialogParentComponent
import javax.inject.Provider
import offer.OfferParentComponent
import orderroute.OrderRouteBuilder
import orderroute.OrderRouteDependencies
import orders.OrdersBuilder
import orders.OrdersDependencies
import quanetro.BuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilder
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansParentComponent
import cars.CarsComponentImpl
import calls.orderCallsBuilder
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApiImpl
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListParentComponent

/**
 * The main screen's graph (MainRouter, MainInteractor): Home as the root, and the screens the main interactor opens
 * over it (orders, order info, chat, inspection, driver plans, read news, the taximeters, order work, dialogs).
 */
interface MainComponent : ComponentProvider<MainInteractor>, HomeParentComponent, OfferParentComponent,
    OrderInfoParentComponent, InspectionParentComponent, DriverPlansBuilderProvider, BuilderProvider,
    QuanetroParentComponent, ReadNewsStoreProvider, DialogParentComponent, StopListParentComponent {
    fun orderInfoBuilder(): OrderInfoBuilder

    interface Builder {
        fun build(): MainComponent
    }
}

/** Written out as Dagger would generate it; the app component supplies every singleton. */
@Suppress("UNCHECKED_CAST")
class MainComponentImpl private constructor(private val app: AppComponent) : MainComponent, AppComponent by app,
    DriverPlansParentComponent {

    /**
     * StopListApiImpl is created here rather than taken from the app component, and only once,
     * because the provider is cached.
     */
    private val interactorProvider = DoubleCheck.provider(Provider {
        MainInteractor(hiveBus(), soundPlayer(), appConfig(), locationTracker(), driverState(), getSettingsStore(),
            settingsDriver(), StopListApiImpl())
    } as Provider<MainInteractor>)

    override val component: MainInteractor get() = interactorProvider.get()

    override fun settingsStore() = getSettingsStore()
    override fun builder() = HomeComponentImpl.Builder(app)
    /**
     * An empty object that meets OrdersDependencies wholly through AppComponent delegation.
     */
    override fun ordersBuilder() = OrdersBuilder(object : OrdersDependencies, AppComponent by app {})
    override fun orderInfoBuilder() = OrderInfoBuilder(this)
    override fun driverPlansBuilder() = DriverPlansBuilder(this)
    /**
     * The providers defer dbHelper and context until the read-news store asks for them.
     */
    override fun newBuilder() = ReadNewsStoreImpl.Builder(Provider { dbHelper() }, Provider { context() })
    override fun orderDetailsBuilder() = OrderDetailsBuilder()
    override fun callsBuilder() = orderCallsBuilder(driverState())
    override fun carsBuilder() = CarsComponentImpl.Builder(driverState())
    override fun orderRouteBuilder() = OrderRouteBuilder(object : OrderRouteDependencies, AppComponent by app {})

    /**
     * Each build makes a new MainComponentImpl, and with it a new MainInteractor.
     */
    class Builder(private val app: AppComponent) : MainComponent.Builder {
        override fun build(): MainComponent = MainComponentImpl(app)
    }
}
