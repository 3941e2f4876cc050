/*
 * Holds typed references to the fragment_result_list layout, a LinearLayout root with a
 * RecyclerView, a TextView and the progressbar, which is kept as a ProgressbarBinding rather than
 * a view. inflate passes the inflated root to bind, which looks up the progressbar first and then
 * the other two, and either constructs the binding or throws a NullPointerException naming the
 * first missing ID.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tordevio.judiciarypracticeset.R;

public final class FragmentResultListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built by bind from the view found under R.id.progressbar, not found directly.
   */
  @NonNull
  public final ProgressbarBinding progressbar;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final TextView tvNoResult;

  public FragmentResultListBinding(@NonNull LinearLayout rootView, @NonNull ProgressbarBinding progressbar,
      @NonNull RecyclerView rvResults, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.rvResults = rvResults;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultListBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "progressbar";
      View progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }
      // ProgressbarBinding.bind receives the found view only after its null check, and the field stores ProgressbarBinding.bind's
      // result.
      ProgressbarBinding binding_progressbar = ProgressbarBinding.bind(progressbar);

      // Example: with the progressbar found and this returning null, the message reads Missing
      // required view with ID: rvResults and tvNoResult is never looked up.
      missingId = "rvResults";
      RecyclerView rvResults = rootView.findViewById(R.id.rvResults);
      if (rvResults == null) {
        break missingId;
      }

      missingId = "tvNoResult";
      TextView tvNoResult = rootView.findViewById(R.id.tvNoResult);
      if (tvNoResult == null) {
        break missingId;
      }

      return new FragmentResultListBinding((LinearLayout) rootView, binding_progressbar, rvResults,
          tvNoResult);
    }
    // Only a break reaches this line, so the thrown message always names exactly one ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
