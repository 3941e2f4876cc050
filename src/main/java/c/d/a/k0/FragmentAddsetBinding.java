/*
 * Holds typed references to the fragment_addset layout, a LinearLayout root with one
 * MaterialButton, five TextInputEditText fields and one MaterialTextView. Both inflate overloads
 * end in bind, which finds the seven children by ID in declaration order and builds the object, or
 * throws a NullPointerException naming the first ID it cannot find; getRoot returns the same root
 * that bind was given.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class FragmentAddsetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSetNext;

  @NonNull
  public final TextInputEditText etLang;

  @NonNull
  public final TextInputEditText etSetDesc;

  @NonNull
  public final TextInputEditText etSetNumQs;

  @NonNull
  public final TextInputEditText etSetTitle;

  @NonNull
  public final TextInputEditText etSub;

  @NonNull
  public final MaterialTextView tvSetNo;

  /**
   * The five TextInputEditText parameters share a type, so swapping two still compiles; bind's
   * call must keep this exact order.
   */
  public FragmentAddsetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSetNext, @NonNull TextInputEditText etLang,
      @NonNull TextInputEditText etSetDesc, @NonNull TextInputEditText etSetNumQs,
      @NonNull TextInputEditText etSetTitle, @NonNull TextInputEditText etSub,
      @NonNull MaterialTextView tvSetNo) {
    this.rootView = rootView;
    this.btnSetNext = btnSetNext;
    this.etLang = etLang;
    this.etSetDesc = etSetDesc;
    this.etSetNumQs = etSetNumQs;
    this.etSetTitle = etSetTitle;
    this.etSub = etSub;
    this.tvSetNo = tvSetNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns this layout's root rather than parent; bind depends
    // on that, and attaching, when asked for, is done by addView.
    View root = inflater.inflate(R.layout.fragment_addset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddsetBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block runs the seven lookups in sequence; any null breaks out with missingId
    // naming that lookup, and only a full run reaches the return.
    missingId: {
      missingId = "btnSetNext";
      MaterialButton btnSetNext = rootView.findViewById(R.id.btnSetNext);
      if (btnSetNext == null) {
        break missingId;
      }

      missingId = "etLang";
      TextInputEditText etLang = rootView.findViewById(R.id.etLang);
      if (etLang == null) {
        break missingId;
      }

      missingId = "etSetDesc";
      TextInputEditText etSetDesc = rootView.findViewById(R.id.etSetDesc);
      if (etSetDesc == null) {
        break missingId;
      }

      missingId = "etSetNumQs";
      TextInputEditText etSetNumQs = rootView.findViewById(R.id.etSetNumQs);
      if (etSetNumQs == null) {
        break missingId;
      }

      missingId = "etSetTitle";
      TextInputEditText etSetTitle = rootView.findViewById(R.id.etSetTitle);
      if (etSetTitle == null) {
        break missingId;
      }

      missingId = "etSub";
      TextInputEditText etSub = rootView.findViewById(R.id.etSub);
      if (etSub == null) {
        break missingId;
      }

      missingId = "tvSetNo";
      MaterialTextView tvSetNo = rootView.findViewById(R.id.tvSetNo);
      if (tvSetNo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException even after every child was found.
      return new FragmentAddsetBinding((LinearLayout) rootView, btnSetNext, etLang, etSetDesc,
          etSetNumQs, etSetTitle, etSub, tvSetNo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
