/*
 * Declares an empty module class that ReadNewsInteractorFactory takes.
 */
package app.readnews

class ReadNewsModule
