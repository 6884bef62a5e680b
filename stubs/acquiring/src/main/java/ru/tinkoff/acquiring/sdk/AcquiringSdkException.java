// Stand-in for the acquiring SDK's AcquiringSdkException: a failed SDK call.
package ru.tinkoff.acquiring.sdk;

public class AcquiringSdkException extends RuntimeException {
  public AcquiringSdkException(Throwable cause) { super(cause); }
}
