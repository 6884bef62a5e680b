package certificate

import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import javax.inject.Provider

/** Hands out the certificate screen's builder (the home component implements it). */
interface CertificateParent {
    val certificateBuilder: CertificateComponent.Builder
}

interface CertificateComponent : ComponentProvider<CertificateInteractor> {
    interface Builder {
        fun build(): CertificateComponent
    }
}

interface CertificateViewModel : BaseContract {
    fun getDriverName(): String?
}

/** The certificate shows the driver's name, read when the view is built. */
class CertificateInteractor(private val driverName: Provider<String?>) : BaseController(), CertificateViewModel {
    override fun getDriverName(): String? = driverName.get()
}

class CertificateComponentImpl(driverName: Provider<String?>) : CertificateComponent {
    override val component = CertificateInteractor(driverName)

    class Builder(private val driverName: Provider<String?>) : CertificateComponent.Builder {
        override fun build(): CertificateComponent = CertificateComponentImpl(driverName)
    }
}
