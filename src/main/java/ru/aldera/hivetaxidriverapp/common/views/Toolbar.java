/*
 * Builds the bar in code as a horizontal LinearLayout with three children, added in order: the
 * navigation icon, the title and the action icon. The title has zero width and weight 1, so it
 * takes whatever space the two square icons leave. Most setters are aliases that forward to a few
 * core ones, so the behaviour of each group is decided in one place.
 */
package ru.aldera.hivetaxidriverapp.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.bertel.berteldriver.R;

/**
 * The screens' app bar: a navigation (back) button on the left, the title, and an action button on the right
 * that shows once it has an icon.
 */
public class Toolbar extends LinearLayout {

    /**
     * A no-argument callback; setOnBackClickListener wraps it in a View.OnClickListener on the
     * navigation icon, so it never sees the clicked view.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }

    private final ImageView navigation;
    private final TextView titleView;
    private final ImageView action;

    public Toolbar(Context context) {
        this(context, null);
    }

    /**
     * Both icons are squares of the _40sdp dimension. The title is kept to a single line inside
     * the space left between them.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        navigation = new ImageView(context);
        navigation.setImageResource(R.drawable.ic_arrow_back);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        action = new ImageView(context);
        // The action starts GONE, so it takes no width and the title reaches the right edge until
        // setActionIcon is called.
        action.setVisibility(GONE);
        int size = getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp);
        addView(navigation, new LayoutParams(size, size));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(action, new LayoutParams(size, size));
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The int is read as a string resource id, not as a number to display.
     */
    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleText(int titleRes) {
        setTitle(titleRes);
    }

    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    /**
     * Replaces the back arrow that the constructor sets by default.
     */
    public void setNavigationIcon(int iconRes) {
        navigation.setImageResource(iconRes);
    }

    public void setOnNavigationClickListener(View.OnClickListener listener) {
        navigation.setOnClickListener(listener);
    }

    /**
     * A view keeps only one click listener, so every back alias and setLeftAction overwrite each
     * other on the navigation icon, and the last one set wins.
     */
    public void setOnBackClickListener(OnBackClickListener listener) {
        setOnNavigationClickListener(v -> listener.onBackClick());
    }

    public void setOnBackListener(OnBackClickListener listener) { setOnBackClickListener(listener); }

    public void setBackListener(OnBackClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setBackClickListener(OnBackClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setListener(OnBackClickListener listener) {
        setOnBackClickListener(listener);
    }

    public void setLeftAction(View.OnClickListener listener) {
        setOnNavigationClickListener(listener);
    }

    /**
     * Setting an icon is what makes the action visible; later calls only swap the image.
     */
    public void setActionIcon(int iconRes) {
        action.setImageResource(iconRes);
        action.setVisibility(VISIBLE);
    }

    public void setIconRes(int iconRes) {
        setActionIcon(iconRes);
    }

    /**
     * This can be called before an icon is set, but the action takes taps only once setActionIcon
     * has shown it.
     */
    public void setOnActionClickListener(View.OnClickListener listener) {
        action.setOnClickListener(listener);
    }

    public void setRightAction(View.OnClickListener listener) {
        setOnActionClickListener(listener);
    }
}
