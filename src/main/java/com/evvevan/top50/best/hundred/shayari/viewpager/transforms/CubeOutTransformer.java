package com.evvevan.top50.best.hundred.shayari.viewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns the pages like the outside of a cube: each page rotates about its inner edge by 90 degrees
 * times its position.
 */
public class CubeOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
