/*
 * Builds the certificate screen's view by inflating its binding into the parent's context and
 * pairing it with the router's view model. A reattach request is answered by stepping back through
 * the navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import certificate.CertificateComponent
import certificate.CertificateInteractor
import certificate.CertificateViewModel
import ui.binding.CertificateBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class CertificateRouter(
    component: CertificateComponent,
) : BaseViewRouter<CertificateView, CertificateViewModel, CertificateInteractor, CertificateComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return CertificateView(
            CertificateBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context,
        )
    }

    /**
     * Navigates back first, then reports true so the caller treats the router as one that should
     * be reattached.
     */
    override fun shouldReattach(): Boolean {
        Navigation.back(this)
        return true
    }
}
