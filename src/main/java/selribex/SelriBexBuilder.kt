package selribex

import app.sheet.ComponentProvider
import app.trip.BuilderProvider

// Описание билдера компонента и его зависимостей
interface SelriBexBuilder : ComponentProvider<SelriBexInteractor>, BuilderProvider {

  interface Builder {

    /**
     * The ID may be null and is passed on to the interactor unchanged.
     */
    fun ticketId(ticketId: Long?): Builder

    fun build(): SelriBexBuilder
  }
}
