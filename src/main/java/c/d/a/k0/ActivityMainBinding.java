/*
 * Gives typed, final references to the views of the activity_main layout. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up five children by ID, turns the
 * progressbar view into a ProgressbarBinding and hands all of them to the constructor; getRoot
 * returns the LinearLayout root. If a child is absent, bind throws a NullPointerException naming
 * the first ID not found.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressbarBinding progressbar;

  @NonNull
  public final RelativeLayout rlSignInSticker;

  @NonNull
  public final MaterialTextView tvSignInSticker;

  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSignIn,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressbarBinding progressbar,
      @NonNull RelativeLayout rlSignInSticker, @NonNull MaterialTextView tvSignInSticker) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.fragmentContainer = fragmentContainer;
    this.progressbar = progressbar;
    this.rlSignInSticker = rlSignInSticker;
    this.tvSignInSticker = tvSignInSticker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so it returns the layout's own root, not the parent,
    // which is what bind needs; attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is reassigned just before each lookup, so a break leaves it holding the name of
    // the first view not found; the label and the variable can share a name because Java keeps
    // labels in a separate namespace.
    missingId: {
      missingId = "btnSignIn";
      MaterialButton btnSignIn = rootView.findViewById(R.id.btnSignIn);
      if (btnSignIn == null) {
        break missingId;
      }

      // Example: with btnSignIn found and this lookup returning null, the break leaves missingId
      // as fragmentContainer and the exception reads Missing required view with ID:
      // fragmentContainer.
      missingId = "fragmentContainer";
      FrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
      if (fragmentContainer == null) {
        break missingId;
      }

      missingId = "progressbar";
      View progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }
      // The view is found as a plain View, and the field stores what ProgressbarBinding.bind returns.
      ProgressbarBinding binding_progressbar = ProgressbarBinding.bind(progressbar);

      missingId = "rlSignInSticker";
      RelativeLayout rlSignInSticker = rootView.findViewById(R.id.rlSignInSticker);
      if (rlSignInSticker == null) {
        break missingId;
      }

      missingId = "tvSignInSticker";
      MaterialTextView tvSignInSticker = rootView.findViewById(R.id.tvSignInSticker);
      if (tvSignInSticker == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, btnSignIn, fragmentContainer,
          binding_progressbar, rlSignInSticker, tvSignInSticker);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
