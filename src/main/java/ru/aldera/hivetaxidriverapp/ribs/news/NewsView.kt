/*
 * Shows the news list under a toolbar. The adapter gets the view model's news list once, at
 * construction, and onCreate sets up the toolbar, list layout, spacing and adapter before
 * subscribing to the news flow, whose emissions redraw the list.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import by.bertel.berteldriver.R
import ui.binding.PushAndNewsBinding
import decoration.LinearSpacingDecoration
import app.news.NewsInteractorContract
import newsadapter.NewsAdapter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class NewsView(
    viewBinding: PushAndNewsBinding,
    newsViewModel: NewsInteractorContract,
    context: Context
) : BaseFrameLayout<PushAndNewsBinding, NewsInteractorContract>(
    viewBinding,
    newsViewModel,
    context
) {
    private val adapter = NewsAdapter(viewModel.getNews())

    /**
     * Set here, before onCreate attaches the adapter, because RecyclerView does not allow stable
     * ids to change once the adapter has observers.
     */
    init {
        adapter.setHasStableIds(true)
    }

    override fun onCreate() {
        super.onCreate()

        with(binding) {
            toolbar.apply {
                setTitleText(R.string.news_title)
                setOnBackClickListener { viewModel.openNews() }
            }
            newsList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@NewsView.adapter
                setHasFixedSize(true)
                // The same 13sdp resource is given for all four spacing sides, with painting
                // turned on both horizontally and vertically.
                addItemDecoration(
                    LinearSpacingDecoration(
                        com.intuit.sdp.R.dimen._13sdp,
                        com.intuit.sdp.R.dimen._13sdp,
                        com.intuit.sdp.R.dimen._13sdp,
                        com.intuit.sdp.R.dimen._13sdp,
                        context,
                        paintHorizontal = true,
                        paintVertical = true
                    )
                )
            }
        }

        // The emitted value is ignored; each emission redraws the whole list from the list the
        // adapter got at construction, so new data shows only if that list itself changes.
        observe(viewModel.getNewsFlow()) {
            adapter.notifyDataSetChanged()
        }
    }
}
