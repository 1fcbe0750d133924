/*
 * Hosts a two-page pager whose first page is built as an AlarmListFragment and whose second is
 * built as a CountDownFragment. Creating the fragment reports an "alarm_enter" event. Once the
 * view exists, the action bar is wired and the adapter is attached to the pager. Then an optional
 * "position" argument picks the page shown first.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.m;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.manager.report.EventReporter;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.speaker.R;

public class AlarmFragment extends BaseFragment {

	private static final String TAG = AlarmFragment.class.getSimpleName();

	private AlarmPagerAdapter pagerAdapter = null;

	private ViewPager viewPager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_alarm, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, so the event is reported each time a new instance of this fragment is
		// created, before any view exists.
		EventReporter.getInstance().reportEvent("alarm_enter");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MiaActionBar actionBar = (MiaActionBar) view
				.findViewById(R.id.detail_actionbar);
		// The activity field comes from BaseFragment and is cast so the action bar can be bound to
		// the hosting activity.
		actionBar.setActivity((Activity) activity);
		actionBar.setTitle(getString(R.string.alarm));
		// The child fragment manager is passed so the page fragments belong to this fragment
		// rather than to the activity.
		pagerAdapter = new AlarmPagerAdapter(getChildFragmentManager());
		viewPager = (ViewPager) view.findViewById(R.id.reminder_container);
		viewPager.setAdapter(pagerAdapter);
		viewPager.a(new ViewPager.e() {

			@Override
			public void a(int arg0) {
				switch (arg0) {
				case 0:

					break;
				case 1:

					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void b(int arg0) {
			}
		});

		// With no arguments the pager keeps its first page. A bundle without the "position" key
		// also yields 0 from getInt.
		Bundle bundle = getArguments();
		if (bundle != null) {
			int i = bundle.getInt("position");
			viewPager.setCurrentItem(i);
		}

	}

	public class AlarmPagerAdapter extends m {

		public AlarmPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Each call builds a new fragment. Any position other than 1 falls back to the alarm
			// list, so only 1 reaches the countdown page.
			switch (position) {
			case 0:
				fragment = new AlarmListFragment();
				break;
			case 1:
				fragment = new CountDownFragment();
				break;
			default:
				fragment = new AlarmListFragment();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at two pages; getItem and getPageTitle handle exactly positions 0 and 1.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			// Positions outside 0 and 1 leave the title null.
			switch (position) {
			case 0:
				title = getString(R.string.alarm);
				break;
			case 1:
				title = getString(R.string.count_down);
				break;
			default:
				break;
			}
			return title;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
