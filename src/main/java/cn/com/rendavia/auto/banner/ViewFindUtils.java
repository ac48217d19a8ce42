package cn.com.rendavia.auto.banner;

import android.view.View;

/**
 * Looks up a child view of an inflated banner page.
 */
public class ViewFindUtils {

    /**
     * Same as view.findViewById; null when no view with that id is under view.
     */
    public static View find(View view, int id) {
        return view.findViewById(id);
    }
}
