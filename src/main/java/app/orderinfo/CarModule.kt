/*
 * Empty class; CarFactory takes one as its first argument.
 */
package app.orderinfo

class CarModule
