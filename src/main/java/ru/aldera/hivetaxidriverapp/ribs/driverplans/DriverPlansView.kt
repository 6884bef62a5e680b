/*
 * Shows the driver's plans in a RecyclerView and passes user actions to the presenter. The
 * toolbar's back button and plan taps go to the presenter, and the screen observes the presenter's
 * shiftEnded, plans and hasActivePlan streams. The ButterKnife-bound lateinit fields are usable
 * only after ButterKnife.bind runs in onCreate.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import by.bertel.berteldriver.R
import ui.binding.DriverPlansBinding
import tariff.DriverPlanModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class DriverPlansView(viewBinding: DriverPlansBinding, viewModel: DriverPlansPresenter, context: Context) :
    BaseFrameLayout<DriverPlansBinding, DriverPlansPresenter>(viewBinding, viewModel, context), DriverPlansAdapter.TariffClickListener {
    @BindView(R.id.toolbar_fragment_tariffs)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rv_fragment_tariffs)
    lateinit var rvTariffList: RecyclerView

    private lateinit var driverPlansListAdapter: DriverPlansAdapter

    /**
     * The adapter calls this when a plan item is tapped, and the chosen model goes straight to
     * selectPlan.
     */
    override fun onTariffSelected(driverPlanModel: DriverPlanModel) {
        viewModel.selectPlan(driverPlanModel)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before toolbar or rvTariffList is touched, otherwise reading those lateinit
        // fields throws.
        ButterKnife.bind(this)
        toolbar.setOnBackClickListener { viewModel.onDone() }
        driverPlansListAdapter = DriverPlansAdapter(this)
        // setHasFixedSize(true) tells RecyclerView that adapter content changes do not alter the
        // list's own size.
        rvTariffList.setHasFixedSize(true)
        rvTariffList.addItemDecoration(DriverPlansAdapter.TariffSpacingDecoration())
        rvTariffList.setLayoutManager(LinearLayoutManager(rvTariffList.context))
        rvTariffList.setAdapter(driverPlansListAdapter)
        // An ended shift closes the screen through the same onDone call as the back button.
        observe(viewModel.shiftEnded) {
            viewModel.onDone()
        }
        // Each emitted list replaces the adapter's items.
        observe(viewModel.plans) { list ->
            driverPlansListAdapter.setTariffs(list)
        }
        // The title reads as the driver's current tariff when a plan is active and as a
        // choose-tariff prompt otherwise.
        observe(viewModel.hasActivePlan) { hasActivePlan ->
            toolbar.setTitleText(
                if (hasActivePlan) resources.getString(R.string.title_drivers_tariff) else resources.getString(
                    R.string.title_drivers_tariff_choose
                )
            )
        }
    }
}
