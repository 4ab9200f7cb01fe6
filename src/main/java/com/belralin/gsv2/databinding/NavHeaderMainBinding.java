/*
 * Holds the two views of the nav_header_main layout, a login information text and an image, under
 * a LinearLayout root. Either inflate overload builds the tree and hands it to bind. bind finds
 * both children before calling the private constructor and throws, naming the ID, when one is
 * missing. getRoot returns that LinearLayout.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capital L matches the ID R.id.LoginInformationTextView used in bind.
   */
  @NonNull
  public final TextView LoginInformationTextView;

  @NonNull
  public final ImageView imageView;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView LoginInformationTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.LoginInformationTextView = LoginInformationTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params; the attach
    // happens on the next lines.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    // True needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The text view is looked up before the image, so when both are absent the error names
   * LoginInformationTextView.
   */
  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.LoginInformationTextView;
      TextView LoginInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (LoginInformationTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NavHeaderMainBinding((LinearLayout) rootView, LoginInformationTextView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
