/*
 * Wraps the inflated view_chat layout. inflate creates the view and appends it to the parent if
 * asked. It then finds the message input, message list, send button and toolbar inside it and
 * passes them to the private constructor. All four must be present: the first one not found ends
 * the lookup with a NullPointerException naming its resource. getRoot here returns the FrameLayout
 * type itself rather than View.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.bertel.berteldriver.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.ribs.chat.recycler.ChatRecyclerView;

/**
 * Binding for R.layout.view_chat: the app bar, the message list, the input and its send button.
 */
public final class ChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etViewChatMessage;

  @NonNull
  public final ChatRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView sendButton;

  @NonNull
  public final Toolbar toolbar;

  private ChatBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText etViewChatMessage,
      @NonNull ChatRecyclerView recyclerView, @NonNull AppCompatImageView sendButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etViewChatMessage = etViewChatMessage;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat, parent, false);
    if (attachToParent) {
      // Attaching happens before the lookups, so the parent may already hold the layout when the
      // missing-view exception is thrown.
      parent.addView(root);
    }
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The return inside is
    // reached only when all four views are found.
    missingId: {
      // The lookup order decides which id is reported. With both the input and the toolbar absent,
      // the message names et_view_chat_message.
      id = R.id.et_view_chat_message;
      // findChildViewById returns null when no view inside root has the id.
      AppCompatEditText etViewChatMessage = ViewBindings.findChildViewById(root, id);
      if (etViewChatMessage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ChatRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_button;
      AppCompatImageView sendButton = ViewBindings.findChildViewById(root, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs view_chat's root to be a FrameLayout, or a ClassCastException is thrown
      // here.
      return new ChatBinding((FrameLayout) root, etViewChatMessage, recyclerView, sendButton, toolbar);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
