/*
 * Binds item_prinono_filter, a row of five selectors for origin, destination, date, time and tags.
 * Each selector has five views: a FrameLayout container, a title or icon, a value TextView, an
 * arrow ImageView and a clear View. That gives twenty-five child fields plus the LinearLayout
 * root. inflate creates the row and passes it to bind. bind looks up the children in group order
 * and either returns a binding holding all of them or throws, naming the first id it could not
 * find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binding for R.layout.item_prinono_filter.
 */
public final class FilterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers can use LinearLayout methods without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of five origin views. Every selector group is looked up as container, title or icon,
   * value, arrow, clear.
   */
  @NonNull
  public final FrameLayout originSelect;

  /**
   * The origin and destination groups carry a title TextView in this slot, where date, time and
   * tags carry an icon ImageView.
   */
  @NonNull
  public final TextView originTitle;

  @NonNull
  public final TextView originValue;

  @NonNull
  public final ImageView originArrow;

  /**
   * Declared as plain View, so any widget with this id is accepted without a cast failure. The
   * same holds for the other four clear fields.
   */
  @NonNull
  public final View originClear;

  @NonNull
  public final FrameLayout destinationSelect;

  @NonNull
  public final TextView destinationTitle;

  @NonNull
  public final TextView destinationValue;

  @NonNull
  public final ImageView destinationArrow;

  @NonNull
  public final View destinationClear;

  /**
   * The date, time and tags groups start with an icon rather than a title, so their second lookup
   * is read as ImageView.
   */
  @NonNull
  public final FrameLayout dateSelect;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final ImageView dateArrow;

  @NonNull
  public final View dateClear;

  @NonNull
  public final FrameLayout timeSelect;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final ImageView timeArrow;

  @NonNull
  public final View timeClear;

  @NonNull
  public final FrameLayout tagsSelect;

  @NonNull
  public final ImageView tagsIcon;

  @NonNull
  public final TextView tagsValue;

  @NonNull
  public final ImageView tagsArrow;

  @NonNull
  public final View tagsClear;

  /**
   * Arguments are positional and many share a type, so a reordered call still compiles. Keep them
   * matched to the argument list in bind's return statement.
   */
  private FilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout originSelect,
      @NonNull TextView originTitle,
      @NonNull TextView originValue,
      @NonNull ImageView originArrow,
      @NonNull View originClear,
      @NonNull FrameLayout destinationSelect,
      @NonNull TextView destinationTitle,
      @NonNull TextView destinationValue,
      @NonNull ImageView destinationArrow,
      @NonNull View destinationClear,
      @NonNull FrameLayout dateSelect,
      @NonNull ImageView dateIcon,
      @NonNull TextView dateValue,
      @NonNull ImageView dateArrow,
      @NonNull View dateClear,
      @NonNull FrameLayout timeSelect,
      @NonNull ImageView timeIcon,
      @NonNull TextView timeValue,
      @NonNull ImageView timeArrow,
      @NonNull View timeClear,
      @NonNull FrameLayout tagsSelect,
      @NonNull ImageView tagsIcon,
      @NonNull TextView tagsValue,
      @NonNull ImageView tagsArrow,
      @NonNull View tagsClear) {
    this.rootView = rootView;
    this.originSelect = originSelect;
    this.originTitle = originTitle;
    this.originValue = originValue;
    this.originArrow = originArrow;
    this.originClear = originClear;
    this.destinationSelect = destinationSelect;
    this.destinationTitle = destinationTitle;
    this.destinationValue = destinationValue;
    this.destinationArrow = destinationArrow;
    this.destinationClear = destinationClear;
    this.dateSelect = dateSelect;
    this.dateIcon = dateIcon;
    this.dateValue = dateValue;
    this.dateArrow = dateArrow;
    this.dateClear = dateClear;
    this.timeSelect = timeSelect;
    this.timeIcon = timeIcon;
    this.timeValue = timeValue;
    this.timeArrow = timeArrow;
    this.timeClear = timeClear;
    this.tagsSelect = tagsSelect;
    this.tagsIcon = tagsIcon;
    this.tagsValue = tagsValue;
    this.tagsArrow = tagsArrow;
    this.tagsClear = tagsClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row itself and sizes it with parent's layout
    // params. With true, it would return parent instead.
    View root = inflater.inflate(R.layout.item_prinono_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names it.
    int id;
    // Twenty-five lookups run in group order: origin, destination, date, time, tags. For example,
    // if v_prinono_date_clear is missing, the fourteen lookups before it succeed, id then equals
    // that clear view's id, and the break skips the constructor.
    missingId: {
      id = R.id.fl_prinono_origin_select;
      FrameLayout originSelect = ViewBindings.findChildViewById(rootView, id);
      if (originSelect == null) {
        break missingId;
      }

      id = R.id.tv_prinono_origin_title;
      TextView originTitle = ViewBindings.findChildViewById(rootView, id);
      if (originTitle == null) {
        break missingId;
      }

      id = R.id.tv_prinono_origin_value;
      TextView originValue = ViewBindings.findChildViewById(rootView, id);
      if (originValue == null) {
        break missingId;
      }

      id = R.id.iv_prinono_origin_arrow;
      ImageView originArrow = ViewBindings.findChildViewById(rootView, id);
      if (originArrow == null) {
        break missingId;
      }

      // Read as plain View, so this lookup fails only when the id is absent, never for the
      // widget's class.
      id = R.id.v_prinono_origin_clear;
      View originClear = ViewBindings.findChildViewById(rootView, id);
      if (originClear == null) {
        break missingId;
      }

      id = R.id.fl_prinono_destination_select;
      FrameLayout destinationSelect = ViewBindings.findChildViewById(rootView, id);
      if (destinationSelect == null) {
        break missingId;
      }

      id = R.id.tv_prinono_destination_title;
      TextView destinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (destinationTitle == null) {
        break missingId;
      }

      id = R.id.tv_prinono_destination_value;
      TextView destinationValue = ViewBindings.findChildViewById(rootView, id);
      if (destinationValue == null) {
        break missingId;
      }

      id = R.id.iv_prinono_destination_arrow;
      ImageView destinationArrow = ViewBindings.findChildViewById(rootView, id);
      if (destinationArrow == null) {
        break missingId;
      }

      id = R.id.v_prinono_destination_clear;
      View destinationClear = ViewBindings.findChildViewById(rootView, id);
      if (destinationClear == null) {
        break missingId;
      }

      // The date group starts here; its second view is an ImageView, unlike the TextView title in
      // the first two groups.
      id = R.id.fl_prinono_date_select;
      FrameLayout dateSelect = ViewBindings.findChildViewById(rootView, id);
      if (dateSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_date_value;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.iv_prinono_date_arrow;
      ImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      id = R.id.v_prinono_date_clear;
      View dateClear = ViewBindings.findChildViewById(rootView, id);
      if (dateClear == null) {
        break missingId;
      }

      id = R.id.fl_prinono_time_select;
      FrameLayout timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_time_value;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.iv_prinono_time_arrow;
      ImageView timeArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeArrow == null) {
        break missingId;
      }

      id = R.id.v_prinono_time_clear;
      View timeClear = ViewBindings.findChildViewById(rootView, id);
      if (timeClear == null) {
        break missingId;
      }

      id = R.id.fl_prinono_tags_select;
      FrameLayout tagsSelect = ViewBindings.findChildViewById(rootView, id);
      if (tagsSelect == null) {
        break missingId;
      }

      id = R.id.iv_prinono_tags_icon;
      ImageView tagsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagsIcon == null) {
        break missingId;
      }

      id = R.id.tv_prinono_tags_value;
      TextView tagsValue = ViewBindings.findChildViewById(rootView, id);
      if (tagsValue == null) {
        break missingId;
      }

      id = R.id.iv_prinono_tags_arrow;
      ImageView tagsArrow = ViewBindings.findChildViewById(rootView, id);
      if (tagsArrow == null) {
        break missingId;
      }

      id = R.id.v_prinono_tags_clear;
      View tagsClear = ViewBindings.findChildViewById(rootView, id);
      if (tagsClear == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a LinearLayout,
      // even after every child was found.
      return new FilterItemBinding((LinearLayout) rootView, originSelect, originTitle, originValue, originArrow, originClear, destinationSelect, destinationTitle, destinationValue, destinationArrow, destinationClear, dateSelect, dateIcon, dateValue, dateArrow, dateClear, timeSelect, timeIcon, timeValue, timeArrow, timeClear, tagsSelect, tagsIcon, tagsValue, tagsArrow, tagsClear);
    }
    // Reached only through a break, with id holding the missing view's id. getResourceName gives
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
