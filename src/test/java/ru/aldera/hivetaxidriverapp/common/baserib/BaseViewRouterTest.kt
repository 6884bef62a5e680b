package ru.aldera.hivetaxidriverapp.common.baserib

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import app.sheet.ViewGroupContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewRouterTest {

    class Interactor : BaseController(), BaseContract

    class Component(override val component: Interactor = Interactor()) : ComponentProvider<Interactor>

    class Screen(context: Activity, model: Interactor) : BaseFrameLayout<ViewBinding, Interactor>(
        View(context).let { view -> ViewBinding { view } }, model, context
    )

    class ScreenRouter : BaseViewRouter<Screen, Interactor, Interactor, Component>(Component()) {
        override fun createView(parentViewGroup: ViewGroup): ViewGroupContract =
            Screen(parentViewGroup.context as Activity, viewModel)

        override fun shouldReattach() = false

        fun view() = currentView
    }

    @Test
    fun viewIsTaggedAddedAndItsStateKeptAcrossReattach() {
        val container = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        val router = ScreenRouter()

        router.attachView(container, animated = false)
        val first = router.view()!!
        assertSame(first, container.findViewWithTag<ViewGroup>("ScreenRouter"))
        first.saveState()!!.putInt("page", 3)

        router.detachView(true)
        assertNull(router.view())
        router.attachView(container, animated = false)
        val second = router.view()!!
        assertEquals(3, second.saveState()!!.getInt("page"))

        // detachView leaves the old view in its parent; removeView takes the first view under the tag.
        router.removeView(container, false)
        assertEquals(1, container.childCount)
        assertSame(second, container.getChildAt(0))
    }
}
