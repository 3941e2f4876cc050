/*
 * Holds typed references to the activity_question_pager layout: a LinearLayout root with a
 * MaterialButton, a ViewPager2, a TabLayout and a ProgressbarBinding built from the progressbar
 * view. The inflate overloads lead into bind, which checks each child by ID before constructing
 * the object and throws a NullPointerException naming the first one absent.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tordevio.judiciarypracticeset.R;

public final class ActivityQuestionPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSeeResult;

  @NonNull
  public final ProgressbarBinding progressbar;

  @NonNull
  public final ViewPager2 vpQsPager;

  @NonNull
  public final TabLayout vpQsTab;

  public ActivityQuestionPagerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSeeResult, @NonNull ProgressbarBinding progressbar,
      @NonNull ViewPager2 vpQsPager, @NonNull TabLayout vpQsTab) {
    this.rootView = rootView;
    this.btnSeeResult = btnSeeResult;
    this.progressbar = progressbar;
    this.vpQsPager = vpQsPager;
    this.vpQsTab = vpQsTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is this layout's root rather
    // than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_question_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionPagerBinding bind(@NonNull View rootView) {
    String missingId;
    // The block exits either by returning the binding or by a break, so the throw below runs only
    // for a missing view.
    missingId: {
      missingId = "btnSeeResult";
      MaterialButton btnSeeResult = rootView.findViewById(R.id.btnSeeResult);
      if (btnSeeResult == null) {
        break missingId;
      }

      missingId = "progressbar";
      View progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }
      // Only this entry goes through ProgressbarBinding.bind; the others are stored as found.
      ProgressbarBinding binding_progressbar = ProgressbarBinding.bind(progressbar);

      missingId = "vpQsPager";
      ViewPager2 vpQsPager = rootView.findViewById(R.id.vpQsPager);
      if (vpQsPager == null) {
        break missingId;
      }

      missingId = "vpQsTab";
      TabLayout vpQsTab = rootView.findViewById(R.id.vpQsTab);
      if (vpQsTab == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even after all lookups passed.
      return new ActivityQuestionPagerBinding((LinearLayout) rootView, btnSeeResult,
          binding_progressbar, vpQsPager, vpQsTab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
