/*
 * Shows a list of image strings full screen in a swipeable pager, opened for a result through
 * startPreview at a chosen page. A null or empty list makes it log and close at once. Tapping a
 * photo, the back image and the system back key all go through back, which hands the list back
 * with RESULT_OK. The delete button stays hidden, so the list comes back unchanged.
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

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览.
 */
public class PreviewPictureActivity extends AppCompatActivity {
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
     * The cast means callers must pass an ArrayList, else it throws ClassCastException; the caller
     * gets the result in onActivityResult under request code REQUEST_PREVIEW.
     */
    public static void startPreview(Activity context, List<String> images, int position) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        intent.putExtra(EXTRA_PREVIEW_LIST, (ArrayList<String>) images);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * 全屏
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so these run ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_picture);
        images = (List<String>) getIntent().getSerializableExtra(EXTRA_PREVIEW_LIST);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (images != null && images.size() > 0) {
            pager = (HackyViewPager) findViewById(R.id.pager);
            adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), images, new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    back();
                }
            });
            pager.setAdapter(adapter);
            // Only an index past the end is filtered: with three images, position 3 leaves the
            // pager on its first page.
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
            // INVISIBLE hides the button but keeps its space in the shared layout.
            btn_delete.setVisibility(View.INVISIBLE);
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
     * Returns the same list it was given, so the caller can read EXTRA_PREVIEW_LIST however the
     * screen was left.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra(PreviewPictureActivity.EXTRA_PREVIEW_LIST, (ArrayList<String>) images);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
