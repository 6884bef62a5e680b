/*
 * A bottom sheet that lists payment methods. It observes the view model's list of payment types
 * and inflates one clickable option row per supported type into the sheet's root. Each click
 * forwards to the matching view model action, and dismissing the sheet closes the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import ui.binding.FragmentPaymentOptionBinding
import ui.binding.FragmentPaymentsBinding
import by.bertel.berteldriver.R
import payment.PaymentItemViewData
import payment.PaymentType
import paymentsmodel.PaymentsViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class PaymentsView(viewBinding: FragmentPaymentsBinding, viewModel: PaymentsViewModel, context: Context) :
    BaseBottomSheet<FragmentPaymentsBinding, PaymentsViewModel>(viewBinding, viewModel, context) {
    override fun onCreate() {
        super.onCreate()
        // Rows are appended on each emission and earlier rows are not removed, so two emissions of
        // a two-type list give four rows.
        observe(viewModel.paymentTypes) { token: List<PaymentType> ->
            for (type: PaymentType in token)
                addPaymentMethod(type)
        }
    }

    override fun onDismissed() {
        viewModel.close()
    }

    private fun addPaymentOption(item: PaymentItemViewData, onClick: () -> Unit) {
        // With attachToParent true, the inflated row is added to binding.root at once, and the
        // binding is used only to fill it.
        FragmentPaymentOptionBinding.inflate(LayoutInflater.from(context), binding.root, true).apply {
            title.setText(item.name)
            icon.setImageResource(item.imageRes)
            root.setOnClickListener { onClick() }
        }
    }

    private fun addPaymentMethod(type: PaymentType) {
        // Types other than QIWI and CARD add no row.
        when (type) {
            PaymentType.QIWI -> {
                addPaymentOption(
                    PaymentItemViewData(
                        resources.getString(R.string.pay_qiwi_header),
                        R.drawable.ic_qiwi_logo
                    )
                ) { viewModel.payByQiwi() }
            }
            PaymentType.CARD -> {
                addPaymentOption(
                    PaymentItemViewData(
                        resources.getString(R.string.pay_visa_card),
                        R.drawable.ic_card
                    )
                ) { viewModel.payByCard() }
            }
            else -> {}
        }
    }
}
