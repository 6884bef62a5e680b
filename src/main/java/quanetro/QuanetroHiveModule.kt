/*
 * Empty type passed to QuanetroHiveInteractorFactory's create and constructor.
 */
package quanetro

class QuanetroHiveModule
