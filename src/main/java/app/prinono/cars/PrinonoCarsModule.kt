package app.prinono.cars

/**
 * Holds no state; the factory only takes an instance.
 */
class PrinonoCarsModule
