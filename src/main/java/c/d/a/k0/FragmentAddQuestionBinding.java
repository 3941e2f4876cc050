/*
 * Holds typed references to the fragment_add_question layout: a ScrollView root containing four
 * MaterialButtons, five TextInputEditText fields, two LinearLayout containers and one
 * MaterialTextView. inflate builds the tree and passes its root to bind, which looks up the twelve
 * children one at a time, in the order their fields are declared, and hands them to the
 * constructor. If any lookup returns null, bind stops there and throws a NullPointerException
 * whose message names that ID.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class FragmentAddQuestionBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAddOption;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final MaterialButton btnCopy;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAnswer;

  @NonNull
  public final TextInputEditText etChoice1;

  @NonNull
  public final TextInputEditText etChoice2;

  @NonNull
  public final TextInputEditText etQsExtraData;

  @NonNull
  public final TextInputEditText etQsTitle;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llQsGroup;

  @NonNull
  public final MaterialTextView tvQsNo;

  /**
   * Arguments are positional and several share a type, so four buttons or five edit texts passed
   * in the wrong order still compile; the call in bind must follow this parameter order exactly.
   */
  public FragmentAddQuestionBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAddOption, @NonNull MaterialButton btnClear,
      @NonNull MaterialButton btnCopy, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etAnswer, @NonNull TextInputEditText etChoice1,
      @NonNull TextInputEditText etChoice2, @NonNull TextInputEditText etQsExtraData,
      @NonNull TextInputEditText etQsTitle, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llQsGroup, @NonNull MaterialTextView tvQsNo) {
    this.rootView = rootView;
    this.btnAddOption = btnAddOption;
    this.btnClear = btnClear;
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.etAnswer = etAnswer;
    this.etChoice1 = etChoice1;
    this.etChoice2 = etChoice2;
    this.etQsExtraData = etQsExtraData;
    this.etQsTitle = etQsTitle;
    this.llCopy = llCopy;
    this.llQsGroup = llQsGroup;
    this.tvQsNo = tvQsNo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only serves the inflater for layout parameters here; passing false makes the
    // inflater return this layout's root, which bind needs, and any attaching happens in the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_add_question, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQuestionBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is rewritten before every lookup, so at a break it holds the name of the view just
    // looked up; Java lets the label share the variable's name because labels have their own
    // namespace.
    missingId: {
      missingId = "btnAddOption";
      MaterialButton btnAddOption = rootView.findViewById(R.id.btnAddOption);
      if (btnAddOption == null) {
        break missingId;
      }

      missingId = "btnClear";
      MaterialButton btnClear = rootView.findViewById(R.id.btnClear);
      if (btnClear == null) {
        break missingId;
      }

      missingId = "btnCopy";
      MaterialButton btnCopy = rootView.findViewById(R.id.btnCopy);
      if (btnCopy == null) {
        break missingId;
      }

      missingId = "btnSave";
      MaterialButton btnSave = rootView.findViewById(R.id.btnSave);
      if (btnSave == null) {
        break missingId;
      }

      missingId = "etAnswer";
      // findViewById is generic, so a view of a different class under this ID throws
      // ClassCastException on assignment instead of reaching the missing-view path.
      TextInputEditText etAnswer = rootView.findViewById(R.id.etAnswer);
      if (etAnswer == null) {
        break missingId;
      }

      // Example: if btnAddOption through etAnswer are found and this returns null, bind throws
      // with the message Missing required view with ID: etChoice1, and etChoice2 through tvQsNo
      // are not looked up.
      missingId = "etChoice1";
      TextInputEditText etChoice1 = rootView.findViewById(R.id.etChoice1);
      if (etChoice1 == null) {
        break missingId;
      }

      missingId = "etChoice2";
      TextInputEditText etChoice2 = rootView.findViewById(R.id.etChoice2);
      if (etChoice2 == null) {
        break missingId;
      }

      missingId = "etQsExtraData";
      TextInputEditText etQsExtraData = rootView.findViewById(R.id.etQsExtraData);
      if (etQsExtraData == null) {
        break missingId;
      }

      missingId = "etQsTitle";
      TextInputEditText etQsTitle = rootView.findViewById(R.id.etQsTitle);
      if (etQsTitle == null) {
        break missingId;
      }

      missingId = "llCopy";
      LinearLayout llCopy = rootView.findViewById(R.id.llCopy);
      if (llCopy == null) {
        break missingId;
      }

      missingId = "llQsGroup";
      LinearLayout llQsGroup = rootView.findViewById(R.id.llQsGroup);
      if (llQsGroup == null) {
        break missingId;
      }

      missingId = "tvQsNo";
      MaterialTextView tvQsNo = rootView.findViewById(R.id.tvQsNo);
      if (tvQsNo == null) {
        break missingId;
      }

      return new FragmentAddQuestionBinding((ScrollView) rootView, btnAddOption, btnClear, btnCopy,
          btnSave, etAnswer, etChoice1, etChoice2, etQsExtraData, etQsTitle, llCopy, llQsGroup,
          tvQsNo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
