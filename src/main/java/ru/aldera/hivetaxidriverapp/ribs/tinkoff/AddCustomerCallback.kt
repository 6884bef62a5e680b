/*
 * Handles the reply to the add-customer request. A failed call, a null body or an unsuccessful
 * reply only shows a long toast. Success hands control back to TinkoffView.onCustomerAdded, which
 * goes on to add a card.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.widget.Toast
import app.network.call.NetworkCall
import app.network.call.ResponseCallback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer

class AddCustomerCallback(private val view: TinkoffView) : ResponseCallback<ResponseAddCustomer> {
    override fun onFailure(call: NetworkCall<ResponseAddCustomer>, t: Throwable) {
        t.printStackTrace()
        Toast.makeText(view.getContext(), t.localizedMessage, Toast.LENGTH_LONG).show()
    }

    override fun onResponse(call: NetworkCall<ResponseAddCustomer>, response: Response<ResponseAddCustomer>) {
        val customer = response.body()
        // A null body counts as a denial, the same as Success being false.
        if (customer?.Success == true) view.onCustomerAdded() else Toast.makeText(
            view.getContext(),
            "Add customer denied",
            Toast.LENGTH_LONG
        ).show()
    }
}
