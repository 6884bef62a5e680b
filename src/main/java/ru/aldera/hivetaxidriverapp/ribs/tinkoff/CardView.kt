package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.View
import ru.tinkoff.acquiring.sdk.Card

/** A saved card's row: the card and its selection mark. */
class CardView(val card: Card, val selected: View)
