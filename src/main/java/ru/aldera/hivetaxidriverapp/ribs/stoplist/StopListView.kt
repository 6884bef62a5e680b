/*
 * Lists the apps in the view model's stopSet, each row showing an icon, a label and a settings
 * button handled by TagClickListener. Each new set clears the list and launches one background
 * coroutine per package. That coroutine loads the icon and label, then adds a row on the main
 * thread. A version counter keeps rows from an outdated set out of the list. Lifecycle callbacks
 * and the close button forward to the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import ui.binding.StopListAppItemBinding
import ui.binding.StopListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.ViewClickListener
import tags.TagClickListener
import tags.TicketTags

@SuppressLint("ViewConstructor")
class StopListView(
    viewBinding: StopListBinding,
    viewModel: TicketTags,
    context: Context
) : BaseFrameLayout<StopListBinding, TicketTags>(viewBinding, viewModel, context) {

    /**
     * Each updateStopList call raises this counter, and a row is added only while its version
     * still matches.
     */
    private var stopListVersion = 0

    override fun onCreate() {
        super.onCreate()
        binding.stopExitList.setOnClickListener(ViewClickListener(this))
        observe(viewModel.stopSet) {
            // A null set is ignored, so the rows already shown stay in place.
            it?.let{ updateStopList(it) }
        }
    }

    override fun onStop() {
        if (savedState != null) viewModel.onStop()
    }

    /** Shown again (the driver back in the app): the apps are checked anew, so the list closes once none is left. */
    override fun onStart() = viewModel.onStop()

    fun onCloseClicked(view: View) {
        viewModel.onClose()
    }

    private fun updateStopList(packageNames: Set<String>) {
        binding.stopList.removeAllViews()
        val version = ++stopListVersion

        packageNames.forEach { packageName ->
            // App info is loaded in the background; the item view is added on the main thread
            scope.launch(Dispatchers.Default) {
                val packageManager = context.packageManager

                val appInfo = try {
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package that is no longer installed gets no row, and the other packages
                    // still load.
                    return@launch
                }

                val icon = appInfo.loadIcon(packageManager)
                val packageLabel = appInfo.loadLabel(packageManager)

                withContext(Dispatchers.Main) {
                    // For example, set A starts version 1, then set B arrives and makes it 2
                    // before A's lookups finish, so A's rows are dropped rather than mixed with
                    // B's. Rows appear in the order their lookups finish, not in set order.
                    if (version != stopListVersion) return@withContext
                    val item = StopListAppItemBinding.inflate(
                        LayoutInflater.from(context),
                        binding.stopList,
                        true
                    )

                    item.icon.setImageDrawable(icon)
                    item.name.text = packageLabel
                    item.settings.setOnClickListener(TagClickListener(packageName, this@StopListView))
                }
            }
        }
    }
}
