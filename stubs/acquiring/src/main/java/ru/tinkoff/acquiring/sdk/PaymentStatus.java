// Stand-in for the acquiring SDK's PaymentStatus: how a payment ended.
package ru.tinkoff.acquiring.sdk;

public enum PaymentStatus { CONFIRMED, REJECTED }
