package config

import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** The card-payment gateway's terminal credentials, given per build in res/values/strings_money.xml. */
object CardConst {
    val terminalKey: String get() = Navigation.getAppContext().getString(R.string.card_terminal_key)
    val password: String get() = Navigation.getAppContext().getString(R.string.card_terminal_password)
    val publicKey: String get() = Navigation.getAppContext().getString(R.string.card_public_key)
}
