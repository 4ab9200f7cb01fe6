/*
 * Holds the views of the fragment_usage layout: seven day-of-week text views, a grid, a line
 * chart, a floating action button, and texts for the month, the daily average, a prediction and a
 * loading message. Both inflate overloads pass the inflated tree to bind. bind checks every ID in
 * turn and builds the instance only when all fourteen are found; otherwise it throws. getRoot
 * returns the ConstraintLayout root for display.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentUsageBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the root to ConstraintLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dailyAverageTextView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The seven day fields (monday, tueday, wedday, thuday, friday, satday, sunday) are separate
   * TextViews in alphabetical field order. Nothing here groups them, so code that updates every
   * day must name each one.
   */
  @NonNull
  public final TextView friday;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Chart view from the MPAndroidChart library.
   */
  @NonNull
  public final LineChart lineChart;

  /**
   * A plain TextView, not a progress widget, so any loading indication is whatever text and
   * visibility the caller sets.
   */
  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView monday;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final TextView predictionTextView;

  @NonNull
  public final TextView satday;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thuday;

  @NonNull
  public final TextView tueday;

  @NonNull
  public final TextView wedday;

  /**
   * Parameters follow the field order, which is alphabetical by ID. Adding a view means inserting
   * it at the same position here, in the field list and in bind's constructor call.
   */
  private FragmentUsageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dailyAverageTextView, @NonNull FloatingActionButton fab,
      @NonNull TextView friday, @NonNull GridLayout gridLayout, @NonNull LineChart lineChart,
      @NonNull TextView loading, @NonNull TextView monday, @NonNull TextView monthTextView,
      @NonNull TextView predictionTextView, @NonNull TextView satday, @NonNull TextView sunday,
      @NonNull TextView thuday, @NonNull TextView tueday, @NonNull TextView wedday) {
    this.rootView = rootView;
    this.dailyAverageTextView = dailyAverageTextView;
    this.fab = fab;
    this.friday = friday;
    this.gridLayout = gridLayout;
    this.lineChart = lineChart;
    this.loading = loading;
    this.monday = monday;
    this.monthTextView = monthTextView;
    this.predictionTextView = predictionTextView;
    this.satday = satday;
    this.sunday = sunday;
    this.thuday = thuday;
    this.tueday = tueday;
    this.wedday = wedday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_usage, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs fourteen lookups in field order and stops at the first miss. For example, if
   * dailyAverageTextView is found but fab is not, id still holds R.id.fab when the block is left,
   * so the message names fab.
   */
  @NonNull
  public static FragmentUsageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its ID for the error message.
    int id;
    missingId: {
      id = R.id.dailyAverageTextView;
      TextView dailyAverageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dailyAverageTextView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.predictionTextView;
      TextView predictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (predictionTextView == null) {
        break missingId;
      }

      id = R.id.satday;
      TextView satday = ViewBindings.findChildViewById(rootView, id);
      if (satday == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thuday;
      TextView thuday = ViewBindings.findChildViewById(rootView, id);
      if (thuday == null) {
        break missingId;
      }

      id = R.id.tueday;
      TextView tueday = ViewBindings.findChildViewById(rootView, id);
      if (tueday == null) {
        break missingId;
      }

      id = R.id.wedday;
      TextView wedday = ViewBindings.findChildViewById(rootView, id);
      if (wedday == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, which is what allows each constructor parameter
      // to be marked non-null.
      return new FragmentUsageBinding((ConstraintLayout) rootView, dailyAverageTextView, fab,
          friday, gridLayout, lineChart, loading, monday, monthTextView, predictionTextView, satday,
          sunday, thuday, tueday, wedday);
    }
    // Resolves the failing int ID to its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is a hard failure, never a null field, so this class cannot bind a layout
    // variant that leaves out any of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
