/*
 * Keeps three on/off flags for passenger, cargo and package in a state flow, seeded from incoming
 * tag strings. Each click flips one flag, and confirming turns the flags back into strings for the
 * callback, then asks the router to reattach. The strings in init and onConfirm must match for a
 * selection to survive a round trip.
 */
package prinono.tickettags

import app.sheet.BaseController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsRouter
import hitchhiketags.TagType
import tickettag.TicketTagsState

class TicketTagsPresenter(
    tags: List<String>?,
    private val callback: TicketTagsCallback,
): BaseController(), TicketTagsContract {

    /**
     * All flags start false, so null input leaves nothing selected.
     */
    private val _tagsState = MutableStateFlow(TicketTagsState(passenger = false, cargo = false, pkg = false))
    override val tagsState: StateFlow<TicketTagsState> = _tagsState

    init {
        // Matching is exact and case-sensitive; for example, ["Cargo", "Other"] selects only cargo
        // and drops the unknown string.
        tags?.let {
            val init = _tagsState.value
            _tagsState.value = init.copy(
                passenger = tags.contains("Passenger"),
                cargo = tags.contains("Cargo"),
                pkg = tags.contains("Package"),
            )
        }
    }

    override fun goBack() {
        // The router is cast to PrinonoTicketTagsRouter, so any other router type throws
        // ClassCastException.
        Navigation.navigateBack(requireRouter() as PrinonoTicketTagsRouter)
    }

    override fun onTagClicked(tag: TagType) {
        val old = _tagsState.value
        // Each tag type flips exactly one flag, so clicking the same tag twice restores its
        // earlier state.
        when (tag) {
            TagType.PASSENGER_CLICK -> {
                _tagsState.value = old.copy(passenger = !old.passenger)
            }
            TagType.CARGO_CLICK -> {
                _tagsState.value = old.copy(cargo = !old.cargo)
            }
            TagType.PACKAGE_CLICK -> {
                _tagsState.value = old.copy(pkg = !old.pkg)
            }
        }
    }

    override fun onConfirm() {
        // Output order is always passenger, cargo, package, whatever order the input tags had.
        val tags = buildList {
            val tagStates = _tagsState.value
            if (tagStates.passenger) add("Passenger")
            if (tagStates.cargo) add("Cargo")
            if (tagStates.pkg) add("Package")
        }
        // An empty selection reaches the callback as null rather than an empty list, the same form
        // init accepts for no tags; the reattach runs after the callback.
        callback.onTagsSelected(tags.ifEmpty { null })
        (requireRouter() as PrinonoTicketTagsRouter).shouldReattach()
    }

    interface TicketTagsCallback {
        fun onTagsSelected(tags: List<String>?)
    }
}
