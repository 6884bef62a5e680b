package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenTest
import ru.aldera.hivetaxidriverapp.ribs.briberen.OrderHost

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseAddressTest {
    private val host = OrderHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun searchShowsTheServersAddressesAndThePinnedPlaceIsAddedToTheRoute() {
        host.app.settingsDriver().selectedMapName = "OSM"
        val editor = BribeRenTest.open(host)
        val rows = host.container.findViewById<RecyclerView>(R.id.aa_list)
        host.await("add row") { rows.findViewHolderForAdapterPosition(2) }.itemView.performClick()
        val router = host.await("chooser") { Navigation.findRouter<ChooseAddressRouter>("ChooseAddressRouter") }
        val field = host.container.findViewById<EditText>(R.id.et_choose_address)
        val view = generateSequence(field.parent) { it.parent }.filterIsInstance<ChooseAddressView>().first()
        field.requestFocus()
        field.setText("Main")
        assertEquals("Main", host.sent("address.find-address").get("text").asString)
        val found = view.findViewById<RecyclerView>(R.id.rv_choose_address_addresses_list)
        host.await("results") { found.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        assertEquals("Main St 1", field.text.toString())

        // The driver leaves the field and drops the pin on the map: the nearest address is chosen.
        field.clearFocus()
        view.onPinPositionChanged(LatLng(53.9, 27.56))
        host.sent("address.find-nearest")
        host.await("nearest") { router.interactor._selectedAddress.replayCache.firstOrNull() }
        view.findViewById<View>(R.id.ib_choose_address_success).performClick()
        assertEquals(listOf("Main St 1", "Station", "Main St 1"), editor.interactor.addresses.map { it.formatted })
        assertEquals(BribeRenRouter::class.simpleName, Navigation.findRouter<BribeRenRouter>(BribeRenRouter::class.simpleName!!)?.getTag())
    }
}
