/*
 * Gives typed, lookup-free access to the views of the fragment_student layout: its buttons, tab
 * strip, list, text and image views, two container rows and a nested progress block. Callers get
 * an instance from either inflate overload, which inflates the layout and hands the root to bind,
 * or they call bind directly on a tree they already inflated. bind resolves each required child
 * once, stops at the first absent one, and wraps the progress block in its own ProgressbarBinding.
 * Every reference is final, so an instance only ever reflects the tree it was bound to, and a
 * fresh inflation needs a fresh binding.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class FragmentStudentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNews;

  @NonNull
  public final MaterialButton btnResult;

  @NonNull
  public final MaterialButton btnTips;

  @NonNull
  public final ImageView ivTopUsers;

  @NonNull
  public final LinearLayout llbTips;

  @NonNull
  public final LinearLayout lltopUsersHomes;

  /**
   * Not a raw view: bind wraps the view found under R.id.progressbar in a ProgressbarBinding, so
   * the inner progress bar is reached through this object's own fields.
   */
  @NonNull
  public final ProgressbarBinding progressbar;

  @NonNull
  public final RecyclerView rvStudent;

  @NonNull
  public final TabLayout subTab;

  @NonNull
  public final MaterialTextView tvTips;

  @NonNull
  public final MaterialTextView tvTopUsers;

  public FragmentStudentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNews,
      @NonNull MaterialButton btnResult, @NonNull MaterialButton btnTips,
      @NonNull ImageView ivTopUsers, @NonNull LinearLayout llbTips,
      @NonNull LinearLayout lltopUsersHomes, @NonNull ProgressbarBinding progressbar,
      @NonNull RecyclerView rvStudent, @NonNull TabLayout subTab,
      @NonNull MaterialTextView tvTips, @NonNull MaterialTextView tvTopUsers) {
    this.rootView = rootView;
    this.btnNews = btnNews;
    this.btnResult = btnResult;
    this.btnTips = btnTips;
    this.ivTopUsers = ivTopUsers;
    this.llbTips = llbTips;
    this.lltopUsersHomes = lltopUsersHomes;
    this.progressbar = progressbar;
    this.rvStudent = rvStudent;
    this.subTab = subTab;
    this.tvTips = tvTips;
    this.tvTopUsers = tvTopUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's XML
    // layout attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent serves only to build layout params.
    // Attaching happens separately below, and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_student, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so that
      // combination needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId is set before each lookup, so a break leaves the name of the view just sought. The
    // checks run in field order and stop at the first failure. For example, if btnTips is absent,
    // the remaining eight lookups never run.
    missingId: {
      missingId = "btnNews";
      MaterialButton btnNews = rootView.findViewById(R.id.btnNews);
      if (btnNews == null) {
        break missingId;
      }

      missingId = "btnResult";
      MaterialButton btnResult = rootView.findViewById(R.id.btnResult);
      if (btnResult == null) {
        break missingId;
      }

      missingId = "btnTips";
      MaterialButton btnTips = rootView.findViewById(R.id.btnTips);
      if (btnTips == null) {
        break missingId;
      }

      missingId = "ivTopUsers";
      ImageView ivTopUsers = rootView.findViewById(R.id.ivTopUsers);
      if (ivTopUsers == null) {
        break missingId;
      }

      missingId = "llbTips";
      LinearLayout llbTips = rootView.findViewById(R.id.llbTips);
      if (llbTips == null) {
        break missingId;
      }

      missingId = "lltopUsersHomes";
      LinearLayout lltopUsersHomes = rootView.findViewById(R.id.lltopUsersHomes);
      if (lltopUsersHomes == null) {
        break missingId;
      }

      missingId = "progressbar";
      View progressbar = rootView.findViewById(R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }
      // ProgressbarBinding.bind does its own lookup for the progress child and casts this view to
      // FrameLayout. An included block lacking either fails there, with that class's message
      // rather than this method's.
      ProgressbarBinding binding_progressbar = ProgressbarBinding.bind(progressbar);

      missingId = "rvStudent";
      RecyclerView rvStudent = rootView.findViewById(R.id.rvStudent);
      if (rvStudent == null) {
        break missingId;
      }

      missingId = "subTab";
      TabLayout subTab = rootView.findViewById(R.id.subTab);
      if (subTab == null) {
        break missingId;
      }

      missingId = "tvTips";
      MaterialTextView tvTips = rootView.findViewById(R.id.tvTips);
      if (tvTips == null) {
        break missingId;
      }

      missingId = "tvTopUsers";
      MaterialTextView tvTopUsers = rootView.findViewById(R.id.tvTopUsers);
      if (tvTopUsers == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires the bound root
      // itself to be a LinearLayout; any other root type raises ClassCastException.
      return new FragmentStudentBinding((LinearLayout) rootView, btnNews, btnResult, btnTips,
          ivTopUsers, llbTips, lltopUsersHomes, binding_progressbar, rvStudent, subTab, tvTips,
          tvTopUsers);
    }
    // Reachable only through a break, so the message names the first view that findViewById did
    // not find, e.g. "Missing required view with ID: rvStudent".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
