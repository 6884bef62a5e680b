package app.home.di

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import homemodel.Alert
import homemodel.Banner
import homemodel.DrivePlan
import homemodel.DriverStatus
import homemodel.OrderCounts
import homemodel.StandInfo

/**
 * The observe methods expose state as flows for the view to collect. The unit methods are one-shot
 * commands.
 */
interface HomePresenter : BaseContract {
    fun observeDriverName(): Flow<String>
    fun observeStatus(): Flow<DriverStatus>
    fun observeShift(): Flow<OrderCounts>
    fun observeTariffs(): Flow<StandInfo>
    fun observeDrivePlans(): Flow<DrivePlan>
    fun observeAlerts(): Flow<Alert>

    fun observeTitle(): Flow<String>
    fun observeSubtitle(): Flow<String>
    fun observeLoading(): Flow<Boolean>
    fun observeNetwork(): Flow<Boolean>
    fun observeBusy(): Flow<Boolean>
    fun observeBanners(): Flow<Banner>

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
     * Synchronous checks that return the current value rather than a stream.
     */
    fun isOnline(): Boolean
    fun hasLocationAccess(): Boolean
    fun isPlanActive(): Boolean

    /**
     * The parameter is nullable, so implementations must accept null.
     */
    fun formatAmount(value: String?): String

}
