/*
 * Shows the paid amount and phone number on the payment success screen. Both the toolbar back
 * action and the continue button call the view model's onFinish, so either path ends the flow the
 * same way.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import by.bertel.berteldriver.R

import qiwi.QiwiSuccessViewModel as TicketTags

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

import ui.binding.DFpfinishMoneyBinding

@SuppressLint("ViewConstructor")
class QiwiSuccessView(
    digits: String,
    phone: String,
    viewBinding: DFpfinishMoneyBinding,
    viewModel: TicketTags,
    context: Context,
) : BaseFrameLayout<DFpfinishMoneyBinding, TicketTags>(viewBinding, viewModel, context) {

    private val amount: String = digits
    private val phoneNumber: String = phone

    @BindView(R.id.f_fpfinish_money_text_summa)
    lateinit var textViewSumma: TextView

    @BindView(R.id.f_fpfinish_money_text_phone)
    lateinit var textViewPhone: TextView

    @BindView(by.bertel.berteldriver.R.id.qiwi_toolbar)
    lateinit var toolbar: Toolbar

    override fun onCreate() {
        super.onCreate()
        // Binding has to happen before the toolbar and text views below are touched, because they
        // are lateinit fields that ButterKnife fills.
        ButterKnife.bind(this)

        toolbar.setTitleText(context.getString(by.bertel.berteldriver.R.string.pay_qiwi_header))

        toolbar.setOnBackClickListener { viewModel.onFinish() }

        // Joins the amount and the fixed suffix with one space, so an amount of 150 is shown as
        // 150 followed by the suffix; the amount string is used as given, with no number
        // formatting.
        val s = String.format("%s %s", amount, "руб")

        textViewSumma.text = s
        textViewPhone.text = phoneNumber
    }


    @OnClick(R.id.b_fpfinish_money_continiue)
    fun onFinishClick() {
        viewModel.onFinish()
    }
}
