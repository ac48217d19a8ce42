// Stand-in for the ImageSelector library's picker screen (com.yongchun.library, not served by any
// registry). It really picks pictures from the device: it lists the image files of the public
// DCIM and Pictures folders and of the media store, newest first, lets the user tick up to
// maxSelectNum of them and confirm, and returns their file paths as the extra "outputList"
// (ArrayList<String>) with RESULT_OK to the caller's request 66. No camera cell, preview or crop.
package com.yongchun.library.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.com.rendavia.auto.R;

public class ImageSelectorActivity extends Activity {
    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";
    public static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxSelectNum;
    private TextView done;
    private TextView empty;
    private BaseAdapter adapter;

    /** Opens the picker for up to maxSelectNum pictures; the answer comes to onActivityResult(66). */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean enableCamera, boolean enablePreview, boolean enableCrop) {
        // The mode argument is ignored, so even the library's single mode lets the user tick up to
        // maxSelectNum pictures and confirm with 完成, where the library returns one picture on a
        // tap.
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_activity);
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        done = (TextView) findViewById(R.id.image_selector_done);
        empty = (TextView) findViewById(R.id.image_selector_empty);
        findViewById(R.id.image_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    Toast.makeText(ImageSelectorActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, (Serializable) new ArrayList<>(selected)));
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.image_selector_grid);
        adapter = new Adapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        showCount();
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        load();
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (selected.size() >= maxSelectNum) {
                Toast.makeText(this, "最多选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + maxSelectNum + ")");
    }

    /** Finds the pictures on a worker thread, then shows them. */
    private void load() {
        empty.setText("正在读取图片…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = findImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                        empty.setText("没有找到图片");
                        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * The pictures of every folder come in one list, with no folder chooser as in the library's
     * picker.
     */
    private List<String> findImages() {
        List<File> files = new ArrayList<>();
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) {
                    files.add(new File(path));
                }
            }
        } catch (RuntimeException e) {
            // no media store to ask: the folders are enough
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        Set<String> paths = new LinkedHashSet<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        return new ArrayList<>(paths);
    }

    private static void scan(File dir, List<File> out, int depth) {
        File[] children = dir == null || depth > 4 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, out, depth + 1);
            } else if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                out.add(f);
            }
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.image_selector_item, parent, false);
            }
            String path = images.get(position);
            ImageView img = (ImageView) view.findViewById(R.id.image_selector_img);
            Glide.with(ImageSelectorActivity.this).load(new File(path)).centerCrop().into(img);
            ((CheckBox) view.findViewById(R.id.image_selector_check)).setChecked(selected.contains(path));
            return view;
        }
    }
}
