/*
 * Builds a DefaultDialogRouter for a component and sets its tag before returning it. create only
 * delegates to createRouter, so both methods give the same result.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans;

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogRouter;

import dialog.DefaultDialogComponent;

public final class DefaultDialogRouterFactory {
    public static DefaultDialogRouter createRouter(DefaultDialogComponent component, String tag) {
        DefaultDialogRouter router = new DefaultDialogRouter(component);
        router.setTag(tag);
        return router;
    }

    public static DefaultDialogRouter create(DefaultDialogComponent component, String tag) {
        return createRouter(component, tag);
    }
}
