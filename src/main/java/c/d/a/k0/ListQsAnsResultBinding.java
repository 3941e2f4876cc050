/*
 * Binds one row of the list_qs_ans_result layout, which shows a question, the user's answer, the
 * correct answer and a time beside a divider and an ad container frame, under a ConstraintLayout
 * root. The inflate overloads inflate the row and call bind. bind resolves each child in a fixed
 * order and throws naming the first absent one. A returned instance therefore has every field
 * non-null, as the annotations state.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class ListQsAnsResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so the view under R.id.adContainer must be a FrameLayout or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as plain View, so any view class with the divider ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView tvCorrectAns;

  @NonNull
  public final MaterialTextView tvQuestion;

  @NonNull
  public final MaterialTextView tvTime;

  @NonNull
  public final MaterialTextView tvUserAnswer;

  public ListQsAnsResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View divider,
      @NonNull MaterialTextView tvCorrectAns, @NonNull MaterialTextView tvQuestion,
      @NonNull MaterialTextView tvTime, @NonNull MaterialTextView tvUserAnswer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.divider = divider;
    this.tvCorrectAns = tvCorrectAns;
    this.tvQuestion = tvQuestion;
    this.tvTime = tvTime;
    this.tvUserAnswer = tvUserAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListQsAnsResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListQsAnsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Rows bound for a list are usually inflated with
    // attachToParent false, leaving the list to add them.
    View root = inflater.inflate(R.layout.list_qs_ans_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListQsAnsResultBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId is assigned before each of the six lookups, so a break names the view being
    // sought, and the lookups after it are skipped.
    missingId: {
      missingId = "adContainer";
      FrameLayout adContainer = rootView.findViewById(R.id.adContainer);
      if (adContainer == null) {
        break missingId;
      }

      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "tvCorrectAns";
      MaterialTextView tvCorrectAns = rootView.findViewById(R.id.tvCorrectAns);
      if (tvCorrectAns == null) {
        break missingId;
      }

      missingId = "tvQuestion";
      MaterialTextView tvQuestion = rootView.findViewById(R.id.tvQuestion);
      if (tvQuestion == null) {
        break missingId;
      }

      missingId = "tvTime";
      MaterialTextView tvTime = rootView.findViewById(R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      missingId = "tvUserAnswer";
      MaterialTextView tvUserAnswer = rootView.findViewById(R.id.tvUserAnswer);
      if (tvUserAnswer == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. The root must itself be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new ListQsAnsResultBinding((ConstraintLayout) rootView, adContainer, divider,
          tvCorrectAns, tvQuestion, tvTime, tvUserAnswer);
    }
    // Only a break leads here, e.g. a row without tvTime gives "Missing required view with ID:
    // tvTime".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
