/*
 * Shows a selectable tariff list under a toolbar with a confirm button, sending back presses, row
 * picks by position and the confirm click to the presenter. Widgets are bound by ButterKnife
 * inside onCreate, so the lateinit fields can be read only after that call.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.CyroRioTariffsBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import cyrorio.CyroRioTariffsPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class CyroRioTariffsView(
    viewBinding: CyroRioTariffsBinding,
    viewModel: CyroRioTariffsPresenter,
    context: Context
) : BaseFrameLayout<CyroRioTariffsBinding, CyroRioTariffsPresenter>
    (viewBinding, viewModel, context) {

    @BindView(R.id.toolbar_free_ride_tariffs)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rv_free_ride_tariffs)
    lateinit var rvTariffs: RecyclerView

    override fun onCreate() {
        super.onCreate()

        // This must run before the toolbar and list are used, since reading a lateinit field
        // before binding throws.
        ButterKnife.bind(this)
        toolbar.setTitleRes(R.string.fragment_free_ride_tariffs_title)
        toolbar.setOnBackClickListener { viewModel.onBackClick() }
        rvTariffs.layoutManager = LinearLayoutManager(rvTariffs.context)
        // The adapter receives the tariff list and the current selection once, at creation, and a
        // tap reports only the row position back to the presenter.
        rvTariffs.adapter = CyroRioTariffsAdapter(
            viewModel.tariffs(),
            { position: Int -> viewModel.selectTariff(position) },
            viewModel.selectedTariff()
        )
        rvTariffs.setHasFixedSize(true)
        rvTariffs.itemAnimator?.changeDuration = 100
    }

    @OnClick(R.id.btn_tariff_select_success)
    fun onTariffSelectSuccessClick() {
        viewModel.confirmTariffSelection()
    }

}
