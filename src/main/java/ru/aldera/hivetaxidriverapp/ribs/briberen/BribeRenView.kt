package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.bertel.berteldriver.R

import ui.binding.BribeRenBinding as EditAddressListBinding

import app.briberen.BribeRenPresenter

import java.util.Collections

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/**
 * The constructor takes a binding and a presenter, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class BribeRenView(
    viewBinding: EditAddressListBinding,
    viewModel: BribeRenPresenter,
    context: Context
) : BaseFrameLayout<EditAddressListBinding, BribeRenPresenter>(viewBinding, viewModel, context),
    EditAddressAdapter.EditAddressListener {

    private var adapter: EditAddressAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate() {
        super.onCreate()

        binding.run {

            toolbar.apply {
                setOnBackClickListener { onCloseClick(this@BribeRenView) }
                setTitle(R.string.t_other_change_route)
            }

            // The adapter must exist before observe below, which dereferences it with !!.
            adapter = EditAddressAdapter(this@BribeRenView, viewModel.isEditable())
            with(list) {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = this@BribeRenView.adapter
                setHasFixedSize(true)
            }

            // Dragging starts only from onDragStarted, because long-press drag and swipe are both
            // disabled in ItemDragCallback.
            itemTouchHelper = ItemTouchHelper(ItemDragCallback()).apply {
                attachToRecyclerView(binding.list)
            }
        }

        observe(viewModel.addressesFlow) {
            adapter!!.setAddresses(it)
        }

        binding.chooseButton.setOnClickListener { onAddClick(this, it) }
    }

    override fun onAddRequested() {
        viewModel.openEditor()
    }

    override fun onRemoveAt(index: Int) {
        viewModel.removeAddressAt(index)
    }

    override fun onDragStarted(holder: RecyclerView.ViewHolder?) {
        // This requires a non-null holder and an itemTouchHelper created in onCreate; otherwise it
        // throws.
        itemTouchHelper!!.startDrag(holder!!)
    }

    inner class ItemDragCallback : ItemTouchHelper.Callback() {

        override fun isLongPressDragEnabled(): Boolean = false

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // START|END are declared as swipe flags, but isItemViewSwipeEnabled is false, so only
            // vertical drags happen.
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                ItemTouchHelper.START or ItemTouchHelper.END
            )
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            // no move onto the first position or onto the position right after the addresses
            if (toPos == 0 || toPos == viewModel.addresses.size) return false

            // The presenter's list is mutated in place and notifyItemMoved keeps the rows in step
            // with it. ItemTouchHelper reports one adjacent step at a time, so a drag from 1 to 3
            // becomes swaps 1↔2 then 2↔3.
            Collections.swap(viewModel.addresses, viewHolder.adapterPosition, target.adapterPosition)
            adapter!!.notifyItemMoved(fromPos, toPos)

            return true
        }
    }

    companion object {
        @JvmStatic
        fun onAddClick(view: BribeRenView, it: View) {
            view.viewModel.confirm()
        }

        @JvmStatic
        fun onCloseClick(view: BribeRenView) {
            view.viewModel.onBackPressed()
        }

    }
}
