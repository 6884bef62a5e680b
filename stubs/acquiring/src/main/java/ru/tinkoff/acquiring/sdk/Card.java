// Stand-in for the acquiring SDK's Card: a saved card of a customer.
package ru.tinkoff.acquiring.sdk;

public class Card {
  private final String cardId;
  private final String name;
  private final CardStatus status;

  public Card(String cardId, String name, CardStatus status) {
    this.cardId = cardId;
    this.name = name;
    this.status = status;
  }

  public String getCardId() { return cardId; }
  public String getName() { return name; }
  public CardStatus getStatus() { return status; }
}
