package app.sheet

abstract class Router<I : BaseController, C : ComponentProvider<I>>(protected val component: C) {
    val interactor: I get() = component.component
    private var tag: String? = null
    open val flags: Byte get() = 0

    /**
     * Falls back to the class's simple name until setTag is called.
     */
    open fun getTag(): String = tag ?: javaClass.simpleName

    open fun cleanup() {
        interactor.cancelScope()
    }

    fun setTag(tag: String) {
        this.tag = tag
    }
}
