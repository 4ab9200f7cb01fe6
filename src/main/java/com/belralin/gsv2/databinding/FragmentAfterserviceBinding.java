/*
 * Wraps the fragment_afterservice layout so callers can reach its form views through typed fields
 * instead of repeated findViewById calls. Either inflate overload builds the view tree, optionally
 * adds it to a parent, then hands the root to bind, which resolves twelve child views by id in a
 * fixed order. Only bind creates an instance, and it does so only when every child is present, so
 * every public field is non-null. If any view is missing, bind throws instead of returning a
 * partly filled binding.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;

/**
 * Immutable holder: every reference is set once in the private constructor and never reassigned,
 * so one instance stays tied to exactly one inflated view tree.
 */
public final class FragmentAfterserviceBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot so callers cannot
   * swap it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child view found under the matching R.id, and bind refuses
   * to build the object if any of them is absent.
   */
  @NonNull
  public final EditText ASFDetailEditText;

  @NonNull
  public final EditText ASFPhoneEditText;

  @NonNull
  public final EditText ASFReasonInputTextView;

  @NonNull
  public final EditText ASFRoadEditText;

  @NonNull
  public final Spinner ASFSidoSpinner;

  @NonNull
  public final Spinner ASFSigugunSpinner;

  @NonNull
  public final Button ASFSubmitASButton;

  @NonNull
  public final LinearLayout ASFUserAddressInputLinearLayout;

  @NonNull
  public final TextView ASFUserAddressShowingTextView;

  @NonNull
  public final TextView ASFUserPhoneShowingTextView;

  @NonNull
  public final TextView mypageGreeting;

  @NonNull
  public final LinearLayout mypageLinearLayout;

  /**
   * Private so that only bind, after checking every lookup for null, can create an instance.
   */
  private FragmentAfterserviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText ASFDetailEditText, @NonNull EditText ASFPhoneEditText,
      @NonNull EditText ASFReasonInputTextView, @NonNull EditText ASFRoadEditText,
      @NonNull Spinner ASFSidoSpinner, @NonNull Spinner ASFSigugunSpinner,
      @NonNull Button ASFSubmitASButton, @NonNull LinearLayout ASFUserAddressInputLinearLayout,
      @NonNull TextView ASFUserAddressShowingTextView,
      @NonNull TextView ASFUserPhoneShowingTextView, @NonNull TextView mypageGreeting,
      @NonNull LinearLayout mypageLinearLayout) {
    this.rootView = rootView;
    this.ASFDetailEditText = ASFDetailEditText;
    this.ASFPhoneEditText = ASFPhoneEditText;
    this.ASFReasonInputTextView = ASFReasonInputTextView;
    this.ASFRoadEditText = ASFRoadEditText;
    this.ASFSidoSpinner = ASFSidoSpinner;
    this.ASFSigugunSpinner = ASFSigugunSpinner;
    this.ASFSubmitASButton = ASFSubmitASButton;
    this.ASFUserAddressInputLinearLayout = ASFUserAddressInputLinearLayout;
    this.ASFUserAddressShowingTextView = ASFUserAddressShowingTextView;
    this.ASFUserPhoneShowingTextView = ASFUserPhoneShowingTextView;
    this.mypageGreeting = mypageGreeting;
    this.mypageLinearLayout = mypageLinearLayout;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowed from View by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and must be
   * attached by the caller.
   */
  @NonNull
  public static FragmentAfterserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent rather than the
    // layout's own root when attaching, and bind needs the layout's root; passing parent still
    // lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.fragment_afterservice, parent, false);
    // Attaching is done manually after inflation; a true attachToParent needs a non-null parent
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a view whose tree matches fragment_afterservice: the root must be a ConstraintLayout and
   * all twelve ids must resolve, otherwise an exception is thrown.
   */
  @NonNull
  public static FragmentAfterserviceBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed; for example, if the phone field is absent, id equals R.id.ASFPhoneEditText when
      // control leaves the block.
      id = R.id.ASFDetailEditText;
      EditText ASFDetailEditText = ViewBindings.findChildViewById(rootView, id);
      if (ASFDetailEditText == null) {
        break missingId;
      }

      id = R.id.ASFPhoneEditText;
      EditText ASFPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (ASFPhoneEditText == null) {
        break missingId;
      }

      id = R.id.ASFReasonInputTextView;
      EditText ASFReasonInputTextView = ViewBindings.findChildViewById(rootView, id);
      if (ASFReasonInputTextView == null) {
        break missingId;
      }

      id = R.id.ASFRoadEditText;
      EditText ASFRoadEditText = ViewBindings.findChildViewById(rootView, id);
      if (ASFRoadEditText == null) {
        break missingId;
      }

      id = R.id.ASFSidoSpinner;
      Spinner ASFSidoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ASFSidoSpinner == null) {
        break missingId;
      }

      id = R.id.ASFSigugunSpinner;
      Spinner ASFSigugunSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ASFSigugunSpinner == null) {
        break missingId;
      }

      id = R.id.ASFSubmitASButton;
      Button ASFSubmitASButton = ViewBindings.findChildViewById(rootView, id);
      if (ASFSubmitASButton == null) {
        break missingId;
      }

      id = R.id.ASFUserAddressInputLinearLayout;
      LinearLayout ASFUserAddressInputLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ASFUserAddressInputLinearLayout == null) {
        break missingId;
      }

      id = R.id.ASFUserAddressShowingTextView;
      TextView ASFUserAddressShowingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ASFUserAddressShowingTextView == null) {
        break missingId;
      }

      id = R.id.ASFUserPhoneShowingTextView;
      TextView ASFUserPhoneShowingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ASFUserPhoneShowingTextView == null) {
        break missingId;
      }

      id = R.id.mypageGreeting;
      TextView mypageGreeting = ViewBindings.findChildViewById(rootView, id);
      if (mypageGreeting == null) {
        break missingId;
      }

      id = R.id.mypageLinearLayout;
      LinearLayout mypageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mypageLinearLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups are non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentAfterserviceBinding((ConstraintLayout) rootView, ASFDetailEditText,
          ASFPhoneEditText, ASFReasonInputTextView, ASFRoadEditText, ASFSidoSpinner,
          ASFSigugunSpinner, ASFSubmitASButton, ASFUserAddressInputLinearLayout,
          ASFUserAddressShowingTextView, ASFUserPhoneShowingTextView, mypageGreeting,
          mypageLinearLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
