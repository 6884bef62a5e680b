/*
 * Forwards a view's layout changes to one of two static handlers chosen by variant. Variants 0 and
 * 1 go to the ChatRecyclerView handler, and any other value goes to PreviewView.a. Each
 * constructor stores the target that the matching branch casts back.
 */
package app.preview;

import android.view.View;

import androidx.camera.view.PreviewView;

import ru.aldera.hivetaxidriverapp.ribs.chat.recycler.ChatRecyclerView;

/**
 * Универсальный слушатель OnLayoutChangeListener для двух компонентов.
 * variant 0 и 1 -> ChatRecyclerView.scrollToBottomIfNeeded
 * прочие -> PreviewView.a
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int variant;
    public final Object target;

    // Конструктор для ChatRecyclerView (вариант 0 или 1 — оба вызывают ChatRecyclerView.scrollToBottomIfNeeded)
    public LayoutChangeListener(ChatRecyclerView recycler, int variant) {
        // variant must be 0 or 1 here. Any other value takes the default branch, whose cast of a
        // ChatRecyclerView to PreviewView throws ClassCastException.
        this.variant = variant;
        this.target = recycler;
    }

    // Конструктор для PreviewView (вариант 2)
    public LayoutChangeListener(PreviewView previewView) {
        // Fixed at 2 so every callback reaches the default branch, which expects a PreviewView
        // target.
        this.variant = 2;
        this.target = previewView;
    }

    @Override
    public void onLayoutChange(View source,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Every argument, including the old and new bounds, is passed on unchanged. Variants 0 and
        // 1 end in the same call.
        switch (variant) {
            case 0:
                ChatRecyclerView.scrollToBottomIfNeeded((ChatRecyclerView) target,
                        source, left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 1:
                ChatRecyclerView.scrollToBottomIfNeeded((ChatRecyclerView) target,
                        source, left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
                break;
            default: // 2
                PreviewView.a((PreviewView) target,
                        source, left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }

}
