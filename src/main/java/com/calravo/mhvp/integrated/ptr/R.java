package com.calravo.mhvp.integrated.ptr;

public final class R {
    public static final class styleable {
        public static final int[] PagerSlidingTabStrip = {
                0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
                0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093,
                0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
                0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b
        };
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsTabSelectedBackground = 2;
        public static final int PagerSlidingTabStrip_pstsTabSelectedFirstBackground = 3;
        public static final int PagerSlidingTabStrip_pstsTabSelectedLastBackground = 4;
        public static final int PagerSlidingTabStrip_pstsTabDefaultBackground = 5;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 6;
        public static final int PagerSlidingTabStrip_pstsDividerWidth = 7;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 8;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 9;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 10;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 11;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 12;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 13;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 14;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 15;

        public static final int[] PullToRefresh = {
                0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3,
                0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9,
                0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af,
                0x7f0100b0, 0x7f0100b1
        };
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderLayout = 2;
        public static final int PullToRefresh_ptrHeaderTextColor = 3;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 4;
        public static final int PullToRefresh_ptrMode = 5;
        public static final int PullToRefresh_ptrShowIndicator = 6;
        public static final int PullToRefresh_ptrDrawable = 7;
        public static final int PullToRefresh_ptrDrawableStart = 8;
        public static final int PullToRefresh_ptrDrawableEnd = 9;
        public static final int PullToRefresh_ptrOverScroll = 10;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 12;
        public static final int PullToRefresh_ptrAnimationStyle = 13;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 14;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 15;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
        public static final int PullToRefresh_ptrAdapterViewBackground = 17;
        public static final int PullToRefresh_ptrDrawableTop = 18;
        public static final int PullToRefresh_ptrDrawableBottom = 19;
    }

    public static final class string {
        public static final int app_name = 0x7f060012;
        public static final int process_tip = 0x7f060024;
        public static final int pull_to_refresh_pull_down_label = 0x7f060025;
        public static final int pull_to_refresh_pull_up_label = 0x7f060026;
        public static final int pull_to_refresh_refreshing_label = 0x7f060027;
        public static final int pull_to_refresh_release_label = 0x7f060028;
    }

    public static final class layout {
        public static final int mhvp_layout = 0x7f0400c7;
        public static final int default_pull_to_refresh_header_vertical = 0x7f040061;
    }

    public static final class id {
        public static final int mhvp_rootView = 0x7f0d027a;
        public static final int mhvp_pager = 0x7f0d027b;
        public static final int mhvp_header = 0x7f0d027c;
        public static final int mhvp_headerCustom = 0x7f0d027d;
        public static final int gridview = 0x7f0d0005;
        public static final int scrollview = 0x7f0d000e;
        public static final int webview = 0x7f0d0015;
        public static final int id_for_empty_content = 0x7f0d0009;
        public static final int id_for_auto_completion_content = 0x7f0d0007;
        public static final int id_for_auto_completion_footer = 0x7f0d0008;
        public static final int mhvp = 0x7f0d000b;
        public static final int pull_to_refresh_text = 0x7f0d01a5;
        public static final int pull_to_refresh_image = 0x7f0d01a3;
        public static final int pull_to_refresh_progress = 0x7f0d01a4;
        public static final int pull_to_refresh_sub_text = 0x7f0d01a6;
        public static final int fl_inner = 0x7f0d01a2;
        public static final int both = 0x7f0d0057;
        public static final int disabled = 0x7f0d0058;
        public static final int manualOnly = 0x7f0d0059;
        public static final int pullDownFromTop = 0x7f0d005a;
        public static final int pullFromEnd = 0x7f0d005b;
        public static final int pullFromStart = 0x7f0d005c;
        public static final int pullUpFromBottom = 0x7f0d005d;
        public static final int rotate = 0x7f0d005f;
        public static final int flip = 0x7f0d005e;
    }

    public static final class drawable {
        public static final int background_tab = 0x7f02004f;
        public static final int default_ptr_flip = 0x7f02007f;
        public static final int default_ptr_rotate = 0x7f020080;
        public static final int indicator_bg_bottom = 0x7f0200ec;
        public static final int indicator_bg_top = 0x7f0200ed;
    }

    public static final class dimen {
        public static final int indicator_corner_radius = 0x7f07005a;
        public static final int indicator_internal_padding = 0x7f07005b;
        public static final int indicator_right_padding = 0x7f07005c;
    }

    public static final class color {
        public static final int background_tab_pressed = 0x7f0c0010;
    }

    public static final class attr {
        public static final int pstsIndicatorColor = 0x7f01008c;
        public static final int pstsUnderlineColor = 0x7f01008d;
        public static final int pstsTabSelectedBackground = 0x7f01008e;
        public static final int pstsTabSelectedFirstBackground = 0x7f01008f;
        public static final int pstsTabSelectedLastBackground = 0x7f010090;
        public static final int pstsTabDefaultBackground = 0x7f010091;
        public static final int pstsDividerColor = 0x7f010092;
        public static final int pstsDividerWidth = 0x7f010093;
        public static final int pstsIndicatorHeight = 0x7f010094;
        public static final int pstsUnderlineHeight = 0x7f010095;
        public static final int pstsDividerPadding = 0x7f010096;
        public static final int pstsTabPaddingLeftRight = 0x7f010097;
        public static final int pstsScrollOffset = 0x7f010098;
        public static final int pstsTabBackground = 0x7f010099;
        public static final int pstsShouldExpand = 0x7f01009a;
        public static final int pstsTextAllCaps = 0x7f01009b;

        public static final int ptrRefreshableViewBackground = 0x7f01009e;
        public static final int ptrHeaderBackground = 0x7f01009f;
        public static final int ptrHeaderLayout = 0x7f0100a0;
        public static final int ptrHeaderTextColor = 0x7f0100a1;
        public static final int ptrHeaderSubTextColor = 0x7f0100a2;
        public static final int ptrMode = 0x7f0100a3;
        public static final int ptrShowIndicator = 0x7f0100a4;
        public static final int ptrDrawable = 0x7f0100a5;
        public static final int ptrDrawableStart = 0x7f0100a6;
        public static final int ptrDrawableEnd = 0x7f0100a7;
        public static final int ptrOverScroll = 0x7f0100a8;
        public static final int ptrHeaderTextAppearance = 0x7f0100a9;
        public static final int ptrSubHeaderTextAppearance = 0x7f0100aa;
        public static final int ptrAnimationStyle = 0x7f0100ab;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0100ac;
        public static final int ptrListViewExtrasEnabled = 0x7f0100ad;
        public static final int ptrRotateDrawableWhilePulling = 0x7f0100ae;
        public static final int ptrAdapterViewBackground = 0x7f0100af;
        public static final int ptrDrawableTop = 0x7f0100b0;
        public static final int ptrDrawableBottom = 0x7f0100b1;
    }

    public static final class array {
        public static final int loading_progress_tips_array = 0x7f0b0000;
    }

    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f050014;
        public static final int slide_in_from_top = 0x7f050015;
        public static final int slide_out_to_bottom = 0x7f050017;
        public static final int slide_out_to_top = 0x7f050018;
    }
}
