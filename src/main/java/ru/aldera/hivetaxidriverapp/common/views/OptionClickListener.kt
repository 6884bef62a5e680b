package ru.aldera.hivetaxidriverapp.common.views

import android.view.View
import app.options.OptionsAdapter
import options.model.CarOption as Option

/**
 * Option Click Listener: a row's tap switches its option; a disabled option takes none
 */
class OptionClickListener(private val option: Option, private val adapter: OptionsAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!option.isDisabled) adapter.onCheckedChangeListener.invoke(option.id)
    }
}
