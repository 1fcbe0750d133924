/*
 * Edits one reminder item: its text, an on/off switch, and a date and time picked with pickers
 * that are shown one at a time. The item must be supplied through newInstance or setReminder
 * before the view is created; initViews binds and fills the views from it and returns early if it
 * is null. showReminderTime, onTimeChanged and onDateChanged keep the shared fields hourOfDay,
 * minute and period and the date label current. The save button handler reads all of them back
 * into the same item and passes it to ReminderRepository.update. It does this only when the user
 * is logged in and the host is MainActivity.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.AgendaItem;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderRepository;
import com.tencent.mia.homevoiceassistant.manager.LoginManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.homevoiceassistant.util.DateUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.speaker.R;
import com.tencent.mia.widget.DatePicker;
import com.tencent.mia.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jce.mia.Reminder;

public class WarnEditFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {

	private static final String TAG = WarnEditFragment.class.getSimpleName();
	private SwitchButton switchButton;

	private TextView dateView, timeView;
	private boolean switchChecked;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private long createdTime = 0;
	private View dateRow, timeRow;
	private TextView dateLabel, timeLabel;
	private String period;
	private MiaActionBar actionBar;

	/**
	 * The item being edited; it is changed in place, both when it is marked read and when it is
	 * saved.
	 */
	private AgendaItem reminder;

	public static WarnEditFragment newInstance(AgendaItem agendaItem) {
		WarnEditFragment fragment = new WarnEditFragment();
		fragment.setReminder(agendaItem);
		return fragment;
	}

	private int pendingState = 0;

	public void setReminder(AgendaItem agendaItem) {
		this.reminder = agendaItem;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_warn_edit, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	/**
	 * 关闭soft keyboard
	 * 
	 * @see com.tencent.mia.homevoiceassistant.ui.base.BaseFragment#onBackPressed()
	 */
	@Override
	public boolean onBackPressed() {
		hideKeyboard();
		return false;
	}

	private EditText editText = null;

	/**
	 * The action bar is bound before the null check so the fragment still has it when no item is
	 * given.
	 */
	private void initViews(View view) {
		actionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
		if (reminder == null) {
			Log.d("edit agendaVO", "null");
			return;
		}

		// An unread item is marked read both locally and in the repository, using the same 4 that
		// the save path passes to update.
		if (reminder.readState == 0) {
			reminder.readState = 1;
			ReminderRepository.getInstance().markRead(4, reminder.id);
		}
		period = reminder.period;

		editText = (EditText) view.findViewById(R.id.warn_edit_text);

		editText.setText(reminder.content);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// The save button is enabled only when the text is non-empty and differs from the
			// stored content. If the stored content is null, equals throws; the exception is
			// caught and the button state is left unchanged.
			@Override
			public void afterTextChanged(Editable s) {

				try {
					String warnText = editText.getText().toString();
					if (reminder.content.equals(warnText)
							|| TextUtils.isEmpty(warnText)) {
						getActionBar().setRightButtonClickable(false);
					} else {
						getActionBar().setRightButtonClickable(true);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});

		dateView = (TextView) view.findViewById(R.id.warn_date);
		dateView.setOnClickListener(this);
		datePicker = (DatePicker) view.findViewById(R.id.warn_date_picker);
		timeView = (TextView) view.findViewById(R.id.warn_time);
		timeView.setOnClickListener(this);
		timePicker = (TimePicker) view.findViewById(R.id.warn_time_picker);
		timePicker.setVisibility(View.INVISIBLE);
		datePicker.setVisibility(View.INVISIBLE);

		actionBar.setTitle("提醒");
		actionBar.setBackEnabled(true);
		actionBar.setRightButtonText("保存");
		// Save starts disabled and is turned on only by a later edit to the text, date, time or
		// switch.
		actionBar.setRightButtonClickable(false);

		actionBar.setRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检查是否登录
				if (LoginManager.getInstance().isLoggedIn(App.getAppContext())
						&& (getContext() instanceof MainActivity)) {
					// JCE bean in a list for storage
					ArrayList<Reminder> arrayList = new ArrayList<Reminder>();
					String logStr = "=isSwitchChecked: " + switchChecked;
					Log.d(TAG, logStr);

					// The switch state maps to status 0 when on and 1 when off. These values also
					// drive the initial switch state when the item is reopened.
					if (switchChecked) {
						reminder.status = 0;
					} else {
						reminder.status = 1;
					}
					reminder.content = editText.getText().toString();
					// set edited time
					reminder.time = String.format("%02d:%02d:00", hourOfDay,
							minute); // "HH:mm:ss"
					// The date is taken from the displayed label rather than from the picker, so
					// the label must be kept in step with the picker.
					reminder.date = (DateUtils.toCompactDate(dateView.getText()
							.toString())); // "yyyyMMdd"
					reminder.period = (period);

					if (reminder.status == 2) {
						reminder.status = 0;
					}

					long remindTime = DateUtils.toTimeMillis(reminder.date, reminder.time);

					// A time already in the past is stored with status 2, but only while the
					// switch is on; an item switched off keeps status 1.
					if (remindTime < System.currentTimeMillis()) {
						if (switchChecked) {
							reminder.status = 2;
						}
					}

					// The item is converted and wrapped in a list for the repository. The keyboard
					// is hidden before leaving, so it does not stay open over the previous screen.
					arrayList.add(reminder.toReminder(reminder));
					ReminderRepository.getInstance().update(4, arrayList);
					hideKeyboard();
					((MainActivity) getContext()).onBackPressed();
				}
			}
		});

		// Runs after dateView, timeView and both pickers are bound, because it writes to all of
		// them.
		showReminderTime(reminder);

		// 初始化scwitch button
		dateRow = view.findViewById(R.id.warn_view1);
		timeRow = view.findViewById(R.id.view2);
		dateLabel = (TextView) view.findViewById(R.id.textView1);
		timeLabel = (TextView) view.findViewById(R.id.textView2);

		switchButton = (SwitchButton) view.findViewById(R.id.switch_warn);

		Log.d(TAG, "=agendaVO.status: " + reminder.status);
		// The time rows start hidden when the item is switched off or lacks a date or time.
		if (reminder.status == 1
				|| TextUtils.isEmpty(reminder.date)
				|| TextUtils.isEmpty(reminder.time)) {
			setEnabledState(false);
		} else {
			setEnabledState(true);
		}
		// The listener is attached only after the initial state is applied. This keeps setup from
		// enabling the save button.
		switchButton.setOnCheckedChangeListener(this);
	}

	/**
	 * Hour (0 to 23) and minute of the chosen time, read by the save handler. They stay 0 until
	 * showReminderTime or onTimeChanged sets them.
	 */
	private int hourOfDay = 0, minute = 0;

	@Override
	public void onClick(View v) {
		// Only one picker is visible at a time; tapping the date or time label swaps which one
		// shows.
		switch (v.getId()) {

		case R.id.warn_date: // 选择日期
			timePicker.setVisibility(View.INVISIBLE);
			datePicker.setVisibility(View.VISIBLE);

			break;
		case R.id.warn_time: // 选择时间
			timePicker.setVisibility(View.VISIBLE);
			datePicker.setVisibility(View.INVISIBLE);
			break;
		default:
			// do nothing
			break;
		}

	}

	@SuppressLint("DefaultLocale")
	private void showReminderTime(AgendaItem reminderVO2) {
		/** 如果日期和时间都存在的情况下，才填入显示框中 */
		if (TextUtils.isEmpty(reminderVO2.date)
				|| TextUtils.isEmpty(reminderVO2.time)) {
			Calendar now = Calendar.getInstance();
			datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
					now.get(Calendar.DAY_OF_MONTH), this);
			timePicker.setOnTimeChangedListener(this);
			return;
		}
		Calendar calendar = Calendar.getInstance();

		// Stored times have seconds, for example "09:05:00". DateFormat.parse reads from the start
		// and ignores the trailing ":00".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
		String remindDateTime = reminderVO2.date + " " + reminderVO2.time;
		Date date = null;
		try {
			date = sdf.parse(remindDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// These defaults are shown only when the stored date and time fail to parse.
		int year = 2016, month = 1, day = 1, hour = 0, min = 0;

		if (date != null) {
			calendar.setTime(date);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			min = calendar.get(Calendar.MINUTE);
		}

		dateView.setText(String.format("%d年%02d月%02d日", year, month, day));
		datePicker.init(year, month, day, this);
		timePicker.setHour(hour);
		timePicker.setMinute(min);
		this.hourOfDay = hour;
		this.minute = min;
		String timeStr = "";
		// The label uses a 12-hour clock while the fields keep 24-hour values. Hour 0 shows as 上午
		// 12, hour 12 as 下午 12, and hour 15 as 下午 03.
		if (hour < 12) {
			timeStr = hour == 0 ? String.format("%02d:%02d", 12, min)
					: String.format("%02d:%02d", hour, min);
			period = "上午";
		} else {
			timeStr = hour == 12 ? String.format("%02d:%02d", 12, min)
					: String.format("%02d:%02d", hour - 12, min);
			period = "下午";
		}
		timeView.setText(period + " " + timeStr);
		timePicker.setOnTimeChangedListener(this);
	}

	/**
	 * timepicker改变了，更新保存按钮
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hour, int min) {
		// hourOfDay briefly holds the 12-hour display value and is then reset to the raw hour. For
		// example, 15:30 shows "下午 03:30" and leaves hourOfDay at 15.
		StringBuilder builder = new StringBuilder();
		if (hour == 0) {
			builder.append("上午 ");
			period = "上午";
			hourOfDay = 12;
		} else if (hour < 12) {
			builder.append("上午 ");
			period = "上午";
			hourOfDay = hour;
		} else if (hour == 12) {
			builder.append("下午 ");
			period = "下午";
			hourOfDay = hour;
		} else {
			builder.append("下午 ");
			period = "下午";
			hourOfDay = hour - 12;
		}
		builder.append(String.format("%02d:%02d", hourOfDay, min));
		timeView.setText(builder.toString());

		minute = min;
		hourOfDay = hour;

		// Save is enabled only when the picked hour and minute differ from the stored time in the
		// form DateUtils.toHourMinute gives.
		String nowTime = String.format("%02d:%02d", hourOfDay, minute);
		if (reminder != null) {
			getActionBar().setRightButtonClickable(
					!nowTime.equals(DateUtils.toHourMinute(reminder.time)));

		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		String nonthStr = String.format("%02d", month);
		String dayStr = String.format("%02d", day);
		dateView.setText(year + "年" + nonthStr + "月" + dayStr + "日");

		// The date is built in the same compact yyyyMMdd form as the stored date, so month 3 and
		// day 7 become "03" and "07" before the comparison.
		String nowDate = String.format("%d%02d%02d", year, month, day);
		if (reminder != null) {
			getActionBar().setRightButtonClickable(
					!nowDate.equals(reminder.date));
		}

	}

	private void hideKeyboard() {
		// Nothing is done when the views were never bound, for example when no item was supplied;
		// errors from the input method service are caught.
		if (editText == null) {
			return;
		}
		if (getContext() != null) {
			try {
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggling the switch in either direction enables save, even if it is switched back to its
		// starting state.
		setEnabledState(isChecked);
		actionBar.setRightButtonClickable(true);

	}

	private void setEnabledState(boolean flag) {
		// switchChecked records the state that the save handler turns into a status. Both pickers
		// are hidden in either state, and only the labels and rows change.
		switchChecked = flag;
		// 时间
		if (flag) {
			dateRow.setVisibility(View.VISIBLE);
			timeRow.setVisibility(View.VISIBLE);
			dateLabel.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.INVISIBLE);
			dateView.setVisibility(View.VISIBLE);
			datePicker.setVisibility(View.INVISIBLE);
		} else {
			dateRow.setVisibility(View.INVISIBLE);
			timeRow.setVisibility(View.INVISIBLE);
			dateLabel.setVisibility(View.INVISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);
			timeView.setVisibility(View.INVISIBLE);
			timePicker.setVisibility(View.INVISIBLE);
			dateView.setVisibility(View.INVISIBLE);
			datePicker.setVisibility(View.INVISIBLE);
		}
		// The switch is updated without firing onCheckedChanged, so calls from initViews do not
		// re-enter this method or enable save.
		switchButton.setCheckedImmediatelyNoEvent(flag);
	}

}
