// Stand-in for the banner of the ads SDK, which is not served: a plain view that keeps the request
// it is handed and reaches no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads an ad: here the request is only kept as the view's tag.
    public void a(c request) {
        setTag(request);
    }
}
