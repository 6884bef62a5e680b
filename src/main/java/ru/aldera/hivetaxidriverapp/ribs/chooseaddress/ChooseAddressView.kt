/*
 * Screen for picking an address by typing or by moving a map pin. onCreate wires up the text
 * field, the result list, the buttons and the map, and must run before the map callbacks because
 * mapView is lateinit. Text edits are normalized and sent to both the adapter and the view model,
 * which answers through the observers set up in onMapReady. Two flags carry state across
 * callbacks: updatingText blocks re-entry into the text watcher, and skipNextMapTap swallows the
 * pin change caused by this view's own camera move.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import app.chooseaddress.AddressFocusListener
import app.chooseaddress.ChooseAddressInput
import app.chooseaddress.ChooseAddressListeners
import app.mapmodel.AddressMarkerModel
import by.bertel.berteldriver.R
import com.google.android.gms.maps.model.LatLng
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ui.addresssearch.AddressSearchAdapter
import ui.binding.ViewChooseAddressBinding
import androidx.recyclerview.widget.LinearLayoutManager

@SuppressLint("ViewConstructor")
class ChooseAddressView (
    viewBinding: ViewChooseAddressBinding,
    viewModel: ChooseAddressInput,
    context: Context) : BaseFrameLayout<ViewChooseAddressBinding, ChooseAddressInput>(viewBinding, viewModel, context),
        View.OnClickListener,
        AddressSearchAdapter.OnAddressClickListener,
        CommonMapView.OnMapReadyCallback2,
        CommonMapView.OnPinPositionChangedCallback {

    /**
     * Set only while afterTextChanged pushes a query, so nested edits caused by that push return
     * early.
     */
    private var updatingText = false
    /**
     * Set by onAddressClick and cleared by the first onPinPositionChanged after it.
     */
    private var skipNextMapTap = false
    private val addressAdapter = AddressSearchAdapter(this)
    private lateinit var mapView: CommonMapView

    fun focusOrDismiss() {
        // A visible result list means a search is in progress, so focus moves to the toolbar
        // instead of resetting.
        if(viewBinding.llChooseAddressAddressesListContainer.visibility == View.VISIBLE)
            viewBinding.toolbarChooseAddress.requestFocus()
        else
            viewModel.reset()
    }

    override fun onMapReady() {
        observe(viewModel.observeAddressList()) { addresses: List<WS_Address>? ->
            run {
                // Updates are dropped while the list is hidden; toList gives the adapter its own
                // copy.
                if (addresses == null || viewBinding.llChooseAddressAddressesListContainer.visibility == View.GONE)
                    return@run
                addressAdapter.updateAddresses(addresses.toList())
            }
        }
        observe(viewModel.observeNearestAddress()) { address: WS_Address ->
            run {
                val addressText = address.formatted ?: address.stringAddressSearch
                // An empty address falls back to the default point name, both in the field and as
                // the point's alias.
                val addressPointName = if ("" != addressText) addressText else resources.getString(R.string.WS_o_a_adress_point_default)
                viewBinding.etChooseAddress.setText(addressPointName)
                viewBinding.etChooseAddress.setSelection(viewBinding.etChooseAddress.length())
                if ("" == addressText)
                    address.point?.alias = resources.getString(R.string.WS_o_a_adress_point_default)
            }
        }
        val addrs = viewModel.addressList
        val listMarkers = java.util.ArrayList<AddressMarkerModel>()
        addrs?.filterNotNull()?.forEach {
            val geopoint = it.coordinates
            if (geopoint != null) {
                var name = it.name
                if (name.isNullOrEmpty()) {
                    name = resources.getString(R.string.WS_o_a_adress_point_default)
                }
                // Coordinates are stored longitude first, so [30.0, 50.0] becomes LatLng(50.0,
                // 30.0); entries without coordinates get no marker.
                val lat = geopoint[1].toDouble()
                val lon = geopoint[0].toDouble()
                val marker = AddressMarkerModel(name, LatLng(lat, lon))
                listMarkers.add(marker)
            }
        }

        // refresh selected address marker
        val selectedCamera = viewModel.selectedPlace
        if (selectedCamera != null) {
            mapView.showLocationPoint(selectedCamera)
        }

        mapView.showRoutes(listMarkers)
        mapView.refreshMap()
    }

    override fun onPinPositionChanged(latLng: LatLng) {
        // While the text field has focus, pin moves are not sent to the view model.
        if(viewBinding.etChooseAddress.isFocused) {
            return
        }
        if (skipNextMapTap) {
            skipNextMapTap = false
            return
        }
        viewModel.showMapLocation(latLng)
    }

    override fun onAddressClick(address: WS_Address) {
        // A result with no alias that is not a name only fills the field. That text change runs
        // the watcher and starts a new search instead of selecting anything.
        if (address.alias == null && !address.isName) {
            viewBinding.etChooseAddress.setText(address.stringAddressSearch)
            viewBinding.etChooseAddress.setSelection(viewBinding.etChooseAddress.length())
            return
        }

        viewModel.selectAddress(address)
        val location = address.point.point.coordinates
        // Index 1 is latitude and index 0 longitude, as in onMapReady.
        val latLng = LatLng(location[1].toDouble(), location[0].toDouble())
        // the camera move below triggers a pin position change that must be ignored
        skipNextMapTap = true
        mapView.animateCameraTo(latLng)
        // Clearing focus lets later pin moves reach the view model again, since
        // onPinPositionChanged ignores them while the field is focused.
        viewBinding.etChooseAddress.clearFocus()
    }

    override fun onClick(view: View?) {
        val id = view?.id ?: return
        when (id) {
            R.id.ib_choose_address_success -> {
                viewModel.reset()
            }
            R.id.iv_choose_address_clear_search -> {
                // Clearing the adapter first empties the list before the watcher sends the empty
                // query.
                addressAdapter.addresses.clear()
                addressAdapter.notifyDataSetChanged()
                viewBinding.etChooseAddress.requestFocus()
                viewBinding.etChooseAddress.text.clear()
                viewBinding.etChooseAddress.setText("")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        viewBinding.toolbarChooseAddress.setListener(ChooseAddressListeners(this))
        // The list starts hidden; until it is shown, the text watcher and the address list
        // observer both do nothing.
        viewBinding.llChooseAddressAddressesListContainer.visibility = View.GONE

        viewBinding.rvChooseAddressAddressesList.adapter = addressAdapter
        viewBinding.rvChooseAddressAddressesList.layoutManager = LinearLayoutManager(viewBinding.rvChooseAddressAddressesList.context)
        viewBinding.etChooseAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (updatingText || viewBinding.llChooseAddressAddressesListContainer.visibility != View.VISIBLE) {
                    return
                }
                updatingText = true
                var searchText = s.toString()
                // Commas become spaces, with ", " collapsed first so no double space appears:
                // "Main St, 5" gives "Main St 5", and "a,b" gives "a b".
                searchText = searchText.replace(", ", ",")
                searchText = searchText.replace(",", " ")
                addressAdapter.setSearchText(searchText)
                viewModel.setSearchText(searchText)
                updatingText = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        viewBinding.etChooseAddress.setOnFocusChangeListener(
            AddressFocusListener(this, viewBinding)
        )
        viewBinding.ivChooseAddressClearSearch.setOnClickListener(this)
        viewBinding.ibChooseAddressSuccess.setOnClickListener(this)

        // The map type string is read from viewModel.searchText. "OSM" and "Yandex" both take a
        // tile URL from addressText, and Yandex also sets a custom title. Any other value builds
        // the map from the type alone.
        val mapType = viewModel.searchText
        val mapViewBuilder = CommonMapView.Builder(mapType)
        if (mapType == "OSM") {
            mapViewBuilder.setOsmTileUrl(viewModel.addressText)
        } else if (mapType == "Yandex") {
            mapViewBuilder.setOsmTileUrl(viewModel.addressText)
            mapViewBuilder.setHasCustomTitle(true)
        }

        val camera = viewModel.selectedPlace

        if (camera != null)
            mapViewBuilder.setLocationPoint(camera)

        mapViewBuilder.setGeoCodingEnabled(true)
        mapViewBuilder.setLocateMeButtonEnabled(true)
        // Both callbacks point back at this view, which is how onMapReady and onPinPositionChanged
        // get called.
        mapViewBuilder.setOnMapReadyCallback(this)
        mapViewBuilder.setOnPinPositionChangedCallback(this)

        mapView = mapViewBuilder.build(context)
        // The map fills its container.
        viewBinding.flChooseAddressMapContainer.addView(mapView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
