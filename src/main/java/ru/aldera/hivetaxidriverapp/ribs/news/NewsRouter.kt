/*
 * Builds the news screen: createView inflates the news layout binding without adding it to the
 * parent and wraps it with the router's viewModel in a NewsView.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.PushAndNewsBinding
import app.news.NewsComponent
import app.news.NewsInteractor
import app.news.NewsInteractorContract
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class NewsRouter(component: NewsComponent) : BaseViewRouter<NewsView, NewsInteractorContract, NewsInteractor, NewsComponent>(
    component
) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val viewBinding = PushAndNewsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        return NewsView(
            viewBinding,
            viewModel,
            parentViewGroup.context
        )
    }

    /**
     * Removes this router from Navigation before telling the base router to reattach; the answer
     * is always true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
