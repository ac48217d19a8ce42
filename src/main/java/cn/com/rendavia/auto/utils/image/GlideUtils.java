/*
 * Static helpers that load an image from a URL, file or resource into an ImageView through Glide,
 * each with a fixed placeholder and with Glide's default animation turned off. The circle and
 * round variants also pass the bitmap through GlideCircleTransform or GlideRoundTransform before
 * display.
 */
package cn.com.rendavia.auto.utils.image;

import android.content.Context;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

public class GlideUtils {

    /**
     * Uses the application context for both Glide and the transform, so the load follows the
     * application's lifecycle rather than the caller's Activity and can outlive it.
     */
    public static void loadCircle(Context mContext, String url, ImageView imageView) {
        Context applicationContext = mContext.getApplicationContext();
        Glide.with(applicationContext).load(url).placeholder(R.drawable.def_head_circle).dontAnimate().transform(new BitmapTransformation[]{new GlideCircleTransform(applicationContext)}).into(imageView);
    }

    /**
     * Same as the URL variant, with a local file as the source.
     */
    public static void loadCircle(Context mContext, File file, ImageView imageView) {
        Context applicationContext = mContext.getApplicationContext();
        Glide.with(applicationContext).load(file).placeholder(R.drawable.def_head_circle).dontAnimate().transform(new BitmapTransformation[]{new GlideCircleTransform(applicationContext)}).into(imageView);
    }

    public static void loadDef(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .placeholder(R.drawable.def_image_bg)
                .dontAnimate()
                .into(imageView);
    }
    /**
     * resId is a drawable resource loaded through Glide, with the same placeholder as the URL
     * variant.
     */
    public static void loadDef(Context mContext, int resId, ImageView imageView) {
        Glide.with(mContext.getApplicationContext())
                .load(resId)
                .placeholder(R.drawable.def_image_bg)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadRound(Context mContext,String url, ImageView imageView) {
        Context applicationContext = mContext.getApplicationContext();
        Glide.with(applicationContext).load(url).placeholder(R.drawable.def_image_bg).dontAnimate().transform(new BitmapTransformation[]{new GlideRoundTransform(applicationContext, 10)}).into(imageView);
    }

    /**
     * Differs from loadDef only in its larger placeholder.
     */
    public static void loadBig(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .placeholder(R.drawable.def_big)
                .dontAnimate()
                .into(imageView);
    }

}
