package app.widgets

import android.view.View
import app.obnobex.model.ClickAction

/**
 * Передаёт нажатие в колбэк адаптера: код фильтра выбирается по [action], действие всегда CLEAR
 */
class ActionClickListener(
    val adapter: PrinonoAdapter,
    val action: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (action) {
      0 -> adapter.onFilterSelected?.invoke(4, ClickAction.CLEAR)
      1 -> adapter.onFilterSelected?.invoke(2, ClickAction.CLEAR)
      // Maps action 0, 1, 2, 3 to filter codes 4, 2, 0, 1; any other action, negative included,
      // gives 3.
      2 -> adapter.onFilterSelected?.invoke(0, ClickAction.CLEAR)
      3 -> adapter.onFilterSelected?.invoke(1, ClickAction.CLEAR)
      else -> adapter.onFilterSelected?.invoke(3, ClickAction.CLEAR)
    }
  }

}
