/*
 * Binds the list_results item, a card holding title, subtitle, description and question-count
 * texts inside a FrameLayout root. The inflate overloads inflate the item and delegate to bind.
 * bind looks up each child in order and throws on the first absent one, so getRoot and every field
 * are usable on any instance it returns.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class ListResultsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The card sits inside the FrameLayout root rather than being the root, so getRoot returns the
   * outer frame, not this card.
   */
  @NonNull
  public final MaterialCardView cvSet;

  @NonNull
  public final MaterialTextView tvNumqs;

  @NonNull
  public final MaterialTextView tvSetDesc;

  @NonNull
  public final MaterialTextView tvSetSub;

  @NonNull
  public final MaterialTextView tvSetTitle;

  public ListResultsBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cvSet,
      @NonNull MaterialTextView tvNumqs, @NonNull MaterialTextView tvSetDesc,
      @NonNull MaterialTextView tvSetSub, @NonNull MaterialTextView tvSetTitle) {
    this.rootView = rootView;
    this.cvSet = cvSet;
    this.tvNumqs = tvNumqs;
    this.tvSetDesc = tvSetDesc;
    this.tvSetSub = tvSetSub;
    this.tvSetTitle = tvSetTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching, when requested, is done separately by
    // addView below.
    View root = inflater.inflate(R.layout.list_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResultsBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Five lookups, each preceded by setting missingId, so a break reports the view that was just
    // searched for, and the rest are skipped.
    missingId: {
      missingId = "cvSet";
      MaterialCardView cvSet = rootView.findViewById(R.id.cvSet);
      if (cvSet == null) {
        break missingId;
      }

      missingId = "tvNumqs";
      MaterialTextView tvNumqs = rootView.findViewById(R.id.tvNumqs);
      if (tvNumqs == null) {
        break missingId;
      }

      missingId = "tvSetDesc";
      MaterialTextView tvSetDesc = rootView.findViewById(R.id.tvSetDesc);
      if (tvSetDesc == null) {
        break missingId;
      }

      missingId = "tvSetSub";
      MaterialTextView tvSetSub = rootView.findViewById(R.id.tvSetSub);
      if (tvSetSub == null) {
        break missingId;
      }

      missingId = "tvSetTitle";
      MaterialTextView tvSetTitle = rootView.findViewById(R.id.tvSetTitle);
      if (tvSetTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ListResultsBinding((FrameLayout) rootView, cvSet, tvNumqs, tvSetDesc, tvSetSub,
          tvSetTitle);
    }
    // Only a break reaches this line, so missingId names the first view findViewById did not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
