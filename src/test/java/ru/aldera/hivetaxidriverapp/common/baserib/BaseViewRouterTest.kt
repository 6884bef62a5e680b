/*
 * Checks BaseViewRouter and Navigation with a minimal router whose screen wraps a bare View in a
 * BaseFrameLayout. The first test follows one router through attach, detach, reattach and removal
 * in a plain container. The second builds a stack of three routers in Navigation's static state
 * and drives back, popTo and the container swap that an activity restart causes. Navigation is
 * global, so that test resets it and gives it the activity and container before pushing anything.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    /**
     * One bare controller fills both the interactor and view-model slots of the router's type
     * parameters.
     */
    class Interactor : BaseController(), BaseContract

    class Component(override val component: Interactor = Interactor()) : ComponentProvider<Interactor>

    /**
     * The binding's root is a plain View made on the activity, so the screen has no layout of its
     * own.
     */
    class Screen(context: Activity, model: Interactor) : BaseFrameLayout<ViewBinding, Interactor>(
        View(context).let { view -> ViewBinding { view } }, model, context
    )

    /**
     * handlesBack is returned from shouldReattach; in the navigation test, true is what keeps the
     * root on back.
     */
    class ScreenRouter(private val handlesBack: Boolean = false) :
        BaseViewRouter<Screen, Interactor, Interactor, Component>(Component()) {
        override fun createView(parentViewGroup: ViewGroup): ViewGroupContract =
            Screen(parentViewGroup.context as Activity, viewModel)

        override fun shouldReattach() = handlesBack

        // Exposes the protected currentView so tests can compare it with the container's children.
        fun view() = currentView
    }

    @Test
    fun viewIsTaggedAddedAndItsStateKeptAcrossReattach() {
        val container = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        val router = ScreenRouter()

        router.attachView(container, animated = false)
        val first = router.view()!!
        // The attached view is found in the container under the router's class simple name, used
        // as its tag.
        assertSame(first, container.findViewWithTag<ViewGroup>("ScreenRouter"))
        // Writes into the bundle that saveState returns; the reattach below has to hand the same
        // value back.
        first.saveState()!!.putInt("page", 3)

        router.detachView(true)
        assertNull(router.view())
        router.attachView(container, animated = false)
        val second = router.view()!!
        // Page 3 survives on a freshly created view, so the state is held by the router across
        // detach and attach.
        assertEquals(3, second.saveState()!!.getInt("page"))

        // detachView leaves the old view in its parent; removeView takes the first view under the tag.
        router.removeView(container, false)
        assertEquals(1, container.childCount)
        // After removal only the second view is left, so removeView took the first, stale view.
        assertSame(second, container.getChildAt(0))
    }

    @Test
    fun navigationStacksScreensAndClosesTheTopOneOnBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        // Navigation keeps static state between tests, so it is reset and given the activity and
        // container before any push.
        Navigation.reset()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
        val home = ScreenRouter(handlesBack = true).apply { tag = "Home" }
        val orders = ScreenRouter().apply { tag = "Orders" }
        val offer = ScreenRouter().apply { tag = "Offer" }
        // Orders is pushed before the root is set, yet the children come out in the order home,
        // orders, offer. setRoot therefore places the root beneath screens already pushed.
        Navigation.push(orders, false)
        Navigation.setRoot(home)
        Navigation.push(offer, false)
        assertEquals(listOf(home, orders, offer).map { it.view() }, (0 until 3).map { container.getChildAt(it) })

        // The top screen that doesn't handle back is closed; popTo closes every screen above the one named.
        Navigation.back()
        assertFalse(Navigation.hasRouter("Offer"))
        Navigation.popTo("Home")
        // popTo Home removes Orders, leaving home as the single child.
        assertEquals(1, container.childCount)
        // A root that handles back stays.
        Navigation.back()
        assertTrue(Navigation.hasRouter("Home"))

        // The activity stops and starts again: the views leave the container and come back.
        Navigation.closeCurrentRouter()
        // Closing detaches every view from the container. Setting the container again must re-add
        // home's same view, not a new one.
        assertEquals(0, container.childCount)
        Navigation.setContainer(container)
        assertSame(home.view(), container.getChildAt(0))
    }
}
