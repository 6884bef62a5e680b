/*
 * Router for the home screen: it creates HomeView and opens child screens from it. Most openers
 * cast componentInstance to the child's provider interface, build the child component, and wrap it
 * in the child's router. They then attach that router to its interactor, often activate the
 * interactor, and push the router through Navigation. A few openers only show a toast and build no
 * router. Back handling in shouldReattach first closes the drawer and otherwise finishes the
 * activity.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import about.AboutBuilderProvider
import by.bertel.berteldriver.R
import calls.CallsParent
import cars.CarsParent
import certificate.CertificateParent
import ui.binding.HomeBinding
import cyrorio.CyroRioBuilderProvider
import obnobex.ObnoBexBuilderProvider
import app.home.di.HomeComponent
import app.home.di.HomeInteractor
import app.home.di.HomePresenter
import money.MoneyBuilderProvider
import app.news.BuilderProvider
import options.OptionsComponentProvider
import orders.OrdersBuilderProvider
import returntrip.address.ReturnTripBuilderProvider
import app.sheet.BaseController
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.about.AboutRouter
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.certificate.CertificateRouter
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.cyrorio.CyroRioRouter
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripRouter
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsRouter
import ru.aldera.hivetaxidriverapp.ribs.support.SupportRouter
import app.settings.SettingsParent
import app.stands.StandsComponent
import support.SupportParent

class HomeRouter(component: HomeComponent) : BaseViewRouter<HomeView, HomePresenter, HomeInteractor, HomeComponent>(component) {

    /**
     * The binding is inflated with attachToParent false, so adding the view to the parent is left
     * to the caller.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract = HomeView(
        HomeBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
        viewModel,
        parentViewGroup.context
    )

    /**
     * Common pattern: build the child router, attach it to its interactor, call didBecomeActive,
     * then push it. The router must be attached before the push.
     */
    fun openObnoBex() {
        // The cast throws ClassCastException if the home component does not implement
        // ObnoBexBuilderProvider; the same holds for each opener's cast below.
        val obnoBexComponent = componentInstance as ObnoBexBuilderProvider
        // Despite its name, presenter holds the child router, whose interactor is reached through
        // it on the next lines.
        val presenter = ObnoBexRouter(obnoBexComponent.obnoBexBuilder.build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openMoney() {
        val moneyComponent = componentInstance as MoneyBuilderProvider
        val presenter = MoneyRouter(moneyComponent.moneyBuilder.build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openOptions() {
        val optionsComponent = componentInstance as OptionsComponentProvider
        val presenter = OptionsRouter(optionsComponent.optionsBuilder().build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openReturnTrip(tripType: Byte) {
        val returnTripComponent = componentInstance as ReturnTripBuilderProvider
        // The trip type is given to the builder before build, so the ReturnTrip component is
        // created with it.
        val presenter = ReturnTripRouter(returnTripComponent.returnTripBuilder.withTripType(tripType).build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openOrders(position: Int) {
        val ordersComponent = componentInstance as OrdersBuilderProvider
        // The position goes to the builder as is; for example, openOrders(2) builds the Orders
        // component with position 2.
        val presenter = OrdersRouter(ordersComponent.ordersBuilder.withPosition(position).build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    /**
     * Unlike most openers here, didBecomeActive is not called before the push.
     */
    fun openSettings() {
        val settingsComponent = componentInstance as SettingsParent
        val presenter = SettingsRouter(settingsComponent.settingsBuilder.build())
        presenter.interactor.run {
            attachRouter(presenter)
        }
        Navigation.push(presenter)
    }

    fun openNews() {
        // BuilderProvider here is the one imported from app.news, and it supplies newsBuilder.
        val newsComponent = componentInstance as BuilderProvider
        val presenter = NewsRouter(newsComponent.newsBuilder.build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openStands() {
        val standsComponent = componentInstance as StandsComponent
        val presenter = StandsRouter(standsComponent.standsBuilder().build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openCyroRio() {
        val cyroRioComponent = componentInstance as CyroRioBuilderProvider
        val presenter = CyroRioRouter(cyroRioComponent.cyroRioBuilder().build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openDriverPlans() {
        val driverPlansComponent = componentInstance as DriverPlansBuilderProvider
        val presenter = DriverPlansRouter(driverPlansComponent.driverPlansBuilder().build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openSupport() {
        val supportParent = componentInstance as SupportParent
        val presenter = SupportRouter(supportParent.supportBuilder.build())
        presenter.interactor.run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openDebug() {
        // The cast and build happen in one expression; only attachRouter is called before the
        // push.
        val presenter = DebugRouter((componentInstance as DebugBuilderProvider).debugBuilder.build())
        presenter.interactor.attachRouter(presenter)
        Navigation.push(presenter)
    }

    fun openAbout() {
        val aboutComponent = componentInstance as AboutBuilderProvider
        // Like openSettings, this opener only attaches the router; didBecomeActive is not called
        // here.
        val presenter = AboutRouter(aboutComponent.aboutBuilder.build())
        presenter.interactor.run {
            attachRouter(presenter)
        }
        Navigation.push(presenter)
    }

    /**
     * The interactor is cast to BaseController to reach attachRouter and didBecomeActive. No call
     * options are supplied.
     */
    fun openCalls() {
        val callsParent = componentInstance as CallsParent
        val presenter = CallsRouter(callsParent.callsBuilder.withOptions(null).build())
        (presenter.interactor as BaseController).run {
            attachRouter(presenter)
            didBecomeActive()
        }
        Navigation.push(presenter)
    }

    fun openCars(hasCars: Boolean) {
        // When hasCars is false, no component or router is built; a long toast is shown instead.
        if (hasCars) {
            val carsParent = componentInstance as CarsParent
            val presenter = CarsRouter(carsParent.carsBuilder.build())
            // Only attachRouter is called here; didBecomeActive is not.
            presenter.interactor.run {
                attachRouter(presenter)
            }
            Navigation.push(presenter)
        } else {
            Navigation.showToast(R.string.home_no_cars, Toast.LENGTH_LONG)
        }
    }

    fun openCertificate() {
        val certificateParent = componentInstance as CertificateParent
        val presenter = CertificateRouter(certificateParent.certificateBuilder.build())
        // Only attachRouter is called before the push.
        presenter.interactor.run {
            attachRouter(presenter)
        }
        Navigation.push(presenter)
    }

    /**
     * No screen is opened here; the method only shows a toast whose text depends on
     * exitDelaySeconds.
     */
    fun openSettingsOrderRetry(exitDelaySeconds: String?) {
        // A null value selects the fixed need-shift-end message. Otherwise, the value is put into
        // the exit-not-available format; for example, "30" is substituted into that string's
        // placeholder.
        val message = if (exitDelaySeconds == null) {
            Navigation.getAppContext().getString(R.string.home_message_need_shift_end)
        } else {
            // String.format here uses the default locale.
            String.format(
                Navigation.getAppContext().getString(R.string.message_exit_not_available), exitDelaySeconds
            )
        }
        // The toast is built directly because the text is a ready String; the Navigation.showToast
        // calls in this router pass resource ids.
        Toast.makeText(Navigation.getAppContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showNetworkError() {
        Navigation.showToast(R.string.message_network_not_available, Toast.LENGTH_LONG)
    }

    /**
     * This is the back-press path. If HomeView is shown and closeDrawerIfOpen returns false,
     * meaning no drawer was closed, the current activity is finished. A null view or a null
     * activity leaves everything as is. The result is always true.
     */
    override fun shouldReattach(): Boolean {
        (currentView as HomeView?)?.let {
            if (!it.closeDrawerIfOpen()) {
                Navigation.getCurrentActivity()?.finish()
            }
        }
        return true
    }
}
