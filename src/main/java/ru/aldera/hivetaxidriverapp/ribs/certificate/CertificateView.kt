/*
 * Shows a certificate page in a web view, built from an HTML template in the app's assets. The
 * template is read whole, the driver's name from the view model is HTML-escaped and put into the
 * template's name placeholder, and the result is loaded with UTF-8 encoding.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import certificate.CertificateViewModel
import ui.binding.CertificateBinding
import java.io.IOException
import java.io.InputStream
import java.util.Scanner
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class CertificateView(
    viewBinding: CertificateBinding,
    viewModel: CertificateViewModel,
    context: Context,
) : BaseFrameLayout<CertificateBinding, CertificateViewModel>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()


        // A failure to open the asset is only logged and turns into null, so the screen stays
        // blank rather than crashing.
        val ins: InputStream? = try {
            resources.assets.open("covidcertificate.html")
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        if (ins == null) return


        val scanner = Scanner(ins)
        // `nextLine` drops line terminators, so each line gets a trailing space; this keeps words
        // on adjacent lines from running together in the markup.
        val builder = StringBuilder(1000)
        while (scanner.hasNext()) {
            builder.append(scanner.nextLine())
            builder.append(" ")
        }
        scanner.close()


        // Put the driver's name into the empty placeholder of the template
        val html: String = builder.toString().replace(
            "<b class=\"drivername\"></b>",
            String.format("<b class=\"drivername\">%s</b>", TextUtils.htmlEncode(viewModel.getDriverName().toString()))
        )

        with(binding.webView) {
            settings.defaultTextEncodingName = "utf-8"
            // An empty base URL and history URL are passed, and the charset is given both in the
            // MIME type and as the encoding argument.
            loadDataWithBaseURL("", html, "text/html; charset=utf-8", "utf-8", "")
        }
    }
}
