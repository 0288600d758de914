// Stands in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner.holder): the layout of a
// banner page and the Holder made for each inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
