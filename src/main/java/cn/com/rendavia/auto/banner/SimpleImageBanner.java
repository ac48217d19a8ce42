/*
 * Banner view built on the Flyco banner library that shows one image per BannerBean and that
 * item's title. The base class calls onCreateItemView to build each page and onTitleSlect for the
 * selected one, and both read the mDatas list it holds. A page with no image URL shows a shared
 * solid-color drawable instead of loading an image through Glide.
 */
package cn.com.rendavia.auto.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.BannerBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

/**
 * 简单图片轮播示例
 */

public class SimpleImageBanner extends BaseIndicatorBanner<BannerBean, SimpleImageBanner> {
    private ColorDrawable colorDrawable;

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built once per view and shared by every page that has no image URL.
        colorDrawable = new ColorDrawable(Color.parseColor("#555555"));
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // The size check skips positions past the end of the list, leaving the text as it was.
        if (mDatas != null && mDatas.size() > position)
        {
            final BannerBean model = mDatas.get(position);
            tv.setText(model.getTitle());
        }
    }

    @Override
    public View onCreateItemView(int position) {
        LogUtil.i("================SimpleImageBanner============onCreateItemView=========" + position);
        View inflate = View.inflate(mContext, R.layout.adapter_simple_image, null);
        ImageView iv = (ImageView) ViewFindUtils.find(inflate, R.id.iv);
        BannerBean bannerBean = mDatas.get(position);


        //如果返回的url 为空就用这个图片
        String imgUrl = bannerBean.getImg();

        LogUtil.i("============================imgUrl=========" + imgUrl);


        // TextUtils.isEmpty treats both null and an empty string as missing, so either one falls
        // through to the color placeholder.
        if(!TextUtils.isEmpty(imgUrl)){
            LogUtil.i("=================非空 load===========iv=========" + iv);
            GlideUtils.loadDef(mContext,imgUrl,iv);
        }else{
            LogUtil.i("==============else==============imgUrl=========" + imgUrl);
            iv.setImageDrawable(colorDrawable);
        }
        // Returns the inflated root rather than the ImageView, so the page keeps the layout's own
        // sizing.
        return inflate;
    }



}
