/*
 * Exposes the fragment_launcher layout's eight image buttons and a ConstraintLayout Flow helper as
 * typed fields. Either inflate overload creates the tree unattached, optionally adds it to a
 * parent, and passes its root to bind. bind checks the nine ids in order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;

/**
 * All references are final and set once by the private constructor, which only bind calls.
 */
public final class FragmentLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton launcherApp1;

  @NonNull
  public final ImageButton launcherApp2;

  @NonNull
  public final ImageButton launcherApp3;

  @NonNull
  public final ImageButton launcherApp4;

  @NonNull
  public final ImageButton launcherApp5;

  @NonNull
  public final ImageButton launcherApp6;

  @NonNull
  public final ImageButton launcherApp7;

  @NonNull
  public final ImageButton launcherApp8;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it still has its own
   * id and is looked up and null-checked like the buttons.
   */
  @NonNull
  public final Flow launcherFlow;

  private FragmentLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton launcherApp1, @NonNull ImageButton launcherApp2,
      @NonNull ImageButton launcherApp3, @NonNull ImageButton launcherApp4,
      @NonNull ImageButton launcherApp5, @NonNull ImageButton launcherApp6,
      @NonNull ImageButton launcherApp7, @NonNull ImageButton launcherApp8,
      @NonNull Flow launcherFlow) {
    this.rootView = rootView;
    this.launcherApp1 = launcherApp1;
    this.launcherApp2 = launcherApp2;
    this.launcherApp3 = launcherApp3;
    this.launcherApp4 = launcherApp4;
    this.launcherApp5 = launcherApp5;
    this.launcherApp6 = launcherApp6;
    this.launcherApp7 = launcherApp7;
    this.launcherApp8 = launcherApp8;
    this.launcherFlow = launcherFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned rather than the parent; if
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root holding all nine ids; the first absent id, in the order
   * checked below, ends the search.
   */
  @NonNull
  public static FragmentLauncherBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.launcherApp1;
      ImageButton launcherApp1 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp1 == null) {
        break missingId;
      }

      id = R.id.launcherApp2;
      ImageButton launcherApp2 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp2 == null) {
        break missingId;
      }

      id = R.id.launcherApp3;
      ImageButton launcherApp3 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp3 == null) {
        break missingId;
      }

      id = R.id.launcherApp4;
      ImageButton launcherApp4 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp4 == null) {
        break missingId;
      }

      id = R.id.launcherApp5;
      ImageButton launcherApp5 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp5 == null) {
        break missingId;
      }

      id = R.id.launcherApp6;
      ImageButton launcherApp6 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp6 == null) {
        break missingId;
      }

      id = R.id.launcherApp7;
      ImageButton launcherApp7 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp7 == null) {
        break missingId;
      }

      id = R.id.launcherApp8;
      ImageButton launcherApp8 = ViewBindings.findChildViewById(rootView, id);
      if (launcherApp8 == null) {
        break missingId;
      }

      // Checked last, so a layout missing both a button and the Flow reports the button's id.
      id = R.id.launcherFlow;
      Flow launcherFlow = ViewBindings.findChildViewById(rootView, id);
      if (launcherFlow == null) {
        break missingId;
      }

      // Built only after every lookup has returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentLauncherBinding((ConstraintLayout) rootView, launcherApp1, launcherApp2,
          launcherApp3, launcherApp4, launcherApp5, launcherApp6, launcherApp7, launcherApp8,
          launcherFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
