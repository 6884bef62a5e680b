/*
 * Empty class with no members; NewsInteractorFactory takes an instance.
 */
package app.news

class NewsModule
