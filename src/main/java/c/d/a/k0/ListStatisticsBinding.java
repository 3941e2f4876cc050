/*
 * Binds the list_statistics item, an image paired with a description text inside a LinearLayout
 * root. The inflate overloads inflate the item and pass the root to bind. bind finds both children
 * or throws naming the one missing.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class ListStatisticsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivStat;

  @NonNull
  public final MaterialTextView tvStatdes;

  public ListStatisticsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStat,
      @NonNull MaterialTextView tvStatdes) {
    this.rootView = rootView;
    this.ivStat = ivStat;
    this.tvStatdes = tvStatdes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; addView below attaches the root when requested
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStatisticsBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // The image is sought first: if it is absent, the text lookup never runs and the error names
    // ivStat.
    missingId: {
      missingId = "ivStat";
      ImageView ivStat = rootView.findViewById(R.id.ivStat);
      if (ivStat == null) {
        break missingId;
      }

      missingId = "tvStatdes";
      MaterialTextView tvStatdes = rootView.findViewById(R.id.tvStatdes);
      if (tvStatdes == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must itself be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ListStatisticsBinding((LinearLayout) rootView, ivStat, tvStatdes);
    }
    // Only reachable by a break, so the message names the missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
