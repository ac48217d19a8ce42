package com.calravo.mhvp.core;

public final class R {
	public static final class attr {
		public static final int pstsIndicatorColor = 0x7f01008c;

		public static final int pstsUnderlineColor = 0x7f01008d;

		public static final int pstsTabSelectedBackground = 0x7f01008e;

		public static final int pstsTabSelectedFirstBackground = 0x7f01008f;

		public static final int pstsTabSelectedLastBackground = 0x7f010090;

		public static final int pstsTabDefaultBackground = 0x7f010091;

		public static final int pstsDividerWidth = 0x7f010093;

		public static final int pstsDividerColor = 0x7f010092;

		public static final int pstsIndicatorHeight = 0x7f010094;

		public static final int pstsUnderlineHeight = 0x7f010095;

		public static final int pstsDividerPadding = 0x7f010096;

		public static final int pstsTabPaddingLeftRight = 0x7f010097;

		public static final int pstsScrollOffset = 0x7f010098;

		public static final int pstsTabBackground = 0x7f010099;

		public static final int pstsShouldExpand = 0x7f01009a;

		public static final int pstsTextAllCaps = 0x7f01009b;
	}
	public static final class color {
		public static final int background_tab_pressed = 0x7f0c0010;
	}
	public static final class drawable {
		public static final int background_tab = 0x7f02004f;
	}
	public static final class id {
		public static final int id_for_auto_completion_content = 0x7f0d0007;

		public static final int id_for_auto_completion_footer = 0x7f0d0008;

		public static final int id_for_empty_content = 0x7f0d0009;

		public static final int mhvp = 0x7f0d000b;

		public static final int mhvp_header = 0x7f0d027c;

		public static final int mhvp_headerCustom = 0x7f0d027d;

		public static final int mhvp_pager = 0x7f0d027b;

		public static final int mhvp_rootView = 0x7f0d027a;
	}
	public static final class layout {
		public static final int mhvp_layout = 0x7f0400c7;
	}
	public static final class string {
		/**
		 * <p>App name
		 */
		public static final int app_name = 0x7f060012;

	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a PagerSlidingTabStrip.
		 * @see #PagerSlidingTabStrip_pstsIndicatorColor
		 * @see #PagerSlidingTabStrip_pstsUnderlineColor
		 * @see #PagerSlidingTabStrip_pstsTabSelectedBackground
		 * @see #PagerSlidingTabStrip_pstsTabSelectedFirstBackground
		 * @see #PagerSlidingTabStrip_pstsTabSelectedLastBackground
		 * @see #PagerSlidingTabStrip_pstsTabDefaultBackground
		 * @see #PagerSlidingTabStrip_pstsDividerWidth
		 * @see #PagerSlidingTabStrip_pstsDividerColor
		 * @see #PagerSlidingTabStrip_pstsIndicatorHeight
		 * @see #PagerSlidingTabStrip_pstsUnderlineHeight
		 * @see #PagerSlidingTabStrip_pstsDividerPadding
		 * @see #PagerSlidingTabStrip_pstsTabPaddingLeftRight
		 * @see #PagerSlidingTabStrip_pstsScrollOffset
		 * @see #PagerSlidingTabStrip_pstsTabBackground
		 * @see #PagerSlidingTabStrip_pstsShouldExpand
		 * @see #PagerSlidingTabStrip_pstsTextAllCaps
		 */
		public static final int[] PagerSlidingTabStrip = {
			0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
			0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093,
			0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
			0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b
		};
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsDividerColor}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsDividerColor
		 */
		public static final int PagerSlidingTabStrip_pstsDividerColor = 6;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsDividerPadding}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsDividerPadding
		 */
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 10;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsDividerWidth}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsDividerWidth
		 */
		public static final int PagerSlidingTabStrip_pstsDividerWidth = 7;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsIndicatorColor}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsIndicatorColor
		 */
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsIndicatorHeight}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsIndicatorHeight
		 */
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 8;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsScrollOffset}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsScrollOffset
		 */
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 12;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsShouldExpand}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsShouldExpand
		 */
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 14;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsTabBackground}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsTabBackground
		 */
		public static final int PagerSlidingTabStrip_pstsTabBackground = 13;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsTabDefaultBackground}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsTabDefaultBackground
		 */
		public static final int PagerSlidingTabStrip_pstsTabDefaultBackground = 5;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsTabPaddingLeftRight}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsTabPaddingLeftRight
		 */
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 11;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsTabSelectedBackground}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsTabSelectedBackground
		 */
		public static final int PagerSlidingTabStrip_pstsTabSelectedBackground = 2;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsTabSelectedFirstBackground}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsTabSelectedFirstBackground
		 */
		public static final int PagerSlidingTabStrip_pstsTabSelectedFirstBackground = 3;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsTabSelectedLastBackground}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsTabSelectedLastBackground
		 */
		public static final int PagerSlidingTabStrip_pstsTabSelectedLastBackground = 4;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsTextAllCaps}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsTextAllCaps
		 */
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 15;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsUnderlineColor}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsUnderlineColor
		 */
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link cn.com.rendavia.auto.R.attr#pstsUnderlineHeight}
		 * attribute's value can be found in the {@link #PagerSlidingTabStrip} array.
		 * @attr name com.calravo.mhvp.core:pstsUnderlineHeight
		 */
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 9;
	}
}
