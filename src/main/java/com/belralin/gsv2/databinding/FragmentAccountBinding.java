/*
 * Gives typed access to every child view of the fragment_account layout, so callers read fields
 * instead of looking views up by id. The inflate methods build the view tree from that layout
 * resource, can add it to a parent, and then pass the root to bind. bind looks up 45 ids in a
 * fixed alphabetical order. It either constructs an instance holding all of them or throws, naming
 * the first id it could not find. An instance never changes after construction, and getRoot
 * returns the ConstraintLayout that every lookup started from.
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
 * Implementing ViewBinding lets code written against any binding reach this layout's root through
 * getRoot without knowing the concrete class.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the View given to bind, cast to
   * ConstraintLayout, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null once constructed, because bind only calls the
   * constructor after all 45 lookups returned a view. Callers therefore need no null checks.
   * Fields follow the alphabetical order of their ids, which is the same order the constructor
   * takes them and bind finds them.
   */
  @NonNull
  public final LinearLayout accountLinearLayout;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final Button asButton;

  @NonNull
  public final EditText asReasonEditText;

  @NonNull
  public final Button createButton;

  @NonNull
  public final EditText createDetailEditText;

  @NonNull
  public final EditText createIdEditText;

  @NonNull
  public final LinearLayout createLinearLayout;

  @NonNull
  public final EditText createNameEditText;

  @NonNull
  public final EditText createPhoneEditText;

  @NonNull
  public final EditText createRoadEditText;

  @NonNull
  public final TextView createSelectTextView;

  /**
   * Spinner fields are typed only by their declarations here. If the layout declared another
   * widget under the same id, the failure would come from the cast in bind, not from a
   * missing-view error.
   */
  @NonNull
  public final Spinner createSidoSpinner;

  @NonNull
  public final Spinner createSigugunSpinner;

  @NonNull
  public final TextView createTitle;

  @NonNull
  public final EditText formIdEditText;

  @NonNull
  public final LinearLayout formLinearLayout;

  @NonNull
  public final EditText formPasswordEditText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginFindAccountTextView;

  @NonNull
  public final LinearLayout loginLinearLayout;

  @NonNull
  public final TextView loginSignupTextView;

  /**
   * The manage and create groups each hold their own Spinner pairs. They are separate view
   * instances, and nothing in this class links one pair's state to the other's.
   */
  @NonNull
  public final Spinner manageCenterSpinner;

  @NonNull
  public final LinearLayout manageLinearLayout;

  @NonNull
  public final Spinner manageSidoSpinner;

  @NonNull
  public final Spinner manageSigugunSpinner;

  @NonNull
  public final TextView mypageAddressTextView;

  @NonNull
  public final TextView mypageIdTextView;

  @NonNull
  public final LinearLayout mypageLinearLayout;

  @NonNull
  public final TextView mypagePhoneTextView;

  @NonNull
  public final TextView mypageSelectTextView;

  @NonNull
  public final TextView mypageTitle;

  @NonNull
  public final TextView selectCreateTextView;

  @NonNull
  public final LinearLayout selectLinearLayout;

  @NonNull
  public final Button selectLogoutButton;

  @NonNull
  public final TextView selectTitle;

  @NonNull
  public final LinearLayout selectUserLinearLayout;

  @NonNull
  public final Button signupButton;

  @NonNull
  public final LinearLayout signupLinearLayout;

  @NonNull
  public final TextView signupLoginTextView;

  @NonNull
  public final LinearLayout termLinearLayout;

  @NonNull
  public final Button termNextButton;

  @NonNull
  public final TextView termPreviousTextView;

  @NonNull
  public final TextView termTextView;

  @NonNull
  public final TextView termTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and every instance has passed all the
   * null checks. Arguments are positional and many share a type: 15 TextViews, 9 EditTexts and 9
   * LinearLayouts. A swapped pair would still compile but point a field at the wrong view. Adding
   * a view means updating the field, this parameter list, the assignments and both the lookup and
   * the call in bind in the same order.
   */
  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountLinearLayout, @NonNull TextView accountTitle,
      @NonNull Button asButton, @NonNull EditText asReasonEditText, @NonNull Button createButton,
      @NonNull EditText createDetailEditText, @NonNull EditText createIdEditText,
      @NonNull LinearLayout createLinearLayout, @NonNull EditText createNameEditText,
      @NonNull EditText createPhoneEditText, @NonNull EditText createRoadEditText,
      @NonNull TextView createSelectTextView, @NonNull Spinner createSidoSpinner,
      @NonNull Spinner createSigugunSpinner, @NonNull TextView createTitle,
      @NonNull EditText formIdEditText, @NonNull LinearLayout formLinearLayout,
      @NonNull EditText formPasswordEditText, @NonNull Button loginButton,
      @NonNull TextView loginFindAccountTextView, @NonNull LinearLayout loginLinearLayout,
      @NonNull TextView loginSignupTextView, @NonNull Spinner manageCenterSpinner,
      @NonNull LinearLayout manageLinearLayout, @NonNull Spinner manageSidoSpinner,
      @NonNull Spinner manageSigugunSpinner, @NonNull TextView mypageAddressTextView,
      @NonNull TextView mypageIdTextView, @NonNull LinearLayout mypageLinearLayout,
      @NonNull TextView mypagePhoneTextView, @NonNull TextView mypageSelectTextView,
      @NonNull TextView mypageTitle, @NonNull TextView selectCreateTextView,
      @NonNull LinearLayout selectLinearLayout, @NonNull Button selectLogoutButton,
      @NonNull TextView selectTitle, @NonNull LinearLayout selectUserLinearLayout,
      @NonNull Button signupButton, @NonNull LinearLayout signupLinearLayout,
      @NonNull TextView signupLoginTextView, @NonNull LinearLayout termLinearLayout,
      @NonNull Button termNextButton, @NonNull TextView termPreviousTextView,
      @NonNull TextView termTextView, @NonNull TextView termTitle) {
    // Only stores references. No view is created, measured or changed here, so constructing an
    // instance has no effect on the screen.
    this.rootView = rootView;
    this.accountLinearLayout = accountLinearLayout;
    this.accountTitle = accountTitle;
    this.asButton = asButton;
    this.asReasonEditText = asReasonEditText;
    this.createButton = createButton;
    this.createDetailEditText = createDetailEditText;
    this.createIdEditText = createIdEditText;
    this.createLinearLayout = createLinearLayout;
    this.createNameEditText = createNameEditText;
    this.createPhoneEditText = createPhoneEditText;
    this.createRoadEditText = createRoadEditText;
    this.createSelectTextView = createSelectTextView;
    this.createSidoSpinner = createSidoSpinner;
    this.createSigugunSpinner = createSigugunSpinner;
    this.createTitle = createTitle;
    this.formIdEditText = formIdEditText;
    this.formLinearLayout = formLinearLayout;
    this.formPasswordEditText = formPasswordEditText;
    this.loginButton = loginButton;
    this.loginFindAccountTextView = loginFindAccountTextView;
    this.loginLinearLayout = loginLinearLayout;
    this.loginSignupTextView = loginSignupTextView;
    this.manageCenterSpinner = manageCenterSpinner;
    this.manageLinearLayout = manageLinearLayout;
    this.manageSidoSpinner = manageSidoSpinner;
    this.manageSigugunSpinner = manageSigugunSpinner;
    this.mypageAddressTextView = mypageAddressTextView;
    this.mypageIdTextView = mypageIdTextView;
    this.mypageLinearLayout = mypageLinearLayout;
    this.mypagePhoneTextView = mypagePhoneTextView;
    this.mypageSelectTextView = mypageSelectTextView;
    this.mypageTitle = mypageTitle;
    this.selectCreateTextView = selectCreateTextView;
    this.selectLinearLayout = selectLinearLayout;
    this.selectLogoutButton = selectLogoutButton;
    this.selectTitle = selectTitle;
    this.selectUserLinearLayout = selectUserLinearLayout;
    this.signupButton = signupButton;
    this.signupLinearLayout = signupLinearLayout;
    this.signupLoginTextView = signupLoginTextView;
    this.termLinearLayout = termLinearLayout;
    this.termNextButton = termNextButton;
    this.termPreviousTextView = termPreviousTextView;
    this.termTextView = termTextView;
    this.termTitle = termTitle;
  }

  /**
   * The covariant return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. The returned tree is detached, and the
   * caller must add getRoot() to a hierarchy for it to be shown. With a null parent,
   * LayoutInflater cannot build parent-specific layout params for the root.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the parent is used directly to add the
   * inflated view.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With true,
    // LayoutInflater returns the parent instead of the layout's own root, and bind would then
    // search and cast the wrong view. Passing the parent still lets the inflater give the root
    // layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // Attaching happens here, after inflation, so the view handed to bind is always the layout's
    // root whichever flag was passed.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens in bind after inflation and any attachment. A layout missing an id
    // therefore fails here, with the exception propagating to the caller of inflate.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one produced by inflate. The view must contain
   * every one of the 45 ids, with matching widget types, and must itself be a ConstraintLayout.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, if any.
    int id;
    // Labeled block used as a single exit for failure. If every lookup succeeds, control reaches
    // the return inside the block. Any null jumps to the code after it with id still holding the
    // failed id. For example, if accountLinearLayout and accountTitle are found but asButton is
    // not, id equals R.id.asButton at the break, and the exception names that resource.
    missingId: {
      // id is assigned before each lookup rather than after, so it already names the view being
      // searched for if that search returns null.
      id = R.id.accountLinearLayout;
      // The generic return type is inferred from the local's declared type. A view found under
      // this id but of another class would raise ClassCastException at the assignment, not the
      // missing-view error below.
      LinearLayout accountLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLinearLayout == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.asButton;
      Button asButton = ViewBindings.findChildViewById(rootView, id);
      if (asButton == null) {
        break missingId;
      }

      id = R.id.asReasonEditText;
      EditText asReasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (asReasonEditText == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createDetailEditText;
      EditText createDetailEditText = ViewBindings.findChildViewById(rootView, id);
      if (createDetailEditText == null) {
        break missingId;
      }

      id = R.id.createIdEditText;
      EditText createIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (createIdEditText == null) {
        break missingId;
      }

      id = R.id.createLinearLayout;
      LinearLayout createLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (createLinearLayout == null) {
        break missingId;
      }

      id = R.id.createNameEditText;
      EditText createNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (createNameEditText == null) {
        break missingId;
      }

      id = R.id.createPhoneEditText;
      EditText createPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (createPhoneEditText == null) {
        break missingId;
      }

      id = R.id.createRoadEditText;
      EditText createRoadEditText = ViewBindings.findChildViewById(rootView, id);
      if (createRoadEditText == null) {
        break missingId;
      }

      id = R.id.createSelectTextView;
      TextView createSelectTextView = ViewBindings.findChildViewById(rootView, id);
      if (createSelectTextView == null) {
        break missingId;
      }

      id = R.id.createSidoSpinner;
      Spinner createSidoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (createSidoSpinner == null) {
        break missingId;
      }

      id = R.id.createSigugunSpinner;
      Spinner createSigugunSpinner = ViewBindings.findChildViewById(rootView, id);
      if (createSigugunSpinner == null) {
        break missingId;
      }

      id = R.id.createTitle;
      TextView createTitle = ViewBindings.findChildViewById(rootView, id);
      if (createTitle == null) {
        break missingId;
      }

      // The form, login and signup lookups continue the same assign, find and check sequence.
      // Their position in the alphabetical order decides which id is reported when several are
      // missing.
      id = R.id.formIdEditText;
      EditText formIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (formIdEditText == null) {
        break missingId;
      }

      id = R.id.formLinearLayout;
      LinearLayout formLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLinearLayout == null) {
        break missingId;
      }

      id = R.id.formPasswordEditText;
      EditText formPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (formPasswordEditText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginFindAccountTextView;
      TextView loginFindAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginFindAccountTextView == null) {
        break missingId;
      }

      id = R.id.loginLinearLayout;
      LinearLayout loginLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLinearLayout == null) {
        break missingId;
      }

      id = R.id.loginSignupTextView;
      TextView loginSignupTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginSignupTextView == null) {
        break missingId;
      }

      // The first missing id in this order wins. If both manageCenterSpinner and termTitle are
      // absent, only manageCenterSpinner is reported, and termTitle is never looked up.
      id = R.id.manageCenterSpinner;
      Spinner manageCenterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (manageCenterSpinner == null) {
        break missingId;
      }

      id = R.id.manageLinearLayout;
      LinearLayout manageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageLinearLayout == null) {
        break missingId;
      }

      id = R.id.manageSidoSpinner;
      Spinner manageSidoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (manageSidoSpinner == null) {
        break missingId;
      }

      id = R.id.manageSigugunSpinner;
      Spinner manageSigugunSpinner = ViewBindings.findChildViewById(rootView, id);
      if (manageSigugunSpinner == null) {
        break missingId;
      }

      id = R.id.mypageAddressTextView;
      TextView mypageAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (mypageAddressTextView == null) {
        break missingId;
      }

      id = R.id.mypageIdTextView;
      TextView mypageIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (mypageIdTextView == null) {
        break missingId;
      }

      id = R.id.mypageLinearLayout;
      LinearLayout mypageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mypageLinearLayout == null) {
        break missingId;
      }

      id = R.id.mypagePhoneTextView;
      TextView mypagePhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (mypagePhoneTextView == null) {
        break missingId;
      }

      id = R.id.mypageSelectTextView;
      TextView mypageSelectTextView = ViewBindings.findChildViewById(rootView, id);
      if (mypageSelectTextView == null) {
        break missingId;
      }

      id = R.id.mypageTitle;
      TextView mypageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mypageTitle == null) {
        break missingId;
      }

      id = R.id.selectCreateTextView;
      TextView selectCreateTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectCreateTextView == null) {
        break missingId;
      }

      id = R.id.selectLinearLayout;
      LinearLayout selectLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLinearLayout == null) {
        break missingId;
      }

      id = R.id.selectLogoutButton;
      Button selectLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (selectLogoutButton == null) {
        break missingId;
      }

      id = R.id.selectTitle;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.selectUserLinearLayout;
      LinearLayout selectUserLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectUserLinearLayout == null) {
        break missingId;
      }

      id = R.id.signupButton;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signupLinearLayout;
      LinearLayout signupLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLinearLayout == null) {
        break missingId;
      }

      id = R.id.signupLoginTextView;
      TextView signupLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (signupLoginTextView == null) {
        break missingId;
      }

      id = R.id.termLinearLayout;
      LinearLayout termLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (termLinearLayout == null) {
        break missingId;
      }

      id = R.id.termNextButton;
      Button termNextButton = ViewBindings.findChildViewById(rootView, id);
      if (termNextButton == null) {
        break missingId;
      }

      id = R.id.termPreviousTextView;
      TextView termPreviousTextView = ViewBindings.findChildViewById(rootView, id);
      if (termPreviousTextView == null) {
        break missingId;
      }

      id = R.id.termTextView;
      TextView termTextView = ViewBindings.findChildViewById(rootView, id);
      if (termTextView == null) {
        break missingId;
      }

      // Last lookup. Once it passes, all 45 locals are known to be non-null and the constructor
      // call below cannot receive a null.
      id = R.id.termTitle;
      TextView termTitle = ViewBindings.findChildViewById(rootView, id);
      if (termTitle == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every id was found. A missing
      // id is therefore reported before a wrong root type, which would instead surface as
      // ClassCastException here.
      return new FragmentAccountBinding((ConstraintLayout) rootView, accountLinearLayout,
          accountTitle, asButton, asReasonEditText, createButton, createDetailEditText,
          createIdEditText, createLinearLayout, createNameEditText, createPhoneEditText,
          createRoadEditText, createSelectTextView, createSidoSpinner, createSigugunSpinner,
          createTitle, formIdEditText, formLinearLayout, formPasswordEditText, loginButton,
          loginFindAccountTextView, loginLinearLayout, loginSignupTextView, manageCenterSpinner,
          manageLinearLayout, manageSidoSpinner, manageSigugunSpinner, mypageAddressTextView,
          mypageIdTextView, mypageLinearLayout, mypagePhoneTextView, mypageSelectTextView,
          mypageTitle, selectCreateTextView, selectLinearLayout, selectLogoutButton, selectTitle,
          selectUserLinearLayout, signupButton, signupLinearLayout, signupLoginTextView,
          termLinearLayout, termNextButton, termPreviousTextView, termTextView, termTitle);
    }
    // Reached only through a break, so id always holds one of the R.id values looked up above.
    // getResourceName turns that integer into the resource's full package, type and entry name so
    // the message is readable, instead of an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path. The exception carries the resolved name after a fixed
    // prefix and propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
