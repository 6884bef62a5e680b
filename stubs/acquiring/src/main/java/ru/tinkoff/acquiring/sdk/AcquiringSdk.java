// Stand-in for the acquiring SDK's AcquiringSdk: card lists kept in memory per customer (empty unless a test adds a
// card), card removal; nothing is ever paid and no card is attached through it.
package ru.tinkoff.acquiring.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcquiringSdk {
  private static final Map<String, List<Card>> CARDS = new HashMap<>();
  private static boolean debug;

  public AcquiringSdk(String terminalKey, String password, String publicKey) {}

  public static void setDebug(boolean enabled) { debug = enabled; }

  /** For tests: gives the customer a card. */
  public static synchronized void addCard(String customerKey, Card card) {
    CARDS.computeIfAbsent(customerKey, key -> new ArrayList<>()).add(card);
  }

  public synchronized Card[] getCardList(String customerKey) {
    List<Card> cards = CARDS.get(customerKey);
    return cards == null ? new Card[0] : cards.toArray(new Card[0]);
  }

  public synchronized void removeCard(String customerKey, String cardId) {
    List<Card> cards = CARDS.get(customerKey);
    if (cards == null || !cards.removeIf(card -> card.getCardId().equals(cardId))) {
      throw new AcquiringSdkException(new IllegalArgumentException("No card " + cardId));
    }
  }

  /** The attach-card form: the stand-in attaches nothing. */
  public boolean attachCard(String customerKey) { return false; }

  /** Pays with a saved card: the stand-in answers unpaid. */
  public PaymentStatus pay(String orderId, double amount, String title, String description, String cardId, String customerKey) {
    return PaymentStatus.REJECTED;
  }
}
