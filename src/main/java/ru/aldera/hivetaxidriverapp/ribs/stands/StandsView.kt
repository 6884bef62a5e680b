/*
 * Shows the list of stands and passes the driver's choices back to the view model. onCreate binds
 * the views and sets up the toolbar. It wires a RecyclerView to a StandsAdapter that calls back
 * into this view, then feeds each getStands emission into the adapter. A stand click goes to
 * selectStand and the back button goes to close.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.StandsBinding
import butterknife.BindView
import butterknife.ButterKnife
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import app.stands.StandsView as StandsViewModel

@SuppressLint("ViewConstructor")
class StandsView(
    viewBinding: StandsBinding,
    viewModel: StandsViewModel,
    context: Context
) : BaseFrameLayout<StandsBinding, StandsViewModel>(viewBinding, viewModel, context),
    StandsAdapter.StandsViewContract {

    @BindView(R.id.rv_fragment_select_stand)
    lateinit var standsRecycler: RecyclerView

    @BindView(R.id.toolbar_fragment_select_stand)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        // This must run before the toolbar or recycler is touched, because the lateinit fields
        // stay unset until binding.
        ButterKnife.bind(this)

        toolbar.setTitle(resources.getString(R.string.choice_of_parking))
        toolbar.setOnBackClickListener { onBackClicked() }

        val adapter = StandsAdapter()
        // This lets the adapter route item clicks back to onStandClicked.
        adapter.setView(this)

        standsRecycler.addItemDecoration(StandsAdapter.StandsItemDecoration())
        standsRecycler.setHasFixedSize(true)
        standsRecycler.layoutManager = LinearLayoutManager(standsRecycler.context)
        standsRecycler.adapter = adapter

        observe(viewModel.getStands()) {
            adapter.setItems(it)
        }
    }

    override fun onStandClicked(id: Long) {
        viewModel.selectStand(id)
    }

    private fun onBackClicked() {
        viewModel.close()
    }
}
