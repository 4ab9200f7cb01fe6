/*
 * Holds the views of the user_list layout: a RecyclerView of users, previous and next
 * MaterialButtons with a page text inside a container, an empty-state text and an initial progress
 * bar, all under a ConstraintLayout. The inflate overloads build the tree and pass it to bind.
 * bind checks all seven IDs before constructing, so the caller gets either every view or an
 * exception. getRoot returns the root to display.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;
import com.google.android.material.button.MaterialButton;

public final class UserListBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the root to ConstraintLayout, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound next to the list and the progress bar, but this class sets no visibility. Switching
   * between empty text, spinner and list is up to the caller.
   */
  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final ProgressBar initialProgressBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageTextView;

  @NonNull
  public final LinearLayout pageViewContainer;

  @NonNull
  public final MaterialButton previousButton;

  /**
   * No adapter or layout manager is set here. A RecyclerView shows no items until the caller
   * provides both.
   */
  @NonNull
  public final RecyclerView userRecyclerView;

  /**
   * Private, so bind is the only path, and bind has already rejected any null view.
   */
  private UserListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyTextView,
      @NonNull ProgressBar initialProgressBar, @NonNull MaterialButton nextButton,
      @NonNull TextView pageTextView, @NonNull LinearLayout pageViewContainer,
      @NonNull MaterialButton previousButton, @NonNull RecyclerView userRecyclerView) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.initialProgressBar = initialProgressBar;
    this.nextButton = nextButton;
    this.pageTextView = pageTextView;
    this.pageViewContainer = pageViewContainer;
    this.previousButton = previousButton;
    this.userRecyclerView = userRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always false here, so parent only supplies layout params and attaching is handled below.
    View root = inflater.inflate(R.layout.user_list, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven IDs in field order and stops at the first miss. If emptyTextView and
   * initialProgressBar are found but nextButton is not, id is left as R.id.nextButton and the
   * error names it.
   */
  @NonNull
  public static UserListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.initialProgressBar;
      ProgressBar initialProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (initialProgressBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageTextView;
      TextView pageTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageTextView == null) {
        break missingId;
      }

      id = R.id.pageViewContainer;
      LinearLayout pageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageViewContainer == null) {
        break missingId;
      }

      id = R.id.previousButton;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.userRecyclerView;
      RecyclerView userRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new UserListBinding((ConstraintLayout) rootView, emptyTextView, initialProgressBar,
          nextButton, pageTextView, pageViewContainer, previousButton, userRecyclerView);
    }
    // Turns the int ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
