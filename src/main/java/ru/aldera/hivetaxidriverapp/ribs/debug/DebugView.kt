/*
 * Lists stored server errors and copies a chosen one, together with debug info, to the clipboard.
 * onCreate reads the saved errors, trims them to the last 100 and writes the trimmed list back on
 * a background executor. It then either shows a toast when there are none or binds them to a
 * RecyclerView through DebugListAdapter. Tapping a row calls startEmail, which moves the adapter's
 * selection highlight, builds and copies the text and confirms with a snackbar. The toolbar's back
 * button forwards to the model's goBack.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import by.bertel.berteldriver.R
import com.google.android.material.snackbar.Snackbar
import ui.binding.DebugBinding
import app.track.recorder.BackgroundExecutor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError
import strings.formatPart
import utils.collectDebugInfo
import utils.readServerErrors
import utils.writeServerErrors

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class DebugView(
    viewBinding: DebugBinding,
    viewModel: DebugInteractorContract,
    context: Context,
) : BaseFrameLayout<DebugBinding, DebugInteractorContract>(
    viewBinding, viewModel, context
) {

    /**
     * This is only initialised when there are errors to show, and startEmail is reached only from
     * this adapter's row callback, so it never runs before the adapter exists.
     */
    private lateinit var debugListAdapter: DebugListAdapter

    override fun onCreate() {
        super.onCreate()
        binding.toolbar.apply {
            setTitleText(this@DebugView.context.getString(R.string.menu_crash_item))
            setOnBackClickListener { goBackClick() }
        }
        var crashInfo = readServerErrors()
            ?.let { crash ->
                val size = crash.size
                // Entries are dropped from the front: with 130 entries, subList(0, 30) is cleared
                // and 100 remain. Clearing the sublist changes the list itself, which is then
                // written back off the main thread so the stored list is capped as well.
                if (size > 100) {
                    // Keep only the last 100 entries
                    crash.subList(0, size - 100).clear()
                    Runnable { writeServerErrors(crash) }.also {
                        BackgroundExecutor.getExecutor().submit(it)
                    }
                }
                crash
            }
        // A null result and an empty list are treated alike: only a toast is shown, and the
        // adapter and list stay unset.
        if (crashInfo.isNullOrEmpty()) {
            Toast.makeText(context, R.string.error_crash_empty, Toast.LENGTH_LONG).show()
        } else {
            debugListAdapter = DebugListAdapter(crashInfo) { crashInfoIntent, pos ->
                startEmail(crashInfoIntent, pos)
            }
            binding.recyclerView.apply {
                adapter = debugListAdapter
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
            }
        }
    }

    private fun goBackClick() {
        viewModel.goBack()
    }

    private fun startEmail(crash: ServerError, pos: Int) {
        // The old selected row is refreshed before selectedPosition changes and the new row after,
        // so the old highlight clears and the new one appears.
        debugListAdapter.run {
            notifyItemChanged(selectedPosition)
            selectedPosition = pos
        }
        debugListAdapter.notifyItemChanged(pos)
        val server = StringBuilder()
        // A zero code and an empty message are both left out, and the output of collectDebugInfo
        // always follows after a line break.
        server.append(if (crash.code == 0) "" else crash.code.toString().formatPart())
        server.append(if (crash.message.isNotEmpty()) crash.message.formatPart() else "")
        server.append("\n")
        server.append(collectDebugInfo())
        // The text is put on the system clipboard under the label "TAG".
        ClipData
            .newPlainText("TAG", server.toString())
            ?.let {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(it)
            }
        val sb = Snackbar.make(this, R.string.fragment_crash_list_message_copied, Snackbar.LENGTH_LONG)
        (sb.view.findViewById<View>(R.id.snackbar_text) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_text_primary_dark_theme))
        sb.show()
    }
}
