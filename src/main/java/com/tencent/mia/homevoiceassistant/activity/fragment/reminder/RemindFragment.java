/*
 * Shows a two-page pager, with a WarnFragment on page 0 and a NotebookFragment on page 1. onCreate
 * reads the "position" argument into a field and reports an entry event chosen by it.
 * onViewCreated then uses that same field to select the pager page and to set the action bar
 * title. The field must therefore be set in onCreate before the view is built.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.activity.fragment.notebook.NotebookFragment;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.speaker.R;

public class RemindFragment extends BackHandleFragment {

	private static final String TAG = RemindFragment.class.getSimpleName();

	private RemindPagerAdapter pagerAdapter = null;

	private ViewPager viewPager = null;

	/**
	 * Starting page index, read from arguments in onCreate and used by onViewCreated; it stays 0
	 * when no arguments are given.
	 */
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			position = bundle.getInt("position");

		}

		// Only position 0 reports "agenda_enter"; any other value, for example 1, reports
		// "notebook_enter".
		ReportManager.getInstance().reportEventToBeacon(
				position == 0 ? "agenda_enter" : "notebook_enter");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_remind, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		pagerAdapter = new RemindPagerAdapter(getChildFragmentManager());
		viewPager = (ViewPager) view.findViewById(R.id.reminder_container);
		viewPager.setAdapter(pagerAdapter);
		// The adapter is set first so the pager has pages to select from when the stored position
		// is applied.
		viewPager.setCurrentItem(position);
		MiaActionBar actionBar = (MiaActionBar) view
				.findViewById(R.id.detail_actionbar);
		actionBar.setActivity(getActivity());
		// The title is taken once from the starting position and is not changed by later swipes,
		// since no page listener is registered here.
		actionBar.setTitle(pagerAdapter.getPageTitle(position));

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public class RemindPagerAdapter extends FragmentPagerAdapter {

		public RemindPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Declared as BackHandleFragment, so every page this adapter returns must extend that
			// class.
			BackHandleFragment fragment = null;
			switch (position) {
			case 0:
				fragment = new WarnFragment();
				break;
			case 1:
				fragment = new NotebookFragment();
				break;
			default:
				fragment = new WarnFragment();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Two pages; getItem and getPageTitle cover positions 0 and 1, and getPageTitle
			// returns null for others.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			switch (position) {
			case 0:
				title = getString(R.string.remind);
				break;
			case 1:
				title = getString(R.string.memo);
				break;
			default:
				break;
			}
			return title;
		}
	}

}
