/*
 * Holds the views of the fragment_leakcheck layout in final fields, so callers can reach the
 * connect button, the status and information texts and the line chart without looking them up
 * again. Both inflate overloads build the view tree and pass it to bind. bind finds each required
 * child by ID and only then calls the private constructor, so an instance holds all seven views or
 * is never made. getRoot returns the top ConstraintLayout for the caller to display.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;
import com.github.mikephil.charting.charts.LineChart;

public final class FragmentLeakcheckBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the root to ConstraintLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final LinearLayout connectionInformationLinearLayout;

  @NonNull
  public final TextView connectionInformationTextView;

  /**
   * Line chart view from the MPAndroidChart library, found under the dataFromDeviceLineChart ID.
   */
  @NonNull
  public final LineChart dataFromDeviceLineChart;

  @NonNull
  public final TextView dataInformationTextView;

  @NonNull
  public final TextView dataStatus;

  @NonNull
  public final TextView removeTextView;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked that none
   * of these views is null.
   */
  private FragmentLeakcheckBinding(@NonNull ConstraintLayout rootView, @NonNull Button connectButton,
      @NonNull LinearLayout connectionInformationLinearLayout,
      @NonNull TextView connectionInformationTextView, @NonNull LineChart dataFromDeviceLineChart,
      @NonNull TextView dataInformationTextView, @NonNull TextView dataStatus,
      @NonNull TextView removeTextView) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.connectionInformationLinearLayout = connectionInformationLinearLayout;
    this.connectionInformationTextView = connectionInformationTextView;
    this.dataFromDeviceLineChart = dataFromDeviceLineChart;
    this.dataInformationTextView = dataInformationTextView;
    this.dataStatus = dataStatus;
    this.removeTextView = removeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static FragmentLeakcheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeakcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so parent only supplies layout params for the root.
    // Attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_leakcheck, parent, false);
    // A true flag needs a non-null parent, because the call below dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains these IDs, including one inflated elsewhere. The lookups
   * run in field order, so when several views are absent the error names the first one: with
   * connectButton present and connectionInformationLinearLayout missing, the message names
   * connectionInformationLinearLayout.
   */
  @NonNull
  public static FragmentLeakcheckBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.connectionInformationLinearLayout;
      LinearLayout connectionInformationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionInformationLinearLayout == null) {
        break missingId;
      }

      id = R.id.connectionInformationTextView;
      TextView connectionInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionInformationTextView == null) {
        break missingId;
      }

      id = R.id.dataFromDeviceLineChart;
      LineChart dataFromDeviceLineChart = ViewBindings.findChildViewById(rootView, id);
      if (dataFromDeviceLineChart == null) {
        break missingId;
      }

      id = R.id.dataInformationTextView;
      TextView dataInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataInformationTextView == null) {
        break missingId;
      }

      id = R.id.dataStatus;
      TextView dataStatus = ViewBindings.findChildViewById(rootView, id);
      if (dataStatus == null) {
        break missingId;
      }

      id = R.id.removeTextView;
      TextView removeTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeTextView == null) {
        break missingId;
      }

      return new FragmentLeakcheckBinding((ConstraintLayout) rootView, connectButton,
          connectionInformationLinearLayout, connectionInformationTextView,
          dataFromDeviceLineChart, dataInformationTextView, dataStatus, removeTextView);
    }
    // getResourceName turns the int ID into its full package:id/name form, which is easier to read
    // than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
