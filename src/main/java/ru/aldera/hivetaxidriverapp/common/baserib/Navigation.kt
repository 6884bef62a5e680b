package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.sheet.Router

/**
 * The router stack of the app. View routers show their views in the activity's screen container, the last pushed on
 * top; routers without a view only live on the stack. Routers are found by their tag.
 */
object Navigation {

    private val routers = ArrayList<Router<*, *>>()

    private var host: AppCompatActivity? = null

    private var container: ViewGroup? = null

    private var appContext: Context? = null

    @get:JvmName("activityValue")
    val activity get() = host

    @get:JvmName("currentActivityValue")
    val currentActivity get() = host

    @get:JvmName("contextValue")
    val context: Context get() = getContext()

    @get:JvmName("currentContextValue")
    val currentContext: Context get() = getContext()

    fun getActivity(): AppCompatActivity? = host

    fun getCurrentActivity(): AppCompatActivity? = host

    fun currentActivity(): AppCompatActivity? = host

    fun currentContext(): Context = getContext()

    fun getContext(): Context = host ?: getAppContext()

    fun getAppContext(): Context = appContext ?: ru.aldera.hivetaxidriverapp.App.instance

    fun getApplicationContext(): Context = getAppContext()

    fun setActivity(activity: AppCompatActivity) {
        host = activity
        appContext = activity.applicationContext
    }

    /** Shows every view router of the stack in [view], bottom first. */
    fun setContainer(view: ViewGroup) {
        container = view
        routers.filterIsInstance<BaseViewRouter<*, *, *, *>>()
            .forEach { if (view.findViewWithTag<ViewGroup>(it.getTag()) == null) display(it, view, false) }
    }

    /** The activity stops: the views keep their state and leave the container, the routers stay on the stack. */
    fun closeCurrentRouter() {
        val view = container ?: return
        routers.filterIsInstance<BaseViewRouter<*, *, *, *>>().forEach {
            it.pauseView(); it.detachView(true); view.removeView(view.findViewWithTag(it.getTag()))
        }
        container = null
    }

    fun push(router: Router<*, *>, animated: Boolean = true) {
        routers.add(router)
        val view = container
        if (router is BaseViewRouter<*, *, *, *> && view != null) display(router, view, animated)
    }

    /** Adds the router's view to the container and starts it. */
    private fun display(router: BaseViewRouter<*, *, *, *>, view: ViewGroup, animated: Boolean, addFirst: Boolean = false) {
        router.attachView(view, addFirst, animated)
        router.resumeView()
    }

    fun pushRouter(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun show(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun attach(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun attachRouter(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun addRouter(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun showRouter(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun showDialog(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun attachDialog(router: Router<*, *>, animated: Boolean = true) = push(router, animated)
    fun open(router: Router<*, *>) = push(router)
    fun navigate(router: Router<*, *>) = push(router)
    fun navigateTo(router: Router<*, *>, animated: Boolean = true) = push(router, animated)

    /** Home and other roots go under every other screen. */
    fun setRoot(router: Router<*, *>) {
        routers.add(0, router)
        val view = container
        if (router is BaseViewRouter<*, *, *, *> && view != null) display(router, view, false, addFirst = true)
    }

    fun remove(router: Router<*, *>, animated: Boolean = true) {
        val uncovers = router === topView()
        if (!routers.remove(router)) return
        val view = container
        if (router is BaseViewRouter<*, *, *, *>) {
            if (view != null) router.removeView(view, animated) else router.detachView(true)
        }
        router.cleanup()
        // The screens under the top one are shown again: they start again.
        if (uncovers && view != null) routers.filterIsInstance<BaseViewRouter<*, *, *, *>>().forEach { it.resumeView() }
    }

    fun pop(router: Router<*, *>) = remove(router)
    fun popRouter(router: Router<*, *>) = remove(router)
    fun detach(router: Router<*, *>, animated: Boolean = true) = remove(router, animated)
    fun detachRouter(router: Router<*, *>) = remove(router)
    fun removeRouter(router: Router<*, *>) = remove(router)
    fun closeRouter(router: Router<*, *>) = remove(router)
    fun close(router: Router<*, *>) = remove(router)
    fun navigateBack(router: Router<*, *>) = remove(router)
    fun goBack(router: Router<*, *>) = remove(router)
    fun back(router: Router<*, *>) = remove(router)

    fun remove(tag: String) {
        findRouter<Router<*, *>>(tag)?.let { remove(it) }
    }

    fun removeRouter(tag: String) = remove(tag)
    fun popRouter(tag: String) = remove(tag)
    fun closeRouter(tag: String) = remove(tag)
    fun detachRouter(tag: String) = remove(tag)
    fun removeByTag(tag: String) = remove(tag)
    fun popRouterByTag(tag: String) = remove(tag)
    fun removeRouterByTag(tag: String) = remove(tag)
    fun closeRouterByName(tag: String) = remove(tag)
    fun dismiss(tag: String) = remove(tag)

    @Suppress("UNCHECKED_CAST")
    fun <T : Router<*, *>> findRouter(tag: String): T? = routers.lastOrNull { it.getTag() == tag } as T?

    /** The router under the tag, whatever its type (callers that don't name one). */
    @JvmName("findAnyRouter")
    fun findRouter(tag: String): Router<*, *>? = findRouter<Router<*, *>>(tag)

    fun hasRouter(tag: String): Boolean = findRouter<Router<*, *>>(tag) != null
    fun contains(tag: String) = hasRouter(tag)
    fun isAttached(tag: String) = hasRouter(tag)
    fun isRouterShown(tag: String) = hasRouter(tag)

    /** Removes every router above the one tagged [tag], top first, but those of flags 0 (the main screen's, the driver
     * service's), which stay; a flow router without a screen (CyroRioRouter) goes too. */
    fun popTo(tag: String) {
        val target = findRouter<Router<*, *>>(tag) ?: return
        routers.drop(routers.indexOf(target) + 1).asReversed().filter { it.getFlags() != 0.toByte() }.forEach { remove(it) }
    }

    fun popUpTo(tag: String) = popTo(tag)
    fun navigate(tag: String) = popTo(tag)
    fun navigateTo(tag: String) = popTo(tag)
    fun openRouter(tag: String) = popTo(tag)
    fun popUntil(router: Router<*, *>) = popTo(router.getTag())

    /** Back's close of a screen, as order details and car options call it on a back press. */
    fun reattach(router: Router<*, *>) = remove(router)

    /** Back press: the top screen handles it, or is closed. */
    fun back() {
        val top = topView() ?: return
        if (!top.shouldReattach()) remove(top)
    }

    private fun topView() = routers.lastOrNull { it is BaseViewRouter<*, *, *, *> } as BaseViewRouter<*, *, *, *>?

    /** Every router leaves but those of flags 0 (the main screen's, the driver service's); a flow router without a
     * screen (CyroRioRouter) goes too. */
    fun clearRouters() {
        closeCurrentRouter()
        routers.filter { it.getFlags() != 0.toByte() }.forEach { it.cleanup(); routers.remove(it) }
    }

    /** Driving stops: every router goes. */
    fun reset() {
        clearRouters()
        routers.toList().forEach { it.cleanup() }
        routers.clear()
    }

    fun showToast(text: Int, duration: Int) {
        Toast.makeText(getContext(), text, duration).show()
    }
}
