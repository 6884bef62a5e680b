/*
 * Ties a controller to its component provider, reads the interactor through it, and cancels the
 * interactor's scope in cleanup.
 */
package app.sheet

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

abstract class Router<I : BaseController, C : ComponentProvider<I>>(@get:JvmName("component") val component: C) {
    val interactor: I get() = component.component
    private var tagName: String? = null
    open fun getFlags(): Byte = 0

    fun getComponent(): C = component

    val androidApp: Navigation get() = Navigation

    /**
     * Falls back to the simple class name until setTag stores a value.
     */
    open fun getTag(): String = tagName ?: javaClass.simpleName

    @get:JvmName("tagValue")
    @set:JvmName("tagValue")
    var tag: String
        get() = getTag()
        set(value) = setTag(value)

    open fun cleanup() {
        interactor.cancelScope()
    }

    fun setTag(tag: String) {
        tagName = tag
    }
}
