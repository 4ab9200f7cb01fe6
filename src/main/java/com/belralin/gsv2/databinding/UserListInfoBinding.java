/*
 * Holds the four text views of the user_list_info layout (customer address, ID, name and register)
 * under a MaterialCardView root. Both inflate overloads pass the inflated card to bind. bind looks
 * up every text view and throws, naming the first missing ID, before the private constructor is
 * reached. getRoot returns the card itself.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;
import com.google.android.material.card.MaterialCardView;

public final class UserListInfoBinding implements ViewBinding {
  /**
   * The card is the root, so getRoot hands back a MaterialCardView, and bind's cast fails if the
   * layout root is anything else.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView customerAddress;

  /**
   * A TextView like the others, so any customer ID number must be converted to text by the caller.
   */
  @NonNull
  public final TextView customerId;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerRegister;

  private UserListInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView customerAddress, @NonNull TextView customerId,
      @NonNull TextView customerName, @NonNull TextView customerRegister) {
    this.rootView = rootView;
    this.customerAddress = customerAddress;
    this.customerId = customerId;
    this.customerName = customerName;
    this.customerRegister = customerRegister;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with false gives the card layout params from that parent without adding it,
   * which suits a container that adds its own children.
   */
  @NonNull
  public static UserListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_list_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up address, ID, name and register in that order. If both customerName and
   * customerRegister are missing, id is left as R.id.customerName and only that ID is reported.
   */
  @NonNull
  public static UserListInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.customerAddress;
      TextView customerAddress = ViewBindings.findChildViewById(rootView, id);
      if (customerAddress == null) {
        break missingId;
      }

      id = R.id.customerId;
      TextView customerId = ViewBindings.findChildViewById(rootView, id);
      if (customerId == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerRegister;
      TextView customerRegister = ViewBindings.findChildViewById(rootView, id);
      if (customerRegister == null) {
        break missingId;
      }

      // Only reached when all four views were found.
      return new UserListInfoBinding((MaterialCardView) rootView, customerAddress, customerId,
          customerName, customerRegister);
    }
    // Resolves the failing ID to its package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
