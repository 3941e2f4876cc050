/*
 * Binds the list_adview row, which lays out the text, button and media slots of a native ad inside
 * a UnifiedNativeAdView root, plus an inner ConstraintLayout container. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves each slot by its resource ID, throws
 * naming the first one absent, and otherwise builds the instance. Code that fills the ad works on
 * these fields after binding.
 */
package c.d.a.k0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

public final class ListAdviewBinding implements ViewBinding {
  @NonNull
  public final UnifiedNativeAdView rootView;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final MaterialButton adCallToAction;

  @NonNull
  public final MaterialTextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  /**
   * Found with findViewById, which also matches the view it is called on. If the root itself
   * carries the ad_view ID, this field and rootView are the same object; otherwise it is a nested
   * ad view.
   */
  @NonNull
  public final UnifiedNativeAdView adView;

  @NonNull
  public final ConstraintLayout childView;

  public ListAdviewBinding(@NonNull UnifiedNativeAdView rootView, @NonNull TextView adAttribution,
      @NonNull TextView adBody, @NonNull MaterialButton adCallToAction,
      @NonNull MaterialTextView adHeadline, @NonNull MediaView adMedia,
      @NonNull UnifiedNativeAdView adView, @NonNull ConstraintLayout childView) {
    this.rootView = rootView;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adView = adView;
    this.childView = childView;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAdviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAdviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done below, and bind sees the same root
    // either way.
    View root = inflater.inflate(R.layout.list_adview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAdviewBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // The resource IDs are snake_case while missingId holds the camelCase field name. A missing
    // R.id.ad_call_to_action is therefore reported as adCallToAction. The seven lookups run in
    // order and stop at the first null.
    missingId: {
      missingId = "adAttribution";
      TextView adAttribution = rootView.findViewById(R.id.ad_attribution);
      if (adAttribution == null) {
        break missingId;
      }

      missingId = "adBody";
      TextView adBody = rootView.findViewById(R.id.ad_body);
      if (adBody == null) {
        break missingId;
      }

      missingId = "adCallToAction";
      MaterialButton adCallToAction = rootView.findViewById(R.id.ad_call_to_action);
      if (adCallToAction == null) {
        break missingId;
      }

      missingId = "adHeadline";
      MaterialTextView adHeadline = rootView.findViewById(R.id.ad_headline);
      if (adHeadline == null) {
        break missingId;
      }

      missingId = "adMedia";
      MediaView adMedia = rootView.findViewById(R.id.ad_media);
      if (adMedia == null) {
        break missingId;
      }

      missingId = "adView";
      UnifiedNativeAdView adView = rootView.findViewById(R.id.ad_view);
      if (adView == null) {
        break missingId;
      }

      missingId = "childView";
      ConstraintLayout childView = rootView.findViewById(R.id.childView);
      if (childView == null) {
        break missingId;
      }

      // Built only when all seven slots were found. The root must be a UnifiedNativeAdView, or the
      // cast throws ClassCastException before any instance exists.
      return new ListAdviewBinding((UnifiedNativeAdView) rootView, adAttribution, adBody,
          adCallToAction, adHeadline, adMedia, adView, childView);
    }
    // Reached only by a break, so the message carries the field name of the first slot that
    // findViewById did not find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
