/*
 * Loads and shows Google Mobile Ads banner, interstitial and native ads for one Activity. Ad unit
 * ids are kept in static fields, so debug mode or a non-debug loadAdvert call changes them for
 * every AdManager instance. Screens call bindAd with a container and a type code. It starts a load
 * through loadAdvert when that code is not yet in adpool. It then puts the banner AdView or a
 * native ad view into the container, or hides the container once that type's load has failed.
 * Native ads that arrive after bindAd fill the empty views it left in nativeAdBinding, and
 * onDestroy releases ads, views and the Activity reference.
 */
package c.d.a;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import c.d.a.k0.ListAdviewBinding;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    public static String BANNER = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String INTER_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static String BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";
    public static String NATIVE_TEST = "ca-app-pub-3940256099942544/2247696110";
    public static String REWARDED = "";
    public static String REWARDED_TEST = "ca-app-pub-3940256099942544/5224354917";
    public static String INTERRESULT = "YOUR_INTERSTITIAL_RESULT_AD_UNIT_ID";
    public static String NATIVERESULT = "YOUR_NATIVE_RESULT_AD_UNIT_ID";
    public static String NATIVE_TEST_VIDEO = "ca-app-pub-3940256099942544/1044960115";
    public static String INTER_TEST_VIDEO = "ca-app-pub-3940256099942544/8691691433";
    public static String NATIVEPAGE = "YOUR_NATIVE_PAGE_AD_UNIT_ID";
    public static String NATIVE = "YOUR_NATIVE_AD_UNIT_ID";

    /**
     * Type codes taken by loadAdvert and bindAd and stored in adpool; codes other than these four
     * are ignored by both methods.
     */
    public static final int B = 1;
    public static final int I = 2;
    public static final int N = 3;
    public static final int R = 4;

    public boolean debug;
    public AdSize mAdSize;
    public AdView adView;
    public InterstitialAd mIntersitialAd;
    public List<UnifiedNativeAd> nativeAdList;
    public List<ListAdviewBinding> nativeAdBinding;
    public boolean isBannerFailed;
    public Activity activity;
    /**
     * Type codes whose load has been started; bindAd checks it so that each binding does not start
     * a new request.
     */
    public List<Integer> adpool;
    /**
     * Set when bindAd had to show an empty native view; the next native ad that loads fills every
     * waiting binding and clears it.
     */
    public boolean isNotPopulated;
    public boolean isFailed;
    public boolean isLarge;

    public AdManager(boolean _debug, Activity _act){
        this.debug = _debug;
        this.activity = _act;
        adpool = new ArrayList<>();
        MobileAds.initialize(activity);
        // Debug mode overwrites the shared static ids with the *_TEST ids; later loadAdvert calls
        // then keep these ids and ignore the ids they are given.
        if(debug) {
            BANNER = BANNER_TEST;
            NATIVE = NATIVE_TEST;
            INTER = INTER_TEST;
            REWARDED = REWARDED_TEST;
        }
    }

    /**
     * The host Activity has to implement VigloaderProvider; if it does not, or if it returns no
     * AdManager, the container is hidden instead of throwing.
     */
    public static void bindAdinFrag(ViewGroup parent, int TYPE, Activity activity){
        try {
            VigloaderProvider provider = (VigloaderProvider) activity;
            if(provider.passVigloader()!=null){
                provider.passVigloader().bindAd(parent, TYPE);
            }else {
                parent.setVisibility(View.GONE);
            }
        }catch (ClassCastException e){
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Width in dp is the pixel width divided by density, truncated, minus 50. For example, 1080 px
     * at density 2.625 gives 411 - 50 = 361 dp; rotated to 2340 px it halves to 1170 and gives 445
     * - 50 = 395 dp.
     */
    public AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // In landscape only half of the screen width is used for the banner.
        int rotation = display.getRotation();
        if(rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270){
            adWidthPixels /= 2;
        }


        int adWidth = (int) (adWidthPixels / density) -50;
        mAdSize =  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        return mAdSize;
    }

    /**
     * Outside debug mode the given id replaces the static id for that type before loading, so
     * every instance uses it from then on.
     */
    public void loadAdvert(int TYPE, String AdId){
        if(TYPE==N) {
            if(!debug) {
                NATIVE = AdId;
            }
            loadNativeAd();

        }else if (TYPE==B) {
            if (!debug) {
                BANNER = AdId;
            }

            loadBanner();

        }else if (TYPE == I){
            if (!debug) {
                INTER = AdId;
            }

            loadInterStitial(null,INTER);
        }else if (TYPE== R){
            if(!debug){
                REWARDED = AdId;
            }

            loadRewarded();
        }
    }

    /**
     * Returns a new, unpopulated native ad layout, or null once onDestroy has cleared the
     * activity.
     */
    private ListAdviewBinding addAdView(){
        if(activity!=null) {
            return ListAdviewBinding.inflate(activity.getLayoutInflater());
        }
        return null;
    }

    /**
     * A null ad returns the empty root unchanged, which is how waiting placeholders are built;
     * otherwise each present asset is shown and registered with the UnifiedNativeAdView so the SDK
     * can match assets to views.
     */
    private UnifiedNativeAdView populateAdView(UnifiedNativeAd nativeAd, ListAdviewBinding binding, boolean isLarge){

        UnifiedNativeAdView adView = binding.getRoot();

        if(nativeAd == null){
            return adView;
        }
        binding.childView.setVisibility(View.VISIBLE);

        TextView headline = binding.adHeadline;
        TextView body = binding.adBody;
        MediaView mediaView = binding.adMedia;
        Button button = binding.adCallToAction;

        if(nativeAd.getHeadline()!=null){
            headline.setVisibility(View.VISIBLE);
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);
        }else {
            headline.setVisibility(View.GONE);
        }

        if(nativeAd.getBody()!=null){
            body.setVisibility(View.VISIBLE);
            body.setText(nativeAd.getBody());
            adView.setBodyView(body);
        }else {
            body.setVisibility(View.GONE);
        }

        // Media is shown only in large mode and only when the ad has media content; in every other
        // case the view is hidden.
        if(isLarge && nativeAd.getMediaContent()!=null){
            mediaView.setVisibility(View.VISIBLE);
            mediaView.setMediaContent(nativeAd.getMediaContent());
            adView.setMediaView(mediaView);
        }else {
            mediaView.setVisibility(View.GONE);
        }


        if(nativeAd.getCallToAction()!=null){
            button.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(button);
        }else {
            button.setVisibility(View.GONE);
        }

        // Attaching the ad must come after the asset views are registered, which is why it is the
        // last step.
        adView.setNativeAd(nativeAd);
        return adView;
    }

    public void bindAd(ViewGroup parent, int TYPE){
        if(TYPE == N){
            if(isFailed){
                parent.setVisibility(View.GONE);
                return;
            }

            // For a native binding with nothing loaded yet, the request starts here and the view
            // added below stays empty until onUnifiedNativeAdLoaded fills it.
            if(!adpool.contains(TYPE)) {
                loadAdvert(N, NATIVE);
            }
            parent.removeAllViews();
            if (nativeAdList!=null && nativeAdList.size()>0 && nativeAdList.get(nativeAdList.size()-1)!=null){

                // Always shows the most recently loaded ad, placed in a new layout for this
                // container.
                parent.addView(populateAdView(nativeAdList.get(nativeAdList.size()-1), addAdView(), isLarge));
            }else {
                // No ad yet: show an empty view that gets populated once an ad loads.
                isNotPopulated = true;

                if(nativeAdBinding==null){
                    nativeAdBinding = new ArrayList<>();
                }
                nativeAdBinding.add(addAdView());
                parent.addView(nativeAdBinding.get(nativeAdBinding.size() - 1).getRoot());
            }
        }else if(TYPE==B){
            if(isBannerFailed){
                parent.setVisibility(View.GONE);
                return;
            }

            if(!adpool.contains(TYPE)) {
                loadAdvert(B, BANNER);
            }

            parent.removeAllViews();
            if (adView!=null) {
                // A View can have only one parent and addView throws if it already has one, so the
                // shared banner is detached from its previous container first.
                ViewGroup containerParent = (ViewGroup) adView.getParent();
                if (containerParent != null) {
                    containerParent.removeView(adView);
                }
                parent.addView(adView);
            }
        }
    }

    /**
     * Creates a new AdView on each call and replaces the previous reference. A failure sets
     * isBannerFailed, so later bindAd calls hide banner containers.
     */
    public void loadBanner(){

        adView = new AdView(activity);
        adView.setAdUnitId(BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                isBannerFailed = true;
                super.onAdFailedToLoad(i);
            }
        });
        adpool.add(B);
    }

    /**
     * The listener is optional; showInterStitial sets its own listener later.
     */
    public void loadInterStitial(AdListener adListener, String AdId){
        if(!debug) {
            INTER = AdId;
        }
        mIntersitialAd = new InterstitialAd(activity);
        mIntersitialAd.setAdUnitId(INTER);
        if(adListener!=null){
            mIntersitialAd.setAdListener(adListener);
        }
        mIntersitialAd.loadAd(new AdRequest.Builder().build());
        adpool.add(I);
    }

    /**
     * Only records R in adpool; this method makes no ad request.
     */
    public void loadRewarded(){
        adpool.add(R);
    }

    /**
     * Video starts muted. Every loaded ad is appended to nativeAdList, and a failure sets
     * isFailed, which makes bindAd hide native containers from then on.
     */
    public void loadNativeAd(){

        if(nativeAdBinding == null){
            nativeAdBinding = new ArrayList<>();
        }
        adpool.add(N);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).build();

        AdLoader adLoader = new AdLoader.Builder(activity, NATIVE)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if(nativeAdList==null){
                            nativeAdList = new ArrayList<>();
                        }

                        nativeAdList.add(unifiedNativeAd);
                        // Empty bindings are waiting only if bindAd ran before any ad had arrived;
                        // each non-null one is filled with this first ad.
                        if(isNotPopulated){
                            if(nativeAdBinding==null) {
                                nativeAdBinding = new ArrayList<>();
                                nativeAdBinding.add(addAdView());
                            }

                            for (ListAdviewBinding l: nativeAdBinding
                            ) {
                                if (l!=null) {
                                    populateAdView(unifiedNativeAd, l, isLarge);
                                }
                            }
                            isNotPopulated = false;
                        }
                    }
                }).withNativeAdOptions(adOptions)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        isFailed = true;
                        super.onAdFailedToLoad(i);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

        adpool.add(N);
    }

    public InterstitialAd getmIntersitialAd() {
        return mIntersitialAd;
    }

    public void showInterStitial(AdListener adListener){
        if(mIntersitialAd!=null && adpool.contains(I)) {
            mIntersitialAd.setAdListener(adListener);
            if (mIntersitialAd.isLoaded()) {

                mIntersitialAd.show();
            }
                // The Integer cast selects remove(Object); without it remove(int) would treat 2 as
                // a list index.
                adpool.remove((Integer) I);
        }
        else {
            loadInterStitial(adListener,INTER);
        }
    }


    /**
     * Destroys every native ad, every native layout root and the banner. It then drops the
     * Activity reference so that the AdManager no longer holds it.
     */
    public void onDestroy(){
        if(nativeAdList!=null){
            for (UnifiedNativeAd ad: nativeAdList
                 ) {
                ad.destroy();
            }
        }

        if(nativeAdBinding!=null){
            for (ListAdviewBinding l: nativeAdBinding
            ) {
                l.getRoot().destroy();
            }
            nativeAdBinding = null;
        }

        if(adView!=null) {
            adView.destroy();
        }

        activity = null;

        if(mIntersitialAd!=null){
            mIntersitialAd = null;
        }
    }

    /**
     * Implemented by the hosting Activity so that bindAdinFrag can reach the Activity's AdManager.
     */
    public interface VigloaderProvider{
        AdManager passVigloader();
    }
}
