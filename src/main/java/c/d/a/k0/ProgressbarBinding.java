/*
 * Binds the progressbar layout, a single ContentLoadingProgressBar inside a FrameLayout root. It
 * is inflated on its own or, as the fragment bindings do, bound to an included progress view found
 * in a larger layout. bind needs the progress child and a FrameLayout root.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.tordevio.judiciarypracticeset.R;

public final class ProgressbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progress;

  public ProgressbarBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is handled by the addView below.
    View root = inflater.inflate(R.layout.progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressbarBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block: a missing progress child throws at once with the
    // same message format as the other bindings.
    ContentLoadingProgressBar progress = rootView.findViewById(R.id.progress);
    if (progress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("progress"));
    }
    // The root must be a FrameLayout. An included view of another type passed in by a fragment
    // binding throws ClassCastException here.
    return new ProgressbarBinding((FrameLayout) rootView, progress);
  }
}
