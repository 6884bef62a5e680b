/*
 * Shows a toolbar with a back action and a title above a vertical list of options. Below them is a
 * next button. The list adapter is built once in onCreate from the presenter's options and
 * selected index. Back, next and any later logic are left to the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import ui.binding.CyroRioOptionsBinding
import freerideoptions.CyroRioOptionsPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

@SuppressLint("ViewConstructor")
class CyroRioOptionsView(viewBinding: CyroRioOptionsBinding, viewModel: CyroRioOptionsPresenter, context: Context)
    : BaseFrameLayout<CyroRioOptionsBinding, CyroRioOptionsPresenter>(viewBinding, viewModel, context) {

    @BindView(R.id.toolbar_fragment_free_ride_options)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.rv_fragment_free_options_list)
    lateinit var rvOptions: RecyclerView

    override fun onCreate() {
        super.onCreate()
        // Views must be bound before the toolbar and list fields below are used.
        ButterKnife.bind(this)
        mToolbar.setBackListener { viewModel.onBackClicked() }
        mToolbar.setTitle(R.string.title_value_ffree_ride_options)
        // The list's size is declared independent of its contents, so item changes do not force a
        // relayout of the RecyclerView itself.
        rvOptions.setHasFixedSize(true)
        rvOptions.layoutManager = LinearLayoutManager(rvOptions.context)
        // Options and the selected index are read from the presenter once, when the view is
        // created.
        rvOptions.adapter = CyroRioOptionsAdapter(viewModel.getOptions(), viewModel.getSelectedIndex())
    }

    @OnClick(R.id.ib_free_ride_options_next)
    fun onNextClick() {
        // The next button only notifies the presenter.
        viewModel.onNextClicked()
    }
}
