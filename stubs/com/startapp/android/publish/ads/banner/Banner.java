// Stand-in for StartApp's banner view (StartApp SDK, not served here): an empty view that asks no
// network and shows nothing.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
	}
}
