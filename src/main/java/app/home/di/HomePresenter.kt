/*
 * Declares, on top of BaseContract, Flow streams for callers to collect, commands that return
 * nothing, synchronous boolean checks and an amount formatter. Callers can therefore either
 * observe values over time or ask for them once.
 */
package app.home.di

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import app.home.model.Alert
import app.home.model.Banner
import app.home.model.DrivePlan
import app.home.model.DriverStatus
import app.home.model.OrderCounts
import app.home.model.StandInfo

interface HomePresenter : BaseContract {
    fun observeDriverName(): Flow<String?>
    fun observeStatus(): Flow<DriverStatus>
    fun observeShift(): Flow<OrderCounts>
    fun observeTariffs(): Flow<StandInfo>
    fun observeDrivePlans(): Flow<DrivePlan>
    fun observeAlerts(): Flow<Alert>

    fun observeUnreadNews(): Flow<String?>
    fun observeOptionsCount(): Flow<String?>
    fun observeLoading(): Flow<Boolean>
    fun observeNetwork(): Flow<Boolean>
    fun observeOnline(): Flow<Boolean>
    fun observeBanners(): Flow<Banner>

    /**
     * The navigation and action commands return Unit, so any outcome has to reach callers through
     * the observe flows above.
     */
    fun openHistory()
    fun openOrderList()
    fun openSettings()
    fun openProfile()
    fun openMap()
    fun openSupport()

    fun startShift()
    fun stopShift()

    fun retryLoad()
    fun hideKeyboard()
    fun closeDrawer()
    fun showDriverPlans()
    fun refreshBalance()
    fun checkUpdates()
    fun requestPermissions()
    fun updateLocation()
    fun showLoading()
    fun showError()

    /**
     * These are point-in-time answers, unlike the observe streams.
     */
    fun isOnline(): Boolean
    fun hasLocationAccess(): Boolean
    fun isPlanActive(): Boolean

    /**
     * Accepts a null input but always returns a non-null string.
     */
    fun formatAmount(value: String?): String

}
