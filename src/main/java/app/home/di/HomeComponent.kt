/*
 * Gathers the home-level dependency graph into one interface. HomeComponent extends
 * ComponentProvider<HomeInteractor> and every imported parent and provider interface, several of
 * them under aliases, so one instance can be handed to any code that needs one of those types.
 * HomeParentComponent.builder() returns the Builder whose build() produces that instance.
 */
package app.home.di

import app.sheet.ComponentProvider
import money.MoneyComponent
import singlechoice.SingleChoiceDialogComponentProvider as ChoiceComponent
import obnobex.PrinonoComponent
import app.inspection.InspectionParentComponent as HomeChildComponent
import ru.aldera.hivetaxidriverapp.ribs.gpsdrawer.GpsDrawerParentComponent as LocationComponent
import app.news.BuilderProvider
import app.settings.SettingsParent
import app.stands.StandsComponent
import app.chooseaddress.ParentComponent as AddressComponent
import cyrorio.CyroRioBuilderProvider
import options.OptionsComponentProvider
import orders.OrdersComponentProvider
import returntrip.address.ReturnTripBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansBuilderProvider
import toast.ToastComponent
import chat.ChatComponentBuilder as ChatComponent
import about.AboutBuilderProvider
import calls.CallsParent
import cars.CarsParent
import certificate.CertificateParent
import support.SupportParent

/**
 * The aliased names (ChoiceComponent, HomeChildComponent, LocationComponent, AddressComponent,
 * ChatComponent) exist only in this file and stand for the interfaces imported under them.
 */
interface HomeComponent :
    ComponentProvider<HomeInteractor>,
    ToastComponent,
    DriverPlansBuilderProvider,
    CyroRioBuilderProvider,
    ReturnTripBuilderProvider,
    OrdersComponentProvider,
    ChatComponent,
    OptionsComponentProvider,
    MoneyComponent,
    StandsComponent,
    SettingsParent,
    ChoiceComponent,
    BuilderProvider,
    DebugBuilderProvider,
    LocationComponent,
    AddressComponent,
    PrinonoComponent,
    HomeChildComponent,
    AboutBuilderProvider,
    CallsParent,
    CarsParent,
    CertificateParent,
    SupportParent {
    /**
     * Builder has no setters, so a HomeComponent takes no per-instance input before build().
     */
    interface Builder {
        fun build(): HomeComponent
    }
}
