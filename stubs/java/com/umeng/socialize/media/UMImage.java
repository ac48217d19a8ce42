// Stand-in for Umeng share's UMImage (sharing is a service not rebuilt here): an image to share,
// given by its URL; nothing is shared, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
