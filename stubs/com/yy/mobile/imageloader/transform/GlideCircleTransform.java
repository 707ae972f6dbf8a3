// Stand-in for the host's image loader: Glide's circle crop under the host's name.
package com.yy.mobile.imageloader.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class GlideCircleTransform extends CircleCrop {
}
