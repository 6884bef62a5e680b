// Stand-in for the acquiring SDK's CardStatus.
package ru.tinkoff.acquiring.sdk;

public enum CardStatus { ACTIVE, INACTIVE, DELETED }
