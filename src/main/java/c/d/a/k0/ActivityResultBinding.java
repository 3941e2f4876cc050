/*
 * Holds typed references to the activity_result layout, whose FrameLayout root contains a
 * fragmentContainer FrameLayout, a TextView and the progressbar, the last wrapped in a
 * ProgressbarBinding. inflate builds the tree and passes its root to bind, which looks up the
 * three children in order and either constructs the binding or throws a NullPointerException
 * naming the missing ID.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordevio.judiciarypracticeset.R;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressbarBinding progressbar;

  @NonNull
  public final TextView tvNoResult;

  public ActivityResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressbarBinding progressbar,
      @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progressbar = progressbar;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    // parent.addView requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "fragmentContainer";
      // findViewById is generic, so a view of another class under this ID fails with
      // ClassCastException here instead of being reported as missing.
      FrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
      if (fragmentContainer == null) {
        break missingId;
      }

      missingId = "progressbar";
      View progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }
      // Runs only after the progressbar view is found, so ProgressbarBinding.bind never receives null from here.
      ProgressbarBinding binding_progressbar = ProgressbarBinding.bind(progressbar);

      missingId = "tvNoResult";
      TextView tvNoResult = rootView.findViewById(R.id.tvNoResult);
      if (tvNoResult == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so this binding only fits a layout whose root is a
      // FrameLayout.
      return new ActivityResultBinding((FrameLayout) rootView, fragmentContainer,
          binding_progressbar, tvNoResult);
    }
    // Example: if tvNoResult alone is absent, the message ends in tvNoResult.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
