/*
 * Routes the inspection screen: it builds the screen's view and pushes child screens onto the
 * shared Navigation stack, which are the per-photo capture screen and two result dialogs. Each
 * child is opened the same way: build a component, create its router, attach that router to its
 * interactor, then push it. The photo screen gets this screen's interactor as its result callback.
 * For that to work, the interactor must implement InspectionPhotoInteractor.PhotoCallback and the
 * component must implement ComponentBuilderProvider, or the casts throw ClassCastException.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import android.view.LayoutInflater
import android.view.ViewGroup
import dialog.DialogBuilder
import dialog.DialogListener
import app.dialog.config.DialogConfig
import app.inspection.InspectionComponent
import app.inspection.InspectionInputPort
import app.inspection.InspectionInteractor
import app.inspection.photo.ComponentBuilderProvider
import app.inspection.photo.InspectionPhotoInteractor
import app.sheet.ViewGroupContract
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import ui.binding.InspectionBinding

class InspectionRouter(
    component: InspectionComponent
) : BaseViewRouter<InspectionView, InspectionInputPort, InspectionInteractor, InspectionComponent>(component) {

    override fun createView(parent: ViewGroup): ViewGroupContract = InspectionView(
        viewBinding = InspectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        viewModel = viewModel,
        context = parent.context
    )

    /**
     * A reattach request detaches this router from Navigation, then reports true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.detach(this)
        return true
    }

    /**
     * photoType is passed unchanged into the child component, and each call builds a fresh
     * component and router.
     */
    fun openInspectionPhoto(photoType: Byte) {
        val component = (componentInstance as ComponentBuilderProvider).componentBuilder()
            .setPhotoType(photoType)
            .setCallback(interactor as InspectionPhotoInteractor.PhotoCallback)
            .build()
        val router = InspectionPhotoRouter(component)
        // Every push in these routers binds the router to its interactor first.
        router.interactor.attachRouter(router)
        Navigation.push(router, true)
    }

    /**
     * Shows the success dialog, whose only action sends the user back to the home screen.
     */
    fun showPhotoSentDialog() {
        val context = Navigation.currentContext()
        val dialogConfig = DialogConfig(
            title = context.getString(R.string.dialog_send_photo_complete),
            description = context.getString(R.string.ok),
            primaryAction = HomeRedirectListener,
            enabled = false
        )
        // The string is the tag that identifies this dialog's router.
        val router = DefaultDialogRouterFactory.createRouter(
            DialogBuilder.build(
                componentInstance,
                dialogConfig
            ),
            "DialogSendPhotoComplete"
        )
        router.interactor.attachRouter(router)
        Navigation.push(router, true)
    }

    /**
     * Unlike the success dialog, no primaryAction is set, so the code here attaches no navigation
     * to the button.
     */
    fun showPhotoErrorDialog() {
        val context = Navigation.currentContext()
        val dialogConfig = DialogConfig(
            title = context.getString(R.string.dialog_send_photo_error),
            description = context.getString(R.string.ok),
            enabled = false
        )
        val router = DefaultDialogRouterFactory.createRouter(
            DialogBuilder.build(
                componentInstance,
                dialogConfig
            ),
            "DialogSendPhotoError"
        )
        router.interactor.attachRouter(router)
        Navigation.push(router, true)
    }

    /**
     * This stateless singleton can be shared by every success dialog; the home target is matched
     * by the HomeRouter class's simple name, so renaming that class changes the key.
     */
    private object HomeRedirectListener : DialogListener.Primary {

        override fun onClick() {
            Navigation.navigateTo(HomeRouter::class.java.simpleName)
        }
    }
}
