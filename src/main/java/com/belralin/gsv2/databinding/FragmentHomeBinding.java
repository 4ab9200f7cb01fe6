/*
 * Binds the fragment_home layout, which holds text views, two buttons, a GridLayout and an
 * MPAndroidChart LineChart, to typed final fields. The inflate overloads create the view tree,
 * attach it manually if asked, and pass its root to bind. bind looks up twenty child ids one after
 * another and builds the binding only when every one is found. The first absent id stops the
 * search and is reported in a NullPointerException, so a caller never receives a binding with a
 * null field.
 */
package com.belralin.gsv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralin.gsv2.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Immutable after construction; each field keeps the view object found when bind ran, for as long
 * as the binding is held.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and used as the starting point for every
   * child lookup in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields from here on are public final and non-null, filled in declaration order to match the
   * lookup order in bind.
   */
  @NonNull
  public final TextView dailyAverageTextView;

  @NonNull
  public final TextView gatsu1;

  @NonNull
  public final TextView gatsu1value;

  @NonNull
  public final TextView gatsu2;

  @NonNull
  public final TextView gatsu2value;

  @NonNull
  public final TextView gatsu3;

  @NonNull
  public final TextView gatsu3value;

  @NonNull
  public final TextView gatsu4;

  @NonNull
  public final TextView gatsu4value;

  @NonNull
  public final TextView gatsu5;

  @NonNull
  public final TextView gatsu5value;

  @NonNull
  public final TextView gotoLeakcheck;

  @NonNull
  public final TextView greetingTextView;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * The chart type comes from the MPAndroidChart library, so fragment_home must declare a
   * com.github.mikephil.charting.charts.LineChart under this id or the typed lookup will not
   * match.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView notchecked;

  @NonNull
  public final TextView predictionTextView;

  @NonNull
  public final Button raigatsuButton;

  @NonNull
  public final Button sakugatsuButton;

  @NonNull
  public final TextView yearmonthTextView;

  /**
   * Private so that instances exist only through bind, which has already checked all twenty views
   * for null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dailyAverageTextView, @NonNull TextView gatsu1,
      @NonNull TextView gatsu1value, @NonNull TextView gatsu2, @NonNull TextView gatsu2value,
      @NonNull TextView gatsu3, @NonNull TextView gatsu3value, @NonNull TextView gatsu4,
      @NonNull TextView gatsu4value, @NonNull TextView gatsu5, @NonNull TextView gatsu5value,
      @NonNull TextView gotoLeakcheck, @NonNull TextView greetingTextView,
      @NonNull GridLayout gridLayout, @NonNull LineChart lineChart, @NonNull TextView notchecked,
      @NonNull TextView predictionTextView, @NonNull Button raigatsuButton,
      @NonNull Button sakugatsuButton, @NonNull TextView yearmonthTextView) {
    this.rootView = rootView;
    this.dailyAverageTextView = dailyAverageTextView;
    this.gatsu1 = gatsu1;
    this.gatsu1value = gatsu1value;
    this.gatsu2 = gatsu2;
    this.gatsu2value = gatsu2value;
    this.gatsu3 = gatsu3;
    this.gatsu3value = gatsu3value;
    this.gatsu4 = gatsu4;
    this.gatsu4value = gatsu4value;
    this.gatsu5 = gatsu5;
    this.gatsu5value = gatsu5value;
    this.gotoLeakcheck = gotoLeakcheck;
    this.greetingTextView = greetingTextView;
    this.gridLayout = gridLayout;
    this.lineChart = lineChart;
    this.notchecked = notchecked;
    this.predictionTextView = predictionTextView;
    this.raigatsuButton = raigatsuButton;
    this.sakugatsuButton = sakugatsuButton;
    this.yearmonthTextView = yearmonthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the returned root has no container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's own root is returned instead of the
    // parent; with parent non-null the inflater can still derive layout params from it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Manual attach after inflation; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree follows fragment_home; the root must be a ConstraintLayout and
   * all twenty ids must be found among its children.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup so the failing one survives the break; for example, if
      // gatsu1 and gatsu3 are both absent, the gatsu1 check fails first, id is R.id.gatsu1, and
      // gatsu3 is never looked up.
      id = R.id.dailyAverageTextView;
      TextView dailyAverageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dailyAverageTextView == null) {
        break missingId;
      }

      id = R.id.gatsu1;
      TextView gatsu1 = ViewBindings.findChildViewById(rootView, id);
      if (gatsu1 == null) {
        break missingId;
      }

      id = R.id.gatsu1value;
      TextView gatsu1value = ViewBindings.findChildViewById(rootView, id);
      if (gatsu1value == null) {
        break missingId;
      }

      id = R.id.gatsu2;
      TextView gatsu2 = ViewBindings.findChildViewById(rootView, id);
      if (gatsu2 == null) {
        break missingId;
      }

      id = R.id.gatsu2value;
      TextView gatsu2value = ViewBindings.findChildViewById(rootView, id);
      if (gatsu2value == null) {
        break missingId;
      }

      id = R.id.gatsu3;
      TextView gatsu3 = ViewBindings.findChildViewById(rootView, id);
      if (gatsu3 == null) {
        break missingId;
      }

      id = R.id.gatsu3value;
      TextView gatsu3value = ViewBindings.findChildViewById(rootView, id);
      if (gatsu3value == null) {
        break missingId;
      }

      id = R.id.gatsu4;
      TextView gatsu4 = ViewBindings.findChildViewById(rootView, id);
      if (gatsu4 == null) {
        break missingId;
      }

      id = R.id.gatsu4value;
      TextView gatsu4value = ViewBindings.findChildViewById(rootView, id);
      if (gatsu4value == null) {
        break missingId;
      }

      id = R.id.gatsu5;
      TextView gatsu5 = ViewBindings.findChildViewById(rootView, id);
      if (gatsu5 == null) {
        break missingId;
      }

      id = R.id.gatsu5value;
      TextView gatsu5value = ViewBindings.findChildViewById(rootView, id);
      if (gatsu5value == null) {
        break missingId;
      }

      id = R.id.gotoLeakcheck;
      TextView gotoLeakcheck = ViewBindings.findChildViewById(rootView, id);
      if (gotoLeakcheck == null) {
        break missingId;
      }

      id = R.id.greetingTextView;
      TextView greetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (greetingTextView == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // The generic lookup returns the type of the variable it is assigned to, so a view of
      // another class under this id would fail with ClassCastException rather than return null.
      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.notchecked;
      TextView notchecked = ViewBindings.findChildViewById(rootView, id);
      if (notchecked == null) {
        break missingId;
      }

      id = R.id.predictionTextView;
      TextView predictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (predictionTextView == null) {
        break missingId;
      }

      id = R.id.raigatsuButton;
      Button raigatsuButton = ViewBindings.findChildViewById(rootView, id);
      if (raigatsuButton == null) {
        break missingId;
      }

      id = R.id.sakugatsuButton;
      Button sakugatsuButton = ViewBindings.findChildViewById(rootView, id);
      if (sakugatsuButton == null) {
        break missingId;
      }

      id = R.id.yearmonthTextView;
      TextView yearmonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearmonthTextView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, dailyAverageTextView, gatsu1,
          gatsu1value, gatsu2, gatsu2value, gatsu3, gatsu3value, gatsu4, gatsu4value, gatsu5,
          gatsu5value, gotoLeakcheck, greetingTextView, gridLayout, lineChart, notchecked,
          predictionTextView, raigatsuButton, sakugatsuButton, yearmonthTextView);
    }
    // Converts the stored numeric id into its package:type/entry name, such as an id entry for
    // gridLayout, so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
