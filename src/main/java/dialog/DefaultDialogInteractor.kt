package dialog

import app.dialog.config.DialogConfig
import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter

/**
 * subtitle is the heading, title the message, description and footer the two buttons' texts. Every answer
 * closes the dialog before its callback runs; a disabled dialog ignores back and outside taps.
 */
class DefaultDialogInteractor(private val config: DialogConfig) : BaseController(), DialogListener, DefaultDialogPresenter {

    override fun getTitle() = config.subtitle
    override fun getMessage() = config.title
    override fun getPositiveText() = config.description
    override fun getNegativeText() = config.footer

    private fun close() = requireRouter<DefaultDialogRouter>().closeDialog()

    override fun onPositiveClick() {
        close()
        config.primaryAction?.onClick()
    }

    override fun onNegativeClick() {
        close()
        config.secondaryAction?.onClick()
    }

    override fun onDismiss() {
        if (!config.isEnabled) return
        close()
        config.action?.onClick()
    }
}
