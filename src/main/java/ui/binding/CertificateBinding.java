/*
 * Wraps the inflated view_certificate layout, whose root is itself a WebView. inflate creates it
 * and adds it to the parent if asked. The binding exposes that one view both as the root and as
 * webView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import by.bertel.berteldriver.R;

/** Binds the certificate screen: one WebView, which is also the root. */
public final class CertificateBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private CertificateBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
    this.webView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_certificate, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    // The cast needs the layout's root to be a WebView; anything else throws ClassCastException.
    return new CertificateBinding((WebView) root);
  }
}
