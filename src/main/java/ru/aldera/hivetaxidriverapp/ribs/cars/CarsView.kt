/*
 * Lists the view model's cars as tappable rows in a bottom sheet, built once in onCreate. Tapping
 * a row passes that car's id to selectCar, and dismissing the sheet calls close.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ui.binding.PrinonoCarsBinding
import butterknife.BindView
import butterknife.ButterKnife
import by.bertel.berteldriver.R
import cars.CarsViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class CarsView(
    viewBinding: PrinonoCarsBinding,
    viewModel: CarsViewModel,
    context: Context
) : BaseBottomSheet<PrinonoCarsBinding, CarsViewModel>(
    viewBinding, viewModel, context
) {

    /**
     * Filled by ButterKnife.bind in onCreate; because it is lateinit, reading it before that
     * throws.
     */
    @BindView(R.id.ll_cars_list)
    lateinit var llCarListLayout: LinearLayout

    override fun onDismissed() {
        viewModel.close()
    }

    override fun onCreate() {
        super.onCreate()

        ButterKnife.bind(this)
        // Each row is inflated without attaching, filled with the model and registration number,
        // then added to the end of llCarListLayout. The list is read once and the layout is not
        // cleared first.
        viewModel.carList().forEach { carMode ->
            val carBlockView = LayoutInflater.from(llCarListLayout.context)
                .inflate(R.layout.item_car, llCarListLayout, false) as ViewGroup
            carBlockView.apply {
                findViewById<TextView>(R.id.carBrandModel).text = carMode.model
                findViewById<TextView>(R.id.popup_reg_num).text = carMode.regNum
            }.setOnClickListener { viewModel.selectCar(carMode.id) }
            llCarListLayout.addView(carBlockView)
        }
    }
}
