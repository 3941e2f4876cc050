/*
 * ViewPager2 calls transformPage for each attached page with its position relative to the centre:
 * 0 is centred, -1 is one page left and 1 is one page right. mTransitionType selects one of eleven
 * effects; types 0 to 9 are listed and any other value gives the vertical flip. The no-argument
 * constructor leaves the type at 0, which is zoom-out. Each effect sets only the view properties
 * it uses.
 */
package c.d.a;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class TransitionPageTransformer implements ViewPager2.PageTransformer {

    public static final float MIN_SCALE_DEPTH = 0.75F;
    public static final float ROTATION = -15f;
    public static float MIN_ALPHA_ZOOM_OUT  = 0.5f;
    public static float MIN_SCALE_ZOOM_OUT = 0.85f;

    public int mTransitionType;

    public TransitionPageTransformer(){

    }

     public TransitionPageTransformer(int type){
        this.mTransitionType = type;
    }

    public int getTransitionType() {
        return mTransitionType;
    }

    public void setTransitionType(int mTransitionType) {
        this.mTransitionType = mTransitionType;
    }

    @Override
    public void transformPage(View page, float v) {
        switch (mTransitionType){
            case 0:
                zoomOut(page, v);
                break;
            case 1:
                zoomIn(page, v);
                break;
            case 2:
                depthScale(page, v);
                break;
            case 3:
                cubeIn(page, v);
                break;
            case 4:
                cubeOut(page, v);
                break;
            case 5:
                rotateDown(page,v);
                break;
            case 6:
                rotateUp(page,v);
                break;
            case 7:
                fgTobg(page, v);
                break;
            case 8:
                bgTofg(page, v);
                break;
            case 9:
                flipHorizontal(page, v);
                break;
            default:
                flipVertical(page, v);
                break;
        }
    }

    private void zoomOut(View page, float position){
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // The scale never falls below 0.85. The margins move a shrunken page back toward the
            // centre, and alpha maps scale 0.85..1 onto 0.5..1. At position 0.1, scale 0.9 gives
            // alpha 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67.
            float scaleFactor = Math.max(MIN_SCALE_ZOOM_OUT, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            page.setAlpha(MIN_ALPHA_ZOOM_OUT + (scaleFactor - MIN_SCALE_ZOOM_OUT) / (1 - MIN_SCALE_ZOOM_OUT) * (1 - MIN_ALPHA_ZOOM_OUT));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }

    private void zoomIn(View page, float position){
        // Scale falls linearly to 0 at one page away on either side; position -0.5 and 0.5 both
        // give 0.5. Pages beyond one page away are made fully transparent.
        final float scaleFactor = position < 0
                ? 1 + position
                : Math.abs(1 - position);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setAlpha((position < -1 || position > 1)
                ? 0
                : 1 - (scaleFactor - 1));
    }

    private void depthScale(View page, float position){
        int pageWidth = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0F);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            page.setAlpha(1F);
            page.setTranslationX(0F);
            page.setScaleX(1F);
            page.setScaleY(1F);

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            page.setAlpha(1 - position);

            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE_DEPTH
                    + (1 - MIN_SCALE_DEPTH) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0F);
        }
    }

    private void cubeIn(View page, float position){
        // Pivots on the edge the two pages share, so at position ±1 the page is turned 90 degrees
        // and seen edge-on.
        page.setPivotX(position > 0 ? 0 : page.getWidth());
        page.setPivotY(0);
        page.setRotationY(-90f * position);
    }

    private void cubeOut(View page, float position){
        // Same as cubeIn with the opposite rotation sign and a vertically centred pivot.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * .5f);
        page.setRotationY(90f * position);
    }

    private void rotateDown(View page, float position){

        // Swings around the top centre by -15 degrees per page; position 1 tilts -15 degrees.
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0);
        page.setTranslationX(0);
        page.setRotation( ROTATION * position);
    }

    private void rotateUp(View page, float position){

        float width = page.getWidth();
        float height = page.getHeight();
        page.setPivotX(width * 0.5f);
        // Swings around the bottom centre by 18.75 degrees per page, in the opposite direction to
        // rotateDown.
        page.setPivotY(height);
        page.setRotation(ROTATION * 1.25f * position * -1);
    }

    private void fgTobg(View page, float position){
        float height = page.getHeight();
        float width = page.getWidth();

        // Right-hand pages keep full size and slide away by width * position. A left-hand page
        // shrinks to 1 + position and shifts right by a quarter of its offset; at -0.4 it is
        // scaled to 0.6 and moved 0.1 * width.
        float toMove = position > 0 ? 1 : Math.abs(1 + position);
        float scaleX = Math.min(toMove, 1f);
        float scaleYFactor = .25f;

        page.setScaleX(scaleX);
        page.setScaleY(scaleX);
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        page.setTranslationX(
                position > 0 ? width * position
                        : -width * position * scaleYFactor);
    }

    private void bgTofg(View page, float position){
        float height = page.getHeight();
        float width = page.getWidth();

        // Mirror of fgTobg: left-hand pages keep full size and slide, while right-hand pages
        // shrink to 1 - position.
        float toMove = position < 0 ? 1 : Math.abs(1 - position);
        float scaleX = Math.min(toMove, 1f);
        float scaleYFactor = .25f;

        page.setScaleX(scaleX);
        page.setScaleY(scaleX);
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        page.setTranslationX(
                position < 0 ? width * position
                        : -width * position * scaleYFactor);
    }

    private void flipHorizontal(View page, float position){


        float rotation = 180f * position;
        // Past 90 degrees, which is more than half a page away, the page is hidden so its reverse
        // side is not shown.
        page.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(rotation);
    }

    private void flipVertical(View page, float position){

        // Vertical form of flipHorizontal, rotating around the X axis in the opposite sense.
        float rotation = -180f * position;
        page.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationX(rotation);
    }
}
