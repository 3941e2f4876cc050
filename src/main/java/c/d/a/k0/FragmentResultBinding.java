/*
 * Holds typed references to the fragment_result layout: a LinearLayout root with a RecyclerView
 * and two MaterialTextViews. inflate hands the inflated root to bind, which finds the three
 * children by ID and constructs the binding, or throws a NullPointerException naming the first
 * absent one.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvResultQsAns;

  @NonNull
  public final MaterialTextView tvResultDes;

  @NonNull
  public final MaterialTextView tvResultName;

  /**
   * The two MaterialTextView parameters share a type, so passing them swapped still compiles;
   * bind's call keeps the declared order.
   */
  public FragmentResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvResultQsAns, @NonNull MaterialTextView tvResultDes,
      @NonNull MaterialTextView tvResultName) {
    this.rootView = rootView;
    this.rvResultQsAns = rvResultQsAns;
    this.tvResultDes = tvResultDes;
    this.tvResultName = tvResultName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId names the pending lookup, so a break leaves the name of the view that was not
    // found.
    missingId: {
      missingId = "rvResultQsAns";
      RecyclerView rvResultQsAns = rootView.findViewById(R.id.rvResultQsAns);
      if (rvResultQsAns == null) {
        break missingId;
      }

      missingId = "tvResultDes";
      MaterialTextView tvResultDes = rootView.findViewById(R.id.tvResultDes);
      if (tvResultDes == null) {
        break missingId;
      }

      missingId = "tvResultName";
      MaterialTextView tvResultName = rootView.findViewById(R.id.tvResultName);
      if (tvResultName == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentResultBinding((LinearLayout) rootView, rvResultQsAns, tvResultDes,
          tvResultName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
