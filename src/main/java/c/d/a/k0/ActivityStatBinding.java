/*
 * Holds typed references to the activity_stat layout, a ScrollView root with two LinearLayout
 * containers and four MaterialTextView children. inflate builds the tree and hands its root to
 * bind, which finds all six children by ID and passes them to the constructor in field order; no
 * nested binding is involved here. A missing child makes bind throw a NullPointerException naming
 * the first absent ID.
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

import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class ActivityStatBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout llTopUsersApp;

  @NonNull
  public final LinearLayout llTopUsersToday;

  @NonNull
  public final MaterialTextView tvToday;

  @NonNull
  public final MaterialTextView tvTodayDes;

  @NonNull
  public final MaterialTextView tvTop;

  @NonNull
  public final MaterialTextView tvTopDes;

  /**
   * The four MaterialTextView parameters share a type, so a call that swaps two of them still
   * compiles; keep the order in bind matching this signature.
   */
  public ActivityStatBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llTopUsersApp,
      @NonNull LinearLayout llTopUsersToday, @NonNull MaterialTextView tvToday,
      @NonNull MaterialTextView tvTodayDes, @NonNull MaterialTextView tvTop,
      @NonNull MaterialTextView tvTopDes) {
    this.rootView = rootView;
    this.llTopUsersApp = llTopUsersApp;
    this.llTopUsersToday = llTopUsersToday;
    this.tvToday = tvToday;
    this.tvTodayDes = tvTodayDes;
    this.tvTop = tvTop;
    this.tvTopDes = tvTopDes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attachment; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step sets missingId, looks one view up and breaks on null, so the remaining lookups are
    // skipped after the first failure.
    missingId: {
      missingId = "llTopUsersApp";
      LinearLayout llTopUsersApp = rootView.findViewById(R.id.llTopUsersApp);
      if (llTopUsersApp == null) {
        break missingId;
      }

      missingId = "llTopUsersToday";
      LinearLayout llTopUsersToday = rootView.findViewById(R.id.llTopUsersToday);
      if (llTopUsersToday == null) {
        break missingId;
      }

      missingId = "tvToday";
      MaterialTextView tvToday = rootView.findViewById(R.id.tvToday);
      if (tvToday == null) {
        break missingId;
      }

      // Example: if tvToday is found but this returns null, the exception message is Missing
      // required view with ID: tvTodayDes, and tvTop and tvTopDes are never looked up.
      missingId = "tvTodayDes";
      MaterialTextView tvTodayDes = rootView.findViewById(R.id.tvTodayDes);
      if (tvTodayDes == null) {
        break missingId;
      }

      missingId = "tvTop";
      MaterialTextView tvTop = rootView.findViewById(R.id.tvTop);
      if (tvTop == null) {
        break missingId;
      }

      missingId = "tvTopDes";
      MaterialTextView tvTopDes = rootView.findViewById(R.id.tvTopDes);
      if (tvTopDes == null) {
        break missingId;
      }

      return new ActivityStatBinding((ScrollView) rootView, llTopUsersApp, llTopUsersToday, tvToday,
          tvTodayDes, tvTop, tvTopDes);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
