package pager

import androidx.viewpager2.widget.ViewPager2

/** The pager's page movement: pages move by [translationFactor] per page of distance (TourPagerListener, layout-manager form). */
class ScalePageTransformer(val viewPager: ViewPager2, val translationFactor: Float)
