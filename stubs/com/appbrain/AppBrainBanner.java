// Stand-in for the AppBrain SDK's banner: a plain placeholder view, no ad server is reached.
package com.appbrain;

import android.content.Context;
import android.widget.TextView;

public class AppBrainBanner extends TextView {

    public AppBrainBanner(Context context) {
        super(context);
        setText("AppBrain");
    }
}
