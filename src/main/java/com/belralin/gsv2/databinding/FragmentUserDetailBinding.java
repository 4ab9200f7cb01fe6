/*
 * Wraps the fragment_user_detail layout, which needs only the single text view text3 under a
 * ConstraintLayout root. With only one lookup, bind checks it with a plain if instead of a
 * labelled block, then builds the binding. Both inflate overloads follow the same
 * inflate-then-bind path.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;

public final class FragmentUserDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text3;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private FragmentUserDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text3) {
    this.rootView = rootView;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDetailBinding bind(@NonNull View rootView) {
    // If text3 is absent, the error names its resource, and no binding is ever made without it.
    int id = R.id.text3;
    TextView text3 = ViewBindings.findChildViewById(rootView, id);
    if (text3 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with ClassCastException if the root is not a ConstraintLayout.
    return new FragmentUserDetailBinding((ConstraintLayout) rootView, text3);
  }
}
