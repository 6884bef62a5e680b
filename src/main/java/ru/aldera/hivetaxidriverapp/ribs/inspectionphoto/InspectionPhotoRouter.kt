/*
 * Routes the photo capture screen that InspectionRouter pushes: it builds the view from the
 * binding and interaction view model and closes itself by detaching from Navigation. It can also
 * show a camera permission dialog, but only when the current activity is a MainActivity; otherwise
 * the call does nothing. Both dialog buttons first close the photo screen. The primary button then
 * opens the app's system settings page through the activity's startLauncher.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspectionphoto

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import dialog.DialogBuilder
import dialog.DialogListener
import app.dialog.config.DialogConfig
import app.inspection.photo.InspectionPhotoComponent
import app.inspection.photo.InspectionPhotoInteraction
import app.inspection.photo.InspectionPhotoInteractor
import app.sheet.ViewGroupContract
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ui.binding.InspectionPhotoBinding

class InspectionPhotoRouter(
    component: InspectionPhotoComponent
) : BaseViewRouter<InspectionPhotoView, InspectionPhotoInteraction, InspectionPhotoInteractor, InspectionPhotoComponent>(component) {

    override fun createView(parent: ViewGroup): ViewGroupContract = InspectionPhotoView(
        viewBinding = InspectionPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        photoViewModel = viewModel,
        context = parent.context
    )

    override fun shouldReattach(): Boolean {
        Navigation.detach(this)
        return true
    }

    /**
     * Uses a getter, so the activity is read again on every access rather than stored.
     */
    val currentActivity get() = androidApp.currentActivity

    /**
     * Closing is the same as a reattach request: the router is detached and true is returned.
     */
    fun closeScreen() = shouldReattach()

    fun showCameraPermissionDialog() {
        val activity = Navigation.currentActivity()
        // With any other activity, or none, no dialog appears and nothing is reported back.
        if (activity is MainActivity) {
            val context = activity
            val dialogConfig = DialogConfig(
                title = context.getString(R.string.dialog_camera_permission_message),
                description = context.getString(R.string.dialog_enable_location_positive_button),
                footer = context.getString(android.R.string.cancel),
                primaryAction = object : DialogListener.Primary {
                    override fun onClick() {
                        // The photo screen is removed before the settings page is launched.
                        shouldReattach()
                        // Opens the app's system settings page so the camera permission can be granted
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${context.packageName}")
                        )
                        context.startLauncher.launch(intent)
                    }
                },
                secondaryAction = object : DialogListener.Secondary {
                    override fun onClick() {
                        // Cancel only closes the photo screen and launches nothing.
                        shouldReattach()
                    }
                },
                enabled = false
            )
            val router = DefaultDialogRouterFactory.createRouter(
                DialogBuilder.build(
                    componentInstance,
                    dialogConfig
                ),
                "DialogNeedCameraPermission"
            )
            router.interactor.attachRouter(router)
            Navigation.push(router, true)
        }
    }
}
