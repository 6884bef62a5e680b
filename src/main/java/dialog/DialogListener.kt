package dialog

import app.sheet.BaseController
import app.sheet.Router

/**
 * What routers see of a default dialog's interactor, and the button callbacks a DialogConfig carries.
 */
interface DialogListener {
    fun attachRouter(router: Router<*, *>): BaseController
    fun setRouter(router: Router<*, *>) = attachRouter(router)
    fun onDismiss()

    interface Primary { fun onClick() }
    interface Secondary { fun onClick() }
    interface Action { fun onClick() }
    fun interface ButtonCallback : Primary
    interface DismissCallback : Secondary
}
