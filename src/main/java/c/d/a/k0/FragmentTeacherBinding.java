/*
 * Binds the fragment_teacher layout's edit button, button container, title text and nested
 * progress block into one object, with a LinearLayout root returned by getRoot. Both inflate
 * overloads inflate the layout and delegate to bind. bind checks each child in order and throws on
 * the first one absent, so a returned instance always has every field set.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class FragmentTeacherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEditMode;

  @NonNull
  public final LinearLayout llBtnGroup;

  @NonNull
  public final ProgressbarBinding progressbar;

  @NonNull
  public final MaterialTextView tvTitle;

  public FragmentTeacherBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEditMode, @NonNull LinearLayout llBtnGroup,
      @NonNull ProgressbarBinding progressbar, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnEditMode = btnEditMode;
    this.llBtnGroup = llBtnGroup;
    this.progressbar = progressbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done by the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each of the four lookups sets missingId first, so breaking out reports the view being
    // sought, and later lookups are skipped.
    missingId: {
      missingId = "btnEditMode";
      MaterialButton btnEditMode = rootView.findViewById(R.id.btnEditMode);
      if (btnEditMode == null) {
        break missingId;
      }

      missingId = "llBtnGroup";
      LinearLayout llBtnGroup = rootView.findViewById(R.id.llBtnGroup);
      if (llBtnGroup == null) {
        break missingId;
      }

      missingId = "progressbar";
      View progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }
      // The progress view is wrapped in its own binding, which casts it to FrameLayout and
      // requires a progress child inside it.
      ProgressbarBinding binding_progressbar = ProgressbarBinding.bind(progressbar);

      missingId = "tvTitle";
      MaterialTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The root must itself be a LinearLayout, or the
      // cast throws ClassCastException.
      return new FragmentTeacherBinding((LinearLayout) rootView, btnEditMode, llBtnGroup,
          binding_progressbar, tvTitle);
    }
    // Only a break reaches this line, so missingId always names the absent view, e.g. "Missing
    // required view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
