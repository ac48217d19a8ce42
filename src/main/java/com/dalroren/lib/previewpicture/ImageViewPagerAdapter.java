/*
 * One ImageFragment is made per list entry, with the picture's path stored in its arguments. The
 * tap listener is not part of those arguments. It is handed to each fragment when getItem builds
 * it, and again in instantiateItem. Fragments that the fragment manager restores from saved state
 * skip getItem, so only the second hand-over reaches them. getItemPosition makes the pager rebuild
 * every page whenever the data changes.
 */
package com.dalroren.lib.previewpicture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览的页面: one zoomable page per picture (a URL or a local file path). The list is read
 * live, so after the caller removes a picture notifyDataSetChanged shows the pages that remain.
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> images;
    private final PhotoViewAttacher.OnPhotoTapListener tapListener;

    public ImageViewPagerAdapter(FragmentManager fm, List<String> images) {
        this(fm, images, null);
    }

    public ImageViewPagerAdapter(FragmentManager fm, List<String> images, PhotoViewAttacher.OnPhotoTapListener tapListener) {
        super(fm);
        this.images = images;
        this.tapListener = tapListener;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // The path travels in the arguments bundle so that a fragment recreated from saved state
        // still knows its picture.
        args.putString(ImageFragment.EXTRA_PATH, images.get(position));
        fragment.setArguments(args);
        fragment.tapListener = tapListener;
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already held for this position or a new one from getItem;
        // either way it gets the current listener.
        Object item = super.instantiateItem(container, position);
        if (item instanceof ImageFragment) {
            ((ImageFragment) item).setTapListener(tapListener);
        }
        return item;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are rebuilt after a delete, so each shows the picture now at its index
        return POSITION_NONE;
    }

    /** One picture, zoomable. */
    public static class ImageFragment extends Fragment {
        static final String EXTRA_PATH = "path";
        /**
         * Set before onCreateView runs, so the view it builds gets this listener.
         */
        PhotoViewAttacher.OnPhotoTapListener tapListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PhotoView photoView = new PhotoView(getActivity());
            photoView.setOnPhotoTapListener(tapListener);
            GlideUtils.loadDef(getActivity(), getArguments().getString(EXTRA_PATH), photoView);
            return photoView;
        }

        private void setTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
            tapListener = listener;
            // When the view already exists the listener goes straight onto it; otherwise
            // onCreateView reads the field later.
            if (getView() instanceof PhotoView) {
                ((PhotoView) getView()).setOnPhotoTapListener(listener);
            }
        }
    }
}
