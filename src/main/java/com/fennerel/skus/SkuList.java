/*
 * Product ids are read from a string resource when the class loads, so currentActivity must
 * already be set.
 */
package com.fennerel.skus;

import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.games.catspinner.R;

public class SkuList {
    public static final String[] skus = {CrossySkyMainActivity.currentActivity.getString(R.string.sku_no_ads)};

}
