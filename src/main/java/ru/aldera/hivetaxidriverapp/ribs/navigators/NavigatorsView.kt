/*
 * Shows the navigator apps in a RecyclerView under a toolbar. The adapter is built from the view
 * model's navigator list when the view is constructed, and onCreate binds the views, wires the
 * back action and attaches the adapter. Row taps go through selectItem, which flips the visible
 * check boxes and reports the choice, while the adapter's second callback passes a row position to
 * openMarketPage.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import by.bertel.berteldriver.R
import ui.binding.NavigatorsViewBinding
import navigatorapps.ClickListenerWithAddress
import navigatorapps.NavigatorsViewHolder
import app.navigators.NavigatorsView as NavigatorsInteractorContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class NavigatorsView(
    viewBinding: NavigatorsViewBinding,
    viewModel: NavigatorsInteractorContract,
    context: Context
) : BaseFrameLayout<NavigatorsViewBinding, NavigatorsInteractorContract>(
    viewBinding,
    viewModel,
    context
) {
    @BindView(R.id.rv_view_navigator_apps)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tb_view_navigator_apps)
    lateinit var toolbar: Toolbar

    private val adapter = ClickListenerWithAddress(
        viewModel.getNavigatorsList(),
        { id -> selectItem(id) },
        { adapterPosition -> viewModel.openMarketPage(adapterPosition) }
    )
    /**
     * Unchecks the row whose item id equals the previously selected position, checks the row with
     * the new id, then saves the choice; rows without a visible holder are skipped. Example: going
     * from 2 to 5 clears holder 2, checks holder 5 and calls selectNavigator(5).
     */
    private fun selectItem(id: Long) {
        val oldPosition = viewModel.getSelectedPosition()
        val selectedHolder = recycler().findViewHolderForItemId(oldPosition.toLong())
        if (selectedHolder is NavigatorsViewHolder) {
            selectedHolder.checkBox.isChecked = false
        }
        val holder = recycler().findViewHolderForItemId(id)
        if (holder is NavigatorsViewHolder) {
            holder.checkBox.isChecked = true
        }
        viewModel.selectNavigator(id.toInt())
    }

    /**
     * Stable ids are set before onCreate attaches the adapter, since RecyclerView rejects this
     * change once the adapter has observers; selectItem finds holders by these ids.
     */
    init {
        adapter.setHasStableIds(true)
    }

    fun recycler() = recyclerView

    override fun onCreate() {
        super.onCreate()
        // Binding has to come first, or the lateinit toolbar and recyclerView fields throw when
        // used below.
        ButterKnife.bind(this)

        toolbar.setTitleText(R.string.view_navigator_apps_toolbar)
        toolbar.setOnBackClickListener { viewModel.goBack() }
        recycler().apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NavigatorsView.adapter
            setHasFixedSize(true)
        }
    }
}
