/*
 * Holds typed references to the fragment_question layout, whose NestedScrollView root contains a
 * FrameLayout, a plain View, a RecyclerView and two MaterialTextViews. inflate passes the inflated
 * root to bind, which finds the five children by ID in order and constructs the binding, or throws
 * a NullPointerException naming the first missing ID.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class FragmentQuestionBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as View, so any kind of view carrying this ID satisfies both the field and the lookup in
   * bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final MaterialTextView tvQsExtraData;

  @NonNull
  public final MaterialTextView tvQuestion;

  public FragmentQuestionBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout adContainer, @NonNull View divider,
      @NonNull RecyclerView rvOptions, @NonNull MaterialTextView tvQsExtraData,
      @NonNull MaterialTextView tvQuestion) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.divider = divider;
    this.rvOptions = rvOptions;
    this.tvQsExtraData = tvQsExtraData;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so bind always receives the layout's root
    // instead of parent.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "adContainer";
      FrameLayout adContainer = rootView.findViewById(R.id.adContainer);
      if (adContainer == null) {
        break missingId;
      }

      missingId = "divider";
      // Unlike the other lookups, this one cannot fail with ClassCastException, since the target
      // type is View itself.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      missingId = "rvOptions";
      RecyclerView rvOptions = rootView.findViewById(R.id.rvOptions);
      if (rvOptions == null) {
        break missingId;
      }

      missingId = "tvQsExtraData";
      MaterialTextView tvQsExtraData = rootView.findViewById(R.id.tvQsExtraData);
      if (tvQsExtraData == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and this one returns null, the message is
      // Missing required view with ID: tvQuestion.
      missingId = "tvQuestion";
      MaterialTextView tvQuestion = rootView.findViewById(R.id.tvQuestion);
      if (tvQuestion == null) {
        break missingId;
      }

      // Casting to NestedScrollView ties this binding to a layout whose root is that type; any
      // other root throws ClassCastException.
      return new FragmentQuestionBinding((NestedScrollView) rootView, adContainer, divider,
          rvOptions, tvQsExtraData, tvQuestion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
