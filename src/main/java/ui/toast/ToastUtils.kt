/*
 * Static entry point that forwards to navigation.showToast.
 */
package ui.toast

import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

object ToastUtils {
    @JvmStatic
    fun showToast(navigation: Navigation, text: Int, duration: Int) = navigation.showToast(text, duration)
}
