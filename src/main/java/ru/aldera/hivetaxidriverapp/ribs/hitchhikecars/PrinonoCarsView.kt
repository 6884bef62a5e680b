/*
 * Shows the cars from viewModel.carItems as a bottom-sheet list, one row per item inflated from
 * item_car with its name and registration number. Tapping a row, or either onCarClicked overload,
 * passes a string id to viewModel.selectCar, and dismissing the sheet calls viewModel.goBack.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import app.prinono.cars.PrinonoCarsView2
import by.bertel.berteldriver.R

import app.prinono.cars.items.CarItem
import car.CarModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ui.binding.PrinonoCarsBinding

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class PrinonoCarsView(
    viewBinding: PrinonoCarsBinding,
    viewModel: PrinonoCarsView2,
    context: Context
) : BaseBottomSheet<PrinonoCarsBinding, PrinonoCarsView2>(viewBinding, viewModel, context) {

    override fun onDismissed() {
        viewModel.goBack()
    }

    /**
     * The CarModel overload turns its numeric id into a string, so both overloads reach selectCar
     * with the same argument type.
     */
    fun onCarClicked(car: CarModel, v: View?) = viewModel.selectCar(car.id.toString())

    fun onCarClicked(car: CarItem, v: View?) = viewModel.selectCar(car.uid)

    override fun onCreate() {
        super.onCreate()

        val items: List<CarItem> = this.viewModel.carItems
        val views = ArrayList<View>(items.size)
        for (carModel in items) {
            // Passing false for attachToRoot takes the row's layout params from binding.list
            // without adding the row to it, so the second loop can add each row exactly once.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_car, this.binding.list, false) as ViewGroup
            view.findViewById<TextView>(R.id.carBrandModel).text = carModel.name
            view.findViewById<TextView>(R.id.popup_reg_num).text = carModel.regNum
            view.setOnClickListener { this.viewModel.selectCar(carModel.uid) }
            views.add(view)
        }
        for (carView in views) {
            binding.list.addView(carView)
        }
    }
}
