package navigatorapps

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R

/** An installed navigator's row: its name and whether it is the chosen one. */
class NavigatorsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val checkBox: AppCompatCheckBox = view.findViewById(R.id.cb_item_navigator_app)
    val name: AppCompatTextView = view.findViewById(R.id.tv_item_navigator_app)
}
