/*
 * Binds a fixed list of operations to rows inflated from item_transaction. Date and earnings are
 * always shown, and the payment lines only when withDetails is set. A row tap passes the
 * operation's id to onClick.
 */
package transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R

/** Rows of the operations list; a tap passes the operation id on. The ids are stable. */
class TransactionsAdapter(
    private val items: List<OperationItem>,
    val onClick: (Long) -> Unit,
) : RecyclerView.Adapter<TransactionsAdapter.Holder>() {

    override fun getItemCount() = items.size

    /**
     * Returns the operation's own id. RecyclerView uses it only when stable ids are enabled on the
     * adapter.
     */
    override fun getItemId(position: Int) = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.date.text = item.date
        holder.earnings.text = item.earnings
        // Set on each bind in both directions, since a recycled row may come from one whose
        // details were shown.
        holder.details.visibility = if (item.withDetails) View.VISIBLE else View.GONE
        // Null parts are dropped before joining. With only paymentTypeName the text is that name
        // alone, with both it is the name and the submission on two lines, and with neither it is
        // empty.
        holder.details.text = listOfNotNull(item.paymentTypeName, item.paymentSubmission).joinToString("\n")
        // The id is captured per bind so a recycled row reports its current operation.
        holder.itemView.setOnClickListener { onClick(item.id) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.tv_transaction_date)
        val earnings: TextView = view.findViewById(R.id.tv_transaction_earnings)
        val details: TextView = view.findViewById(R.id.tv_transaction_details)
    }
}
