/*
 * Shows the orders screen: a three-page pager of order lists with tab headers and counts, a map
 * that slides in over the lists, a sort button, a filters button and a toolbar. onCreate fills the
 * pager, builds a hidden map, registers the view model observers and wires clicks. The observers
 * route added, changed and removed orders to the matching tab adapter, the tab count and the map
 * markers. The current page, the map container's visibility and the application flag together
 * decide whether the sort button shows, and job holds the delayed tab auto-switch from onStart,
 * which any tab switch cancels.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import adapters.OrderListAdapter
import adapters.OrderTabsAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import by.bertel.berteldriver.R
import ui.binding.OrdersViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.MapState
import model.OrderItem
import model.OrderMarkers
import model.OrderUpdate
import model.SortMode
import model.ToolbarState
import orders.OrdersViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import app.theme.ThemeColorResolver as TextUtilsKt
import app.theme.ThemeColorResolver

@SuppressLint("ViewConstructor")
class OrdersView(viewBinding: OrdersViewBinding, viewModel: OrdersViewModel, context: Context) : BaseFrameLayout<OrdersViewBinding, OrdersViewModel>(viewBinding, viewModel, context), CommonMapView.OnMapReadyCallback2, CommonMapView.OnFreeOrderClickListener, View.OnClickListener {
    /**
     * The callback acts only while page 0 is current, the map is hidden and the first tab has
     * orders. It then hides or shows the sort button and stores the choice in application, so that
     * a later applyFirstTab respects it.
     */
    private val pagerAdapter: OrderTabsAdapter = OrderTabsAdapter(viewModel.fabAutoShowFlow) { autoHide: Boolean ->
        if (viewBinding.viewPager.getCurrentItem() == 0 && viewBinding.mapContainer.getVisibility() != VISIBLE && !viewModel.firstTabOrders.isEmpty()) {
            if (autoHide) {
                viewBinding.fabSort.hide()
                application = false
            } else {
                viewBinding.fabSort.show()
                application = true
            }
        }
    }
    private var mapView: CommonMapView? = null

    /**
     * Starts true and is read only by applyFirstTab; the pager adapter's callback sets it false
     * when the button was auto-hidden.
     */
    private var application: Boolean = true

    /**
     * Holds the delayed auto-switch started in onStart; each applyFirstTab, applySecondTab and
     * applyThirdTab cancels it, so a tab chosen in the meantime is not overridden.
     */
    private var job: Job? = null

    /**
     * Adds nothing until the map exists and the order has a location; an order without an address
     * is labelled with the default address string. Called for first-tab orders in onMapReady and
     * for each added or changed order.
     */
    private fun addAddressPoint(order: OrderItem) {
        val loc = mapView
        if (loc == null) {
            return
        }
        val location = order.location
        if (location == null) {
            return
        }
        val adress = order.address ?: getContext().getString(R.string.WS_o_a_adress_point_default)
        loc.addMarker(location, adress, order.id)
    }

    /**
     * Flips the map container between shown and hidden with a 200 ms slide from the top. Pending
     * transitions are ended first, so a quick second tap starts from a settled layout.
     */
    private fun toggleMap() {
        if (binding.mapContainer.getVisibility() == VISIBLE) {
            binding.mapToggleIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_dialog_order_info_map))
            TransitionManager.endTransitions(this)
            val slide = Slide(Gravity.TOP)
            slide.setDuration(200L)
            TransitionManager.beginDelayedTransition(this, slide as Transition)
            binding.mapContainer.setVisibility(GONE)
            // Closing the map brings the sort button back only on the first page and only when
            // that page has orders.
            if (binding.viewPager.getCurrentItem() == 0) {
                if (!this.viewModel.firstTabOrders.isEmpty()) {
                    binding.fabSort.show()
                }
            }
            // On pages other than the first, the filters container is hidden again when a filter
            // state exists; on the first page its visibility is left unchanged.
            if (binding.viewPager.getCurrentItem() != 0 && this.viewModel.filterState.value != null) {
                binding.filtersContainer.setVisibility(GONE)
                return
            }
            return
        } else {
            binding.mapToggleIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_orders_tab))
            TransitionManager.endTransitions(this)
            val slide2 = Slide(Gravity.TOP)
            slide2.setDuration(200L)
            TransitionManager.beginDelayedTransition(this, slide2 as Transition)
            binding.mapContainer.setVisibility(VISIBLE)
            // Opening the map always hides the sort button and shows the filters when a filter
            // state exists, whatever page is current.
            binding.fabSort.hide()
            if (this.viewModel.filterState.value != null) {
                binding.filtersContainer.setVisibility(VISIBLE)
                return
            }
            return
        }
    }

    /**
     * onClick passes true so the pager moves to page 0; onTabSelected passes false. Tab 1 gets the
     * primary colour and tabs 2 and 3 the disabled one. The map is closed, and the sort button is
     * shown only when the first tab has orders and application is still true.
     */
    private fun applyFirstTab(shouldUpdateViewPager: Boolean) {
        var primaryColor: Int
        var disabledColor: Int
        val job2 = job
        if (job2 != null) {
            job2.cancel()
        }
        primaryColor = ThemeColorResolver.resolve(getContext(), R.attr.color_text_primary)
        disabledColor = ThemeColorResolver.resolve(getContext(), R.attr.color_text_disabled)
        if (shouldUpdateViewPager) {
            binding.viewPager.setCurrentItem(0)
        }
        binding.tabIcon1.setColorFilter(primaryColor)
        binding.tabCount1.setTextColor(primaryColor)
        binding.tabIcon2.setColorFilter(disabledColor)
        binding.tabCount2.setTextColor(disabledColor)
        binding.tabIcon3.setColorFilter(disabledColor)
        binding.tabCount3.setTextColor(disabledColor)
        if (!this.viewModel.firstTabOrders.isEmpty() && this.application) {
            binding.fabSort.show()
        }
        binding.mapContainer.setVisibility(GONE)
        // A null filter state hides the filters; true or false shows them.
        binding.filtersContainer.setVisibility(if (this.viewModel.filterState.value == null) GONE else VISIBLE)
    }

    /**
     * Same as applyFirstTab for page 1, except that the sort button, the map and the filters are
     * always hidden.
     */
    private fun applySecondTab(shouldUpdateViewPager: Boolean) {
        var primaryColor: Int
        var disabledColor: Int
        val job2 = job
        if (job2 != null) {
            job2.cancel()
        }
        primaryColor = ThemeColorResolver.resolve(getContext(), R.attr.color_text_primary)
        disabledColor = ThemeColorResolver.resolve(getContext(), R.attr.color_text_disabled)
        if (shouldUpdateViewPager) {
            binding.viewPager.setCurrentItem(1)
        }
        binding.tabIcon1.setColorFilter(disabledColor)
        binding.tabCount1.setTextColor(disabledColor)
        binding.tabIcon2.setColorFilter(primaryColor)
        binding.tabCount2.setTextColor(primaryColor)
        binding.tabIcon3.setColorFilter(disabledColor)
        binding.tabCount3.setTextColor(disabledColor)
        binding.fabSort.hide()
        binding.mapContainer.setVisibility(GONE)
        binding.filtersContainer.setVisibility(GONE)
    }

    /**
     * Same as applySecondTab for page 2, with tab 3 highlighted.
     */
    private fun applyThirdTab(shouldUpdateViewPager: Boolean) {
        var primaryColor: Int
        var disabledColor: Int
        val job2 = job
        if (job2 != null) {
            job2.cancel()
        }
        primaryColor = ThemeColorResolver.resolve(getContext(), R.attr.color_text_primary)
        disabledColor = ThemeColorResolver.resolve(getContext(), R.attr.color_text_disabled)
        if (shouldUpdateViewPager) {
            binding.viewPager.setCurrentItem(2)
        }
        binding.tabIcon1.setColorFilter(disabledColor)
        binding.tabCount1.setTextColor(disabledColor)
        binding.tabIcon2.setColorFilter(disabledColor)
        binding.tabCount2.setTextColor(disabledColor)
        binding.tabIcon3.setColorFilter(primaryColor)
        binding.tabCount3.setTextColor(primaryColor)
        binding.fabSort.hide()
        binding.mapContainer.setVisibility(GONE)
        binding.filtersContainer.setVisibility(GONE)
    }

    /**
     * Positions other than 0, 1 and 2 are ignored.
     */
    internal fun onTabSelected(position: Int) {
        when (position) {
            0 -> applyFirstTab(false)
            1 -> applySecondTab(false)
            2 -> applyThirdTab(false)
        }
    }

    /**
     * Indexes other than 0, 1 and 2 change no count.
     */
    private fun updateTabCount(tabIndex: Int, count: Int) {
        when (tabIndex) {
            0 -> binding.tabCount1.setText(count.toString())
            1 -> binding.tabCount2.setText(count.toString())
            2 -> binding.tabCount3.setText(count.toString())
        }
    }

    /**
     * Returns when the map has not been built. It shows the saved camera point, then adds markers
     * for the first tab's current orders only, then subscribes to marker and camera updates, then
     * reloads and refreshes the map.
     */
    override fun onMapReady() {
        val rib = mapView ?: return
        val model = viewModel
        model.cameraState?.let { state -> rib.showLocationPoint(state) }
        for (order in model.firstTabOrders) {
            addAddressPoint(order)
        }
        observe(model.markersFlow) { markers ->
            if (markers != null) {
                updateMarkers(markers)
            }
        }
        observe(model.cameraFlow) { state -> state?.let { rib.showLocationPoint(it) } }
        // The model started with the screen; its orders are read again once the marker and camera observers are registered.
        model.reload()
        rib.refreshMap()
    }

    /**
     * Writes the keys read back by restoreState.
     */
    override fun saveState(): Bundle {
        val currentItem = binding.viewPager.getCurrentItem()
        val isMapOpen = binding.mapContainer.getVisibility() == VISIBLE
        val bundle = Bundle()
        bundle.putInt("currentPage", currentItem)
        bundle.putBoolean("isMapOpen", isMapOpen)
        return bundle
    }

    override fun onFreeOrderClick(orderId: Long) {
        viewModel.onFreeOrderClicked(orderId)
    }

    /**
     * After 500 ms the page is checked. It goes from page 2 to page 0 when the third tab is empty
     * or the first tab has orders, and from page 0 to page 2 when only the third tab has orders.
     * For example, with 0 first-tab and 2 third-tab orders on page 0, the pager moves to page 2.
     */
    override fun onStart() {
        job = scope.launch {
            delay(500L)
            val pager = binding.viewPager
            if (pager.getCurrentItem() == 2 && (viewModel.thirdTabOrders.isEmpty() || viewModel.firstTabOrders.isNotEmpty())) {
                pager.setCurrentItem(0)
                return@launch
            }
            if (pager.getCurrentItem() == 0 && viewModel.firstTabOrders.isEmpty() && viewModel.thirdTabOrders.isNotEmpty()) {
                pager.setCurrentItem(2)
            }
        }
    }

    /**
     * With no bundle, the page comes from the view model's restoredTabIndex and the map stays
     * closed. The page is set without a smooth scroll.
     */
    override fun restoreState(bundle: Bundle?) {
        var needOpenMap: Boolean
        super.restoreState(bundle)
        val restoredPage = bundle?.getInt("currentPage", 0) ?: viewModel.restoredTabIndex()
        needOpenMap = bundle?.getBoolean("isMapOpen", false) ?: false
        binding.viewPager.setCurrentItem(restoredPage, false)
        // toggleMap flips the current visibility, so after the 50 ms delay it opens the map only
        // if the container is hidden at that moment.
        if (needOpenMap) {
            scope.launch {
                delay(50L)
                toggleMap()
            }
        }
    }

    /**
     * A null view and any id not listed here are ignored.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.getId()) {
            R.id.fab_view_orders_sort -> viewModel.onSortClicked()
            R.id.iv_view_orders_map -> toggleMap()
            R.id.ll_stand_placement -> viewModel.onStandPlacementClicked()
            R.id.fl_view_orders_filters -> viewModel.onFiltersClicked()
            R.id.fl_view_orders_tab_1 -> applyFirstTab(true)
            R.id.fl_view_orders_tab_2 -> applySecondTab(true)
            R.id.fl_view_orders_tab_3 -> applyThirdTab(true)
        }
    }

    /**
     * The order of steps matters: adapters are filled and registered before the pager gets them,
     * and the map exists before the observers that use it fire. The button listeners are attached
     * last.
     */
    override fun onCreate() {
        super.onCreate()
        val binding = this.binding
        binding.toolbar.setOnNavigationClickListener { refreshOrders() }
        // Each tab gets its own list adapter fed from the matching view model list, and all three
        // share onFreeOrderClick.
        val firstAdapter = OrderListAdapter(::onFreeOrderClick)
        firstAdapter.setItems(viewModel.firstTabOrders)
        pagerAdapter.addAdapter(0, firstAdapter)
        val secondAdapter = OrderListAdapter(::onFreeOrderClick)
        secondAdapter.setItems(viewModel.secondTabOrders)
        pagerAdapter.addAdapter(1, secondAdapter)
        val thirdAdapter = OrderListAdapter(::onFreeOrderClick)
        thirdAdapter.setItems(viewModel.thirdTabOrders)
        pagerAdapter.addAdapter(2, thirdAdapter)
        pagerAdapter.notifyDataSetChanged()
        val viewPager = binding.viewPager
        viewPager.setAdapter(pagerAdapter)
        viewPager.registerOnPageChangeCallback(OrdersPageChangeCallback(this))
        // A limit of 3 keeps all three pages built while another page is shown.
        viewPager.setOffscreenPageLimit(3)
        // Triple the pager's touch slop so that horizontal swipes are less sensitive
        val recyclerField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerField.setAccessible(true)
        val recycler = recyclerField.get(viewPager) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.setAccessible(true)
        val touchSlop = touchSlopField.get(recycler) as Int
        // For example, a touch slop of 8 px becomes 24 px.
        touchSlopField.set(recycler, touchSlop * 3)
        updateTabCount(0, viewModel.firstTabOrders.size)
        updateTabCount(1, viewModel.secondTabOrders.size)
        updateTabCount(2, viewModel.thirdTabOrders.size)
        // On page 0 with orders the sort button shows here; if the first tab is empty it is hidden
        // again further down.
        if (binding.viewPager.getCurrentItem() == 0 && viewModel.firstTabOrders.isNotEmpty()) {
            binding.fabSort.show()
        }
        val mapProvider = viewModel.mapProvider
        val builder = CommonMapView.Builder(mapProvider)
        // Compares the provider names exactly. OSM and Yandex both get the tile URL, Yandex also
        // gets a custom title, and any other provider gets neither.
        if (mapProvider == "OSM") {
            builder.setOsmTileUrl(viewModel.osmTileUrl)
        } else if (mapProvider == "Yandex") {
            builder.setOsmTileUrl(viewModel.osmTileUrl)
            builder.setHasCustomTitle(true)
        }
        viewModel.cameraState?.let { builder.setLocationPoint(it) }
        builder.setOnMapReadyCallback(this)
        builder.setOnFreeOrderClickListener(this)
        builder.setLocateMeButtonEnabled(true)
        val builtMap = builder.build(getContext())
        this.mapView = builtMap
        // Both values are MATCH_PARENT, so the map fills its container, which starts hidden.
        binding.mapContainer.addView(builtMap, FrameLayout.LayoutParams(-1, -1))
        binding.mapContainer.setVisibility(GONE)
        val model = viewModel
        observe(model.orderAddedFlow) { update -> onOrderAdded(update) }
        observe(model.orderChangedFlow) { update -> onOrderChanged(update) }
        observe(model.orderRemovedFlow) { update -> onOrderRemoved(update) }
        // The pair is read as tab index first and item index second, both converted to Int.
        observe(model.itemCountFlow) { changed -> notifyItemChangedAt(changed.first.toInt(), changed.second.toInt()) }
        observe(model.mapStateFlow) { state -> applyMapState(state) }
        observe(model.toolbarFlow) { state -> updateToolbar(state) }
        observe(model.filterState) { state -> applyFilterState(state) }
        observe(model.sortModeFlow) { mode -> updateSortIcon(mode) }
        if (model.firstTabOrders.isEmpty()) {
            binding.fabSort.hide()
        }
        binding.fabSort.setOnClickListener(this)
        binding.standPlacementLayout.setOnClickListener(this)
        binding.filtersContainer.setOnClickListener(this)
        binding.tab1Layout.setOnClickListener(this)
        binding.tab2Layout.setOnClickListener(this)
        binding.tab3Layout.setOnClickListener(this)
        binding.mapToggleIcon.setOnClickListener(this)
    }

    /**
     * Draws only the zones, one polygon each, with that zone's points, colours and closed flag.
     * Nothing is returned when there is no map.
     */
    private fun updateMarkers(markers: OrderMarkers) {
        val rib = mapView ?: return

        for (zone in markers.zones) {
            rib.drawPolygons(zone.points, zone.fillColor, zone.strokeColor, zone.closed)
        }
    }

    /**
     * Runs on the toolbar navigation click and asks the view model to reload.
     */
    private fun refreshOrders() {
        viewModel.reload()
    }

    /**
     * Inserts at the update's index, adds the marker and sets the tab count from the adapter's
     * item count after the insert. A first-tab addition shows the sort button while page 0 is
     * current and the map is hidden; application is not checked.
     */
    private fun onOrderAdded(update: OrderUpdate) {
        // Events for a tab with no adapter return early. An emptied tab keeps its adapter.
        val adapter = pagerAdapter.getAdapter(update.tab)
        if (adapter == null) {
            return
        }
        adapter.insertItem(update.index)
        addAddressPoint(update.order)
        updateTabCount(update.tab, adapter.getItemCount())
        pagerAdapter.refreshTab(update.tab)
        if (update.tab == 0) {
            if (binding.viewPager.getCurrentItem() == 0) {
                if (binding.mapContainer.getVisibility() != VISIBLE) {
                    binding.fabSort.show()
                }
            }
        }
    }

    /**
     * Notifies only when the index is non-negative and not above the item count. For example, with
     * 3 items, index 3 is notified and index 4 is skipped. The order's timer is shown on the map
     * and its marker is added again. The tab count is left unchanged.
     */
    private fun onOrderChanged(update: OrderUpdate) {
        val adapter = pagerAdapter.getAdapter(update.tab)
        if (adapter == null) {
            return
        }
        if (update.index >= 0 && adapter.getItemCount() >= update.index) {
            adapter.notifyItemChanged(update.index)
        }
        val orderId = update.order.id
        val mapView = this.mapView
        if (mapView != null) {
            mapView.showOrderTimer(orderId)
        }
        addAddressPoint(update.order)
        pagerAdapter.refreshTab(update.tab)
        if (update.tab == 0) {
            if (binding.viewPager.getCurrentItem() == 0) {
                if (binding.mapContainer.getVisibility() != VISIBLE) {
                    binding.fabSort.show()
                }
            }
        }
    }

    /**
     * Uses the same index rule as onOrderChanged, then updates the tab count from the adapter's
     * count after the removal.
     */
    private fun onOrderRemoved(update: OrderUpdate) {
        val adapter = pagerAdapter.getAdapter(update.tab)
        if (adapter == null) {
            return
        }
        if (update.index >= 0 && adapter.getItemCount() >= update.index) {
            adapter.notifyItemRemoved(update.index)
        }
        val orderId = update.order.id
        val mapView = this.mapView
        if (mapView != null) {
            mapView.showOrderTimer(orderId)
        }
        updateTabCount(update.tab, adapter.getItemCount())
        // An emptied tab shows its empty text (its adapter stays), and the FAB is hidden when that
        // tab is the first.
        if (adapter.getItemCount() == 0) {
            pagerAdapter.removeAdapter(update.tab)
            if (update.tab == 0) {
                binding.fabSort.hide()
            }
        }
    }

    /**
     * Fed by the view model's item-count flow and uses the same bounds rule as onOrderChanged; a
     * tab with no adapter is skipped.
     */
    private fun notifyItemChangedAt(position: Int, index: Int) {
        val adapter = pagerAdapter.getAdapter(position)
        if (adapter == null) {
            return
        }
        if (index >= 0 && adapter.getItemCount() >= index) {
            adapter.notifyItemChanged(index)
        }
    }

    private fun applyMapState(mapState: MapState) {
        when (mapState) {
            MapState.LOADING -> {
                // Reset first so that only one indicator state is shown; 0 is no GPS and any other
                // type is the network one.
                binding.stateIndicator.hide()
                binding.stateIndicator.showError(1)
            }

            MapState.NO_GPS -> {
                binding.stateIndicator.hide()
                binding.stateIndicator.showError(0)
            }

            // Both states only clear the indicator.
            MapState.READY, MapState.IDLE -> binding.stateIndicator.hide()
        }
    }

    /**
     * Null hides the filters button. Otherwise it is shown with the filter-enabled tint for true
     * and the secondary text tint for false.
     */
    private fun applyFilterState(filterState: Boolean?) {
        if (filterState == null) {
            binding.filtersContainer.setVisibility(GONE)
            return
        }
        binding.filtersContainer.setVisibility(VISIBLE)
        if (filterState) {
            val resolveColor = TextUtilsKt.resolveColor(getContext(), R.attr.color_filter_enabled)
            binding.filtersIcon.setColorFilter(resolveColor)
        } else {
            val resolveColor2 = TextUtilsKt.resolveColor(getContext(), R.attr.color_text_secondary)
            binding.filtersIcon.setColorFilter(resolveColor2)
        }
    }

    /**
     * With no state, the toolbar shows its default title and hides the stand placement block. With
     * a state, the title is cleared and the label and value are split into two fields; for
     * example, label Zone gives the prefix "Zone | ".
     */
    private fun updateToolbar(toolbarState: ToolbarState?) {
        if (toolbarState == null) {
            binding.toolbar.setTitleRes(R.string.view_orders_toolbar_title)
            binding.standPlacementLayout.setVisibility(GONE)
            return
        }
        binding.toolbar.setTitleText("")
        binding.standPlacementLayout.setVisibility(VISIBLE)
        binding.toolbarPrefix.setText(String.format("%s | ", toolbarState.label))
        binding.toolbarValue.setText(toolbarState.value)
    }

    /**
     * Each of the three sort modes maps to its own icon on the sort button.
     */
    private fun updateSortIcon(mode: SortMode) {
        val sortIcon = binding.fabSort
        val context = getContext()
        val resId: Int = when (mode) {
            SortMode.TIME_ASC -> R.drawable.ic_sort_by_time_ascending
            SortMode.TIME_DESC -> R.drawable.ic_sort_by_time_descending
            SortMode.DISTANCE -> R.drawable.ic_sort_by_distance
        }
        sortIcon.setImageDrawable(AppCompatResources.getDrawable(context, resId))
    }
}
