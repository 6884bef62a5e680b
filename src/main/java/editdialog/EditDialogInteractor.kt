/*
 * Routes each dialog event to the matching action from EditDialogArgs; whenever that action
 * returns true, the interactor calls shouldReattach on the router obtained through requireRouter.
 * A false result leaves the router untouched.
 */
package editdialog

import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter

class EditDialogInteractor(override val args: EditDialogArgs) : BaseController(),
        EditDialogEvents {

    private inline val router get() = requireRouter<EditDialogRouter>()

    override fun onSubmit(value: String) {
        if (args.onOkAction.onSubmit(value)) {
            router.shouldReattach()
        }
    }

    override fun onCancel() {
        if (args.onCancelAction.onCancel()) {
            router.shouldReattach()
        }
    }

    override fun onDismiss() {
        if (args.onDismissAction.onDismiss()) {
            router.shouldReattach()
        }
    }
}
