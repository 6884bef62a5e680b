/*
 * Binds a route-point row: an icon, the address name, and three LinearLayout sections for comment,
 * apartment and tags, each paired with its content view. bind resolves all eight ids first and
 * fails as a whole if any is absent. It then casts the root to LinearLayout and passes the views
 * to the private constructor in a fixed order.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

/**
 * Binds item_order_address: a route point's icon, address, comment, apartment and tags.
 */
public final class ItemOrderAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvItemOrderAddressName;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final TextView tvItemOrderAddressComment;

  @NonNull
  public final LinearLayout apartmentContainer;

  /**
   * Receives the view bind keeps in its local apartment, found by R.id.tv_item_order_comment. The
   * address comment text is a different field, tvItemOrderAddressComment.
   */
  @NonNull
  public final TextView tvItemOrderComment;

  @NonNull
  public final LinearLayout tagsWrapper;

  /**
   * Found by R.id.ll_item_order_tags, a separate lookup from tagsWrapper, which uses
   * R.id.ll_item_order_tags_wrapper.
   */
  @NonNull
  public final LinearLayout tagsContainer;

  /**
   * Parameter order matters: image, name, comment container and text, apartment container and
   * text, then tags wrapper and container. bind passes its locals in exactly this order, and
   * swapping two arguments of the same type would still compile.
   */
  private ItemOrderAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView tvItemOrderAddressName, @NonNull LinearLayout commentContainer,
      @NonNull TextView tvItemOrderAddressComment, @NonNull LinearLayout apartmentContainer,
      @NonNull TextView tvItemOrderComment, @NonNull LinearLayout tagsWrapper,
      @NonNull LinearLayout tagsContainer) {
    this.rootView = rootView;
    this.image = image;
    this.tvItemOrderAddressName = tvItemOrderAddressName;
    this.commentContainer = commentContainer;
    this.tvItemOrderAddressComment = tvItemOrderAddressComment;
    this.apartmentContainer = apartmentContainer;
    this.tvItemOrderComment = tvItemOrderComment;
    this.tagsWrapper = tagsWrapper;
    this.tagsContainer = tagsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderAddressBinding bind(@NonNull View rootView) {
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.iv_item_order_address_image);
    TextView name = ViewBindings.findChildViewById(rootView, R.id.tv_item_order_address_name);
    LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, R.id.ll_item_order_address_comment);
    TextView comment = ViewBindings.findChildViewById(rootView, R.id.tv_item_order_address_comment);
    LinearLayout apartmentContainer = ViewBindings.findChildViewById(rootView, R.id.ll_item_order_apartment);
    TextView apartment = ViewBindings.findChildViewById(rootView, R.id.tv_item_order_comment);
    LinearLayout tagsWrapper = ViewBindings.findChildViewById(rootView, R.id.ll_item_order_tags_wrapper);
    LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, R.id.ll_item_order_tags);
    // All eight are checked together after every lookup, so the error names only the layout.
    if (image == null || name == null || commentContainer == null || comment == null
        || apartmentContainer == null || apartment == null || tagsWrapper == null || tagsContainer == null) {
      throw new NullPointerException("Missing required view in item_order_address");
    }
    return new ItemOrderAddressBinding((LinearLayout) rootView, image, name, commentContainer,
        comment, apartmentContainer, apartment, tagsWrapper, tagsContainer);
  }
}
