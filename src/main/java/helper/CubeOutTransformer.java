/*
 * Rotates each ViewPager page by 90 degrees per unit of offset around its outer edge, giving a
 * cube-turning effect between neighbouring pages.
 */
package helper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubeOutTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float offset) {
        view.setPivotX(offset < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * offset);
    }
}
