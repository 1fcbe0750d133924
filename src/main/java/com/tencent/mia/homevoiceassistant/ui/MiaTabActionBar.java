/*
 * Provides a title bar with a back button, an optional right text button and a row of tabs bound
 * to a ViewPager. The constructor inflates the layout, reads styled attributes for tab width,
 * colors, backgrounds and text size, and pads the top by the status bar height. setPagerAdapter
 * creates one clickable TextView per adapter page. A tap goes through changeTab, which restyles
 * the tabs and moves the pager; a swipe comes back through onPageSelected. In both directions
 * setSelect keeps the tabs in step with the pager.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

public class MiaTabActionBar extends RelativeLayout implements ViewPager.OnPageChangeListener {
	private ImageView back;
	private TextView rightBtn;
	private Context mContext;
	private LinearLayout mTabContainer;
	private PagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ArrayList<View> tabs = new ArrayList<>();

	private int selectedLeftItemResourceId;
	private int selectedRightItemResourceId;
	private int selectedItemTextColor;

	private int unselectedItemTextColor;

	private int tabItemtextSize;
	private int selectedMiddleItemBackground;
    private int tabItemWidth;

    public MiaTabActionBar(Context context) {
		this(context, null);
	}

	public MiaTabActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiaTabActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View title = inflater.inflate(R.layout.mia_tab_action_bar, this, true);
		back = (ImageView) title.findViewById(R.id.back);
		rightBtn = (TextView) title.findViewById(R.id.right_btn);
		mTabContainer = (LinearLayout) title.findViewById(R.id.tab_container);

		setBackEnabled(true);
		//获取自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiaTabActionBar);
        // Attributes are read by their position in the MiaTabActionBar styleable array, so
        // reordering that declaration changes which value each field gets. Each getter falls back
        // to the default shown when the attribute is absent; tab width defaults to 72dp and text
        // size to 14sp, both converted to pixels.
        tabItemWidth = a.getDimensionPixelOffset(7, PixelTool.dip2px(mContext, 72f));
		int tabContainerBackground = a.getResourceId(5, R.drawable.custom_corner_blue);
        mTabContainer.setBackgroundResource(tabContainerBackground);

		selectedMiddleItemBackground = a.getColor(3, Color.TRANSPARENT);
		selectedLeftItemResourceId = a.getResourceId(2, R.drawable.custom_left_corner_blue);
		selectedRightItemResourceId = a.getResourceId(4, R.drawable.custom_right_corner_blue);
		selectedItemTextColor = a.getColor(1, Color.WHITE);
		unselectedItemTextColor = a.getColor(8, Color.WHITE);
        tabItemtextSize = a.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
		addStatusBarHeight();

		a.recycle();
	}

	/**
	 * Needs a pager that already has its adapter, since the page count and titles are read from it
	 * at once. Each call appends new tabs after any existing ones and registers this listener
	 * again. Text size is set in pixels because tabItemtextSize is already converted.
	 */
	public void setPagerAdapter(ViewPager pager) {
		viewPager = pager;
		pagerAdapter = viewPager.getAdapter();
		int N = pagerAdapter.getCount();
		for (int i = 0; i < N; i++) {
			TextView tabItem = new TextView(mContext);
			tabItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTab(v);
				}
			});
			tabItem.setGravity(Gravity.CENTER);
			tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabItemtextSize);
			tabItem.setText(pagerAdapter.getPageTitle(i));
			tabs.add(tabItem);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			mTabContainer.addView(tabItem, layoutParams);
		}
		setSelect(0);
		pager.addOnPageChangeListener(this);
	}

	private void changeTab(View v) {
		// setCurrentItem also fires onPageSelected when the page changes, which calls setSelect
		// again with the same index, so that second pass changes nothing.
		setSelect(tabs.indexOf(v));
		viewPager.setCurrentItem(tabs.indexOf(v));
	}

	/**
	 * The selected tab gets a rounded-left background at index 0, a rounded-right one at the last
	 * index, and a plain color in between. With a single tab, index 0 wins and it takes the left
	 * shape. Every other tab is cleared to transparent, and an out-of-range index leaves all tabs
	 * unselected.
	 */
	public void setSelect(int i) {
		for (View v : tabs) {
			TextView tv = (TextView) v;
			if (tabs.indexOf(v) == i) {
				if (i == 0) {
					tv.setBackgroundResource(selectedLeftItemResourceId);
				} else if (i == tabs.size() - 1) {
					tv.setBackgroundResource(selectedRightItemResourceId);
				} else {
					tv.setBackgroundColor(selectedMiddleItemBackground);
				}
				tv.setTextColor(selectedItemTextColor);
			} else {
				tv.setBackgroundColor(Color.TRANSPARENT);
				tv.setTextColor(unselectedItemTextColor);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setSelect(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// ///////以下为ActionBar方法///////////////
	public void setBackEnabled(boolean enabled) {
		// GONE frees the button's space. Disabling leaves any earlier click listener attached, but
		// the hidden button cannot be tapped.
		back.setVisibility(enabled ? View.VISIBLE : View.GONE);
		if (enabled) {
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performBack();
				}
			});
		}
	}

	private Activity activity;

	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Prefers the Activity passed to setActivity, then the view's own context if that is an
	 * Activity. Otherwise it only prints a stack trace and nothing is thrown.
	 */
	private void performBack() {
		if (activity != null) {
			activity.onBackPressed();
		} else {
			Context context = getContext();
			if (context instanceof Activity) {
				((Activity) context).onBackPressed();
			} else {
				new Exception("MiaActionBar context is not activity").printStackTrace();
			}
		}
	}

	public void setRightBtnText(CharSequence charSequence) {
		// The right button becomes visible only once text is set.
		rightBtn.setVisibility(VISIBLE);
		rightBtn.setText(charSequence);
	}

	public void setRightBtnListener(final OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}

	private void addStatusBarHeight() {
		// From KitKat on, the bar is padded down by the status bar height and its minimum height
		// grows by the same amount. A 48px action_bar_height with a 24px status bar gives top
		// padding 24 and minimum height 72; earlier versions get neither.
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = getStatusBarHeight();
			setPadding(0, statusBarHeight, 0, 0);
			int actionBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.action_bar_height);
			int miniHeight = actionBarHeight + statusBarHeight;
			setMinimumHeight(miniHeight);
		}
	}

	private int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's own status_bar_height dimension by name. If it is not found, 0
		// is returned and no padding is added.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getContext().getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
