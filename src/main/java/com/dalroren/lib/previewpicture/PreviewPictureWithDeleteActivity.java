/*
 * Shows a list of image strings full screen in a swipeable pager and lets the user delete the page
 * on display. startPreview opens it for a result at a chosen page, and a null or empty list makes
 * it log and close at once. Deletions change the list in place. The back image, the system back
 * key and deleting the last image all reach back, which returns the list with RESULT_OK so the
 * caller learns what remains.
 */
package com.dalroren.lib.previewpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面，支持删除操作.
 */
public class PreviewPictureWithDeleteActivity extends AppCompatActivity {
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PREVIEW_LIST = "previewList";
    public static final int REQUEST_PREVIEW = 68;
    private HackyViewPager pager;
    private ImageViewPagerAdapter adapter;
    private Button btn_delete;
    private ImageView img_back;
    private int position = 0;
    private List<String> images = new ArrayList<>();


    /**
     * 预览
     */
    public static void startPreview(Activity context, List<String> images, int position) {
        // The list must be an ArrayList for the cast to succeed.
        Intent intent = new Intent(context, PreviewPictureWithDeleteActivity.class);
        intent.putExtra(EXTRA_PREVIEW_LIST, (ArrayList<String>) images);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * 全屏
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Requested before content is set, since window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_picture);
        images = (List<String>) getIntent().getSerializableExtra(EXTRA_PREVIEW_LIST);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (images != null && images.size() > 0) {
            pager = (HackyViewPager) findViewById(R.id.pager);
            adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), images);
            pager.setAdapter(adapter);
            // An index at or past the end keeps the first page, e.g. position 5 with two images.
            if (position < images.size()) {
                pager.setCurrentItem(position);
            }
            img_back = (ImageView) findViewById(R.id.img_back);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
            btn_delete = (Button) findViewById(R.id.btn_delete);
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picks a branch by how many images remain before the current page is removed.
                    if (images == null) {
                        finish();
                    } else if (images.size() > 1) {
                        images.remove(pager.getCurrentItem());
                        adapter.notifyDataSetChanged();
                    } else if (images.size() == 1) {
                        images.remove(pager.getCurrentItem());
                        back();
                    } else {
                        back();
                    }
                }
            });
        } else {
            LogUtil.i("未传入图片，没有预览");
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // back() sets the result before finishing
        back();


    }

    /**
     * Hands back the list after any deletions, so the caller sees only the images that were kept.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra(PreviewPictureWithDeleteActivity.EXTRA_PREVIEW_LIST, (ArrayList<String>) images);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
