/*
 * Creates the news-reading screen by inflating its binding against the parent's context and
 * handing it, with the router's view model, to ReadNewsView. A reattach check unregisters the
 * router from Navigation before answering.
 */
package ru.aldera.hivetaxidriverapp.ribs.readnews

import android.view.LayoutInflater
import android.view.ViewGroup

import app.readnews.ReadNewsStore
import app.readnews.ReadNewsInteractor
import app.readnews.ReadNewsView as ReadNewsViewModel

import app.sheet.ViewGroupContract

import ui.binding.ReadNewsBinding

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class ReadNewsRouter(component: ReadNewsStore) : BaseViewRouter<ReadNewsView, ReadNewsViewModel, ReadNewsInteractor, ReadNewsStore>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // Inflated with attachToRoot false so the caller can attach the returned view.
        val ubinding = ReadNewsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return ReadNewsView(ubinding, viewModel, parentViewGroup.context)
    }

    /**
     * Always answers true, after dropping this router from Navigation as a side effect of the
     * check itself.
     */
    override fun shouldReattach(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
