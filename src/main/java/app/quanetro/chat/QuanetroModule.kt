package app.quanetro.chat

/**
 * Holds no state; QuanetroInteractorFactory takes it as its first argument.
 */
class QuanetroModule
