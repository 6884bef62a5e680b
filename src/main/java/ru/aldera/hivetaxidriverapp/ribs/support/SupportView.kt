/*
 * Shows the support screen as a toolbar over a list. onCreate sets the toolbar's title and back
 * action, then observes the view model's support items. Every emitted list replaces the list's
 * layout manager and adapter, and each item click is passed back to viewModel.onItemClick.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import supportui.SupportAdapter
import supportui.SupportContract
import ui.binding.SupportBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class SupportView(
        viewBinding: SupportBinding,
        viewModel: SupportContract,
        context: Context
) : BaseFrameLayout<SupportBinding, SupportContract>(viewBinding, viewModel, context) {

    override fun onCreate() {
        // The base setup runs first, before the binding and observers are used.
        super.onCreate()

        binding.apply {
            toolbar.apply {
                setTitleText(this@SupportView.context.getString(R.string.home_drawer_item__support))
                // Back presses go to the view model; this view does not close itself.
                setOnBackClickListener { viewModel.onBackClick() }
            }
        }

        observe(viewModel.supportItems()) { data ->
            binding.list.let {
                // The layout manager, adapter and fixed-size flag are set again for every
                // emission, not once.
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
                it.adapter = SupportAdapter(data) { data ->
                    viewModel.onItemClick(data)
                }
                // With fixed size set, the RecyclerView does not resize itself when the adapter's
                // contents change.
                it.setHasFixedSize(true)
            }
        }
    }
}
