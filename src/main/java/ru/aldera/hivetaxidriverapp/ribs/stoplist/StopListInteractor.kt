/*
 * Compares the configured package names with the installed apps and publishes the ones found in
 * stopSet. Once none remain, it closes its own router.
 */
package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.content.pm.PackageManager
import app.sheet.BaseController
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import tags.TicketTags

/**
 * Shows which apps of the block list are installed; the screen stays until none is left, and its exit
 * button closes the app.
 */
class StopListInteractor(private val packages: List<String>) : BaseController(), TicketTags {
    private val router get() = requireRouter<StopListRouter>()

    /**
     * Null until the first check; after that, the set of listed packages that are installed.
     */
    override val stopSet = MutableStateFlow<Set<String>?>(null)

    override fun didBecomeActive() = check()

    override fun onStop() = check()

    override fun onClose() {
        Navigation.getActivity()?.finishAffinity()
    }

    private fun check() {
        val pm = Navigation.getAppContext().packageManager
        // Names are trimmed and blanks dropped, so [" a ", ""] checks only "a".
        val installed = packages.map { it.trim() }.filter { it.isNotEmpty() && isInstalled(pm, it) }.toSet()
        stopSet.value = installed
        // The hasRouter test skips closing a router that is already gone.
        if (installed.isEmpty() && Navigation.hasRouter(router.tag)) Navigation.close(router)
    }

    private fun isInstalled(pm: PackageManager, name: String) =
        try { pm.getApplicationInfo(name, 0); true } catch (e: PackageManager.NameNotFoundException) { false }
}
