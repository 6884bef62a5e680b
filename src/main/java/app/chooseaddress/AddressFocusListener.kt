/*
 * Reacts to focus changes on the address input. Gaining focus shows the address list and opens the
 * keyboard. Losing focus hides both and moves focus to the toolbar.
 */
package app.chooseaddress

import android.view.View
import ui.binding.ViewChooseAddressBinding
import app.theme.hideKeyboard
import app.theme.showKeyboard
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView

class AddressFocusListener(
    private val view: ChooseAddressView,
    private val binding: ViewChooseAddressBinding
) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            view.hideKeyboard()
            binding.llChooseAddressAddressesListContainer.visibility = View.GONE
            // Moves focus onto the toolbar so the address input stays unfocused.
            binding.toolbarChooseAddress.requestFocus()
        } else {
            binding.llChooseAddressAddressesListContainer.visibility = View.VISIBLE
            binding.etChooseAddress.showKeyboard()
        }
    }
}
