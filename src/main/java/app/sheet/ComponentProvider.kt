/*
 * Exposes the controller instance that a Router reads as its interactor.
 */
package app.sheet

interface ComponentProvider<I : BaseController> {
    val component: I
}
