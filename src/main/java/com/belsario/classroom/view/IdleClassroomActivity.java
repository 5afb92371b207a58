/*
 * Three tasks started in onCreate with the session token fill the campus, category and period
 * spinners through their callbacks. Campus and category items are also kept in lists in the same
 * order as their spinner entries, so a spinner position indexes them directly. query reads the
 * picked items, the period position and the held date into an IdleClassroomTask, whose rooms come
 * back as text lines. Every error is shown as a toast whatever its code.
 */
package com.belsario.classroom.view;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.classroom.R;
import com.belsario.classroom.model.ChoiceItem;
import com.belsario.classroom.model.PeriodItem;
import com.belsario.classroom.model.RoomItem;
import com.belsario.classroom.task.CampusCallback;
import com.belsario.classroom.task.CampusTask;
import com.belsario.classroom.task.CategoryCallback;
import com.belsario.classroom.task.ClassroomCategoryTask;
import com.belsario.classroom.task.IdleClassroomCallback;
import com.belsario.classroom.task.IdleClassroomTask;
import com.belsario.classroom.task.PeriodTimeCallback;
import com.belsario.classroom.task.PeriodTimeTask;
import com.belsario.core.data.SoapParamHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The idle-classroom query. On opening it loads the campuses, the classroom categories and the
 * class periods; the user picks one of each and a date (today at first), and the query lists the
 * rooms free then. The tasks are cancelled when the screen goes away.
 */
public class IdleClassroomActivity extends AppBaseActivity implements CampusCallback,
		CategoryCallback, PeriodTimeCallback, IdleClassroomCallback,
		DatePickerDialog.OnDateSetListener {
	/**
	 * showCampuses and showCategories keep these in step with the spinner entries, so query can
	 * index them by the selected position.
	 */
	private final List<ChoiceItem> campuses = new ArrayList<ChoiceItem>();
	private final List<ChoiceItem> categories = new ArrayList<ChoiceItem>();
	/**
	 * Starts at the current moment, so the query date is today until the user picks another; only
	 * year, month and day are read.
	 */
	private final Calendar date = Calendar.getInstance();
	private Spinner campusSpinner;
	private Spinner categorySpinner;
	private Spinner periodSpinner;
	private Button dateButton;
	private Button queryButton;
	private TextView emptyView;
	private ArrayAdapter<String> roomAdapter;
	/**
	 * Read once on creation and sent with every request, later queries included.
	 */
	private String token;

	private CampusTask campusTask;
	private ClassroomCategoryTask categoryTask;
	private PeriodTimeTask periodTask;
	private IdleClassroomTask idleTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classroom_idle);
		campusSpinner = (Spinner) findViewById(R.id.classroom_campus);
		categorySpinner = (Spinner) findViewById(R.id.classroom_category);
		periodSpinner = (Spinner) findViewById(R.id.classroom_period);
		dateButton = (Button) findViewById(R.id.classroom_date);
		queryButton = (Button) findViewById(R.id.classroom_query);
		emptyView = (TextView) findViewById(R.id.classroom_empty);
		ListView roomList = (ListView) findViewById(R.id.classroom_rooms);
		roomAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		roomList.setAdapter(roomAdapter);
		roomList.setEmptyView(emptyView);

		showDate();
		dateButton.setOnClickListener(v -> new DatePickerDialog(this, this, date.get(Calendar.YEAR),
				date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show());
		queryButton.setOnClickListener(v -> query());

		token = SoapParamHelper.getInstance(this).getToken();
		campusTask = CampusTask.start(this, this, token);
		categoryTask = ClassroomCategoryTask.start(this, this, token);
		periodTask = PeriodTimeTask.start(this, this, token);
	}

	/**
	 * Relies on the query button being enabled only when both lists and the periods are non-empty.
	 */
	private void query() {
		ChoiceItem campus = campuses.get(campusSpinner.getSelectedItemPosition());
		ChoiceItem category = categories.get(categorySpinner.getSelectedItemPosition());
		// The start period is the picked period's place in the list, counted from 1.
		String startSection = String.valueOf(periodSpinner.getSelectedItemPosition() + 1);
		// 星期几：周一为1，周日为7
		String weekDay = String.valueOf((date.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		// Calendar counts Sunday as 1 and Saturday as 7, so Monday (2) gives (2+5)%7+1 = 1 and
		// Sunday (1) gives 7. The month is Calendar's zero-based one plus 1, so March (2) is sent
		// as 3.
		idleTask = IdleClassroomTask.start(this, this, startSection, campus.code, campus.name,
				category.code, category.name, weekDay, String.valueOf(date.get(Calendar.YEAR)),
				String.valueOf(date.get(Calendar.MONTH) + 1),
				String.valueOf(date.get(Calendar.DAY_OF_MONTH)), token);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based like Calendar's, so it is stored unchanged.
		date.set(year, month, day);
		showDate();
	}

	private void showDate() {
		// No zero padding: the fifth of March shows its month as 3 and its day as 5.
		dateButton.setText(date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-"
				+ date.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void showError(int code, String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showCampuses(List<ChoiceItem> items) {
		// Replacing rather than appending keeps the list matching the adapter that showChoices
		// builds from the same items.
		campuses.clear();
		campuses.addAll(items);
		showChoices(campusSpinner, items);
	}

	@Override
	public void showCategories(List<ChoiceItem> items) {
		categories.clear();
		categories.addAll(items);
		showChoices(categorySpinner, items);
	}

	private void showChoices(Spinner spinner, List<ChoiceItem> items) {
		List<String> names = new ArrayList<String>();
		for (ChoiceItem item : items) {
			names.add(item.name);
		}
		showNames(spinner, names);
	}

	@Override
	public void showPeriods(List<PeriodItem> periods) {
		List<String> names = new ArrayList<String>();
		for (PeriodItem period : periods) {
			names.add(period.name);
		}
		showNames(periodSpinner, names);
	}

	/** Fills a spinner; the query is open once a campus, a category and a period can be picked. */
	private void showNames(Spinner spinner, List<String> names) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The period count is read from its spinner because no period list is kept. A campus or
		// category reply with no items leaves the button disabled.
		queryButton.setEnabled(!campuses.isEmpty() && !categories.isEmpty()
				&& periodSpinner.getCount() > 0);
	}

	@Override
	public void showIdleClassrooms(List<RoomItem> rooms) {
		// Each result replaces the previous rooms rather than adding to them.
		roomAdapter.clear();
		for (RoomItem room : rooms) {
			roomAdapter.add(getString(R.string.classroom_room_line, room.name, room.building,
					room.seats));
		}
		// The empty view's text is set only once a result arrives, so the no-data message shows
		// after a query returned no rooms.
		emptyView.setText(R.string.str_tv_no_data_text);
	}

	@Override
	protected void onDestroy() {
		// The three loading tasks exist from onCreate on. idleTask stays null until the first
		// query, hence the check.
		campusTask.cancelRequest();
		categoryTask.cancelRequest();
		periodTask.cancelRequest();
		if (idleTask != null) {
			idleTask.cancelRequest();
		}
		super.onDestroy();
	}
}
