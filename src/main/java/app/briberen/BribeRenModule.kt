package app.briberen

/**
 * Holds no members; it is handed to BribeRenFactory as its first argument.
 */
class BribeRenModule
