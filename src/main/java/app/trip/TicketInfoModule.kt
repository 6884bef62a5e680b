/*
 * Empty class handed to the factory as the screen's module.
 */
package app.trip

class TicketInfoModule
