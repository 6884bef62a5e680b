/*
 * Runs on each global layout pass of the tree it is registered on and calls a BaseBottomSheet
 * static action for sheet. The listener never unregisters itself, so the action repeats until the
 * caller removes it.
 */
package app.sheet;

import android.view.ViewTreeObserver;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet;

/**
 * Объединённый OnGlobalLayoutListener для BottomSheet; действие выбирается по kind.
 */
public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind; // 0 = fadeInBackdrop, иначе onLayoutHidden
    public final BaseBottomSheet sheet;

    public BottomSheetLayoutListener(BaseBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0:
                BaseBottomSheet.fadeInBackdrop(sheet);
                break;
            default:
                BaseBottomSheet.onLayoutHidden(sheet);
                break;
        }
    }
}
