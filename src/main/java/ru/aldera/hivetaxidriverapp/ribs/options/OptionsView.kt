/*
 * Shows a list of toggleable options and a loading overlay while a change is pending. Tapping a
 * row calls selectOption and shows the overlay. When the enabled stream later emits an option id,
 * that row's switch is toggled through its view holder, found by stable id, and the overlay is
 * hidden after 300 ms. Each emission of the options stream redraws the whole list.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.options.OptionsAdapter
import app.theme.resolve
import by.bertel.berteldriver.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import options.OptionsInteractorContract
import ui.binding.OptionsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class OptionsView(
    viewBinding: OptionsBinding,
    viewModel: OptionsInteractorContract,
    context: Context
) : BaseFrameLayout<OptionsBinding, OptionsInteractorContract>(
    viewBinding, viewModel, context
) {

    private val adapter: OptionsAdapter = OptionsAdapter(
        viewModel.getOptionList(),
        { optionId ->
            viewModel.selectOption(optionId)
            viewBinding.loadingView.visibility = VISIBLE
        }
    ).apply {
        // Stable ids are required for findViewHolderForItemId in hideLoadingForItem; without them
        // the lookup returns null and no switch would toggle.
        setHasStableIds(true)
    }

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.apply {
            setTitle(resources.getString(R.string.menu_options))
            setOnBackClickListener { onBackClicked() }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OptionsView.adapter
            // With no item animator, rows redraw in place after notifyDataSetChanged with no
            // change animation.
            itemAnimator = null
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ColorDrawable(context.resolve(R.attr.color_separator)))
                }
            )
        }

        observe(viewModel.getOptionsStream()) {
            // The emitted value is ignored; the adapter re-reads the list it was given at
            // construction.
            adapter.notifyDataSetChanged()
        }

        // A null id skips the switch toggle, but the overlay is still hidden below.
        observe(viewModel.getEnabledStream()) { optionId: Long? ->
            optionId?.also(::hideLoadingForItem)
            // Hide the loading overlay shortly after the option state changes
            scope.launch {
                // Each emission starts its own delayed coroutine in scope, so several quick
                // emissions each hide the overlay once their 300 ms pass.
                delay(300)
                binding.loadingView.visibility = GONE
            }
        }
    }

    /**
     * Does nothing if the row is not currently laid out or its holder is not an OptionViewHolder.
     */
    private fun hideLoadingForItem(optionId: Long) {
        (binding.recyclerView.findViewHolderForItemId(optionId) as? OptionsAdapter.OptionViewHolder)
            ?.toggleSwitch()
    }

    private fun onBackClicked() {
        viewModel.goBack()
    }
}
