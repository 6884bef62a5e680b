/*
 * Raw Comparator with two modes chosen by kind. Kind 0 orders Url objects by descending prio; any
 * other value orders RegNumMask objects by maskName in natural String order. Callers must sort
 * lists of the matching type, or the casts throw ClassCastException.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.data.network.rest.connection.Url;
import ru.aldera.hivetaxidriverapp.data.network.rest.hive.RegNumMask;

public final class SortComparator implements Comparator {
    public static final SortComparator byPrio = new SortComparator(0);
    public static final SortComparator byMaskName = new SortComparator(1);
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int i = kind;
        switch (i) {
            case 0:
                Url url = (Url) o1;
                Url url2 = (Url) o2;
                int startIndex = ActivityStartHiveTaxiDriverApp.START_INDEX;
                if (url.prio > url2.prio)
                    return -1;
                // Example: prio 3 against 1 returns -1, 1 against 3 returns 1, and equal prios
                // return 0, so the higher prio sorts first.
                i = url.prio < url2.prio ? 1 : 0;
                break;
            default:
                RegNumMask mask1 = (RegNumMask) o1;
                RegNumMask mask2 = (RegNumMask) o2;
                i = mask1.maskName.compareTo(mask2.maskName);
                break;
        }

        return i;
    }
}
