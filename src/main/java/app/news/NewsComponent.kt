/*
 * Component interface tied to NewsInteractor through ComponentProvider, built by its nested
 * Builder.
 */
package app.news

import app.sheet.ComponentProvider

interface NewsComponent : ComponentProvider<NewsInteractor> {
	interface Builder {
		fun build() : NewsComponent
	}
}
