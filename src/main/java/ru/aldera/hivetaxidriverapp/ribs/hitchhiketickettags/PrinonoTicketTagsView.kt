/*
 * Shows one switch row per TagType inside a bottom sheet and keeps those switches in step with the
 * view model's tagsState. In onCreate, each row is inflated and seeded from the current state
 * value. Its click is then wired to onTagClicked, and the row is stored in tagViews. After that,
 * the state flow is observed so later changes reach updateTagStates. Confirm calls onConfirm, and
 * dismissing the sheet calls goBack.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags

import android.annotation.SuppressLint
import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import by.bertel.berteldriver.R
import ui.binding.HitchhikeTicketTagsBinding
import ui.binding.TagItemBinding
import app.theme.isPortrait
import hitchhiketags.TagType
import tickettag.TicketTagsState
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import prinono.tickettags.TicketTagsContract

@SuppressLint("ViewConstructor")
class PrinonoTicketTagsView(viewBinding: HitchhikeTicketTagsBinding, viewModelTicket: TicketTagsContract, context: Context) :
    BaseBottomSheet<HitchhikeTicketTagsBinding, TicketTagsContract>(viewBinding, viewModelTicket, context) {

    /**
     * Empty until onCreate fills it with one row per TagType; updateTagStates depends on it being
     * filled first.
     */
    private val tagViews = ArrayMap<TagType, TagItemBinding>()

    override fun onCreate() {
        super.onCreate()

        // The current value is read once so the rows start with the right state; later changes
        // come through observe below.
        val tags = viewModel.tagsState.value

        TagType.values().forEach { tagType ->
            val tagViewBinding = TagItemBinding.inflate(LayoutInflater.from(context), binding.llPrinonoTicketTags, true)
            val text: String
            val tick: Boolean
            // The when covers every TagType, so text and tick are always assigned; a new TagType
            // needs its own branch here.
            when (tagType) {
                TagType.PASSENGER_CLICK -> {
                    text = resources.getString(R.string.prinono_tag_passenger)
                    tick = tags.isPassenger
                }
                TagType.CARGO_CLICK -> {
                    text = resources.getString(R.string.prinono_tag_cargo)
                    tick = tags.isCargo
                }
                TagType.PACKAGE_CLICK -> {
                    text = resources.getString(R.string.prinono_tag_package)
                    tick = tags.isPackage
                }
            }
            tagViewBinding.tvTag.text = text
            tagViewBinding.sbTag.setCheckedImmediatelyNoEvent(tick)
            // Each click sends only the tag type; the view model changes tagsState, and the
            // observer then updates the switch.
            tagViewBinding.root.setOnClickListener { viewModel.onTagClicked(tagType) }
            tagViews[tagType] = tagViewBinding
        }

        binding.btnConfirm.setOnClickListener { viewModel.onConfirm() }
        observe(viewModel.tagsState) { updateTagStates(it) }
    }

    private fun updateTagStates(tags: TicketTagsState) {
        // Returns without changes if any row is missing, as it would be if called before onCreate
        // finished.
        val tagPassenger = tagViews[TagType.PASSENGER_CLICK] ?: return
        val tagCargo = tagViews[TagType.CARGO_CLICK] ?: return
        val tagPackage = tagViews[TagType.PACKAGE_CLICK] ?: return

        tagPassenger.sbTag.setCheckedNoEvent(tags.isPassenger)
        tagCargo.sbTag.setCheckedNoEvent(tags.isCargo)
        tagPackage.sbTag.setCheckedNoEvent(tags.isPackage)
    }

    fun onTagClicked(tag: TagType, v: View?) = viewModel.onTagClicked(tag)

    fun onApplyClicked(v: View?) = viewModel.onConfirm()

    override fun onDismissed() = viewModel.goBack()

    override fun getTopOffset(): Int
        = if (isPortrait()) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        } else {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
        }

}
