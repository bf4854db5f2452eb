/*
 * Supplies a RecyclerView with one SimpleMonthView per month, counted from the controller's min
 * date, and turns day taps into a single-day or date-range selection. onBindViewHolder packs the
 * month, the year and the current selection into a parameter map for each recycled view and passes
 * the view the shared visits list. Taps come back from each view through onDayClick to
 * onDayTapped. onDayTapped checks the day against a window built from Prefs, updates selectedDays,
 * reports the result to the DatePickerController and rebinds every month. setVisits and
 * setSelectedDays also replace the shared state and trigger a full rebind.
 */
package com.talrario.ui.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrario.data.Prefs;
import com.talrario.ui.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.temporal.ChronoUnit;

public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> implements
        SimpleMonthView.OnDayClickListener {

    private final Context mContext;
    private final Prefs mPrefs;
    private final TypedArray typedArray;
    protected static final int MONTHS_IN_YEAR = 12;

    private final DatePickerController mController;

    /**
     * Month values (1-12) of the controller's min and max dates, read once when the adapter is
     * built.
     */
    private final Integer firstMonth;
    private final Integer lastMonth;

    /**
     * Selection states: (null, null) none, (day, null) start only, (null, day) end only after a
     * blocked range, (start, end) full range.
     */
    private Pair<LocalDate, LocalDate> selectedDays;
    /**
     * Existing visits as (start, end) pairs; an end may be null, and such a visit never blocks a
     * range in onDayTapped.
     */
    private List<Pair<LocalDate, LocalDate>> visits = new ArrayList<>();

    /**
     * Stores the list by reference and rebinds every month so each view receives it.
     */
    public void setVisits(List<Pair<LocalDate, LocalDate>> visits) {
        this.visits = visits;
        notifyDataSetChanged();
    }

    public void setSelectedDay(LocalDate day) {}

    /**
     * Each holder gets a new SimpleMonthView built from the shared typedArray, with this adapter
     * as its day-click listener.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView v = new SimpleMonthView(mContext, typedArray);
        return new ViewHolder(v, this);
    }

    /**
     * The cast throws ClassCastException for any view that is not a SimpleMonthView; each month
     * fills its parent and reports taps to the given listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView simpleMonthView;

        public ViewHolder(View itemView, SimpleMonthView.OnDayClickListener listener) {
            super(itemView);
            simpleMonthView = (SimpleMonthView) itemView;
            simpleMonthView.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.MATCH_PARENT));
            simpleMonthView.setClickable(true);
            simpleMonthView.setOnDayClickListener(listener);
        }
    }

    /**
     * Starts with no selection and reads the controller's min and max dates right away, so they
     * must be non-null here; init runs after these fields are set.
     */
    public SimpleMonthAdapter(Context context,
                              Prefs prefs,
                              DatePickerController datePickerController,
                              TypedArray typedArray) {
        this.typedArray = typedArray;
        this.selectedDays = new Pair<>(null, null);
        mContext = context;
        mPrefs = prefs;
        mController = datePickerController;
        firstMonth = datePickerController.getMinDate().getMonthValue();
        lastMonth = datePickerController.getMaxDate().getMonthValue();

        init();
    }

    protected void init() {}

    /**
     * Position p shows the month p months after the min date, e.g. min 2023-11-15 and position 3
     * give 2024-02, sent as month 1 and year 2024 because months go out zero-based like
     * Calendar's; unset selection parts go out as -1.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SimpleMonthView v = holder.simpleMonthView;
        final HashMap<String, Integer> drawingParams = new HashMap<String, Integer>();

        int month = mController.getMinDate().plusMonths(position).getMonthValue() - 1;
        int year = mController.getMinDate().plusMonths(position).getYear();

        int selectedFirstDay = -1;
        int selectedFirstMonth = -1;
        int selectedFirstYear = -1;

        int selectedLastDay = -1;
        int selectedLastMonth = -1;
        int selectedLastYear = -1;

        // Single-day mode sends only the begin fields with flag 1; range mode also sends the last
        // fields with flag 0.
        if(mController.simpleDateSelector()) {
            if (selectedDays.getFirst() != null) {
                selectedFirstDay = selectedDays.getFirst().getDayOfMonth();
                selectedFirstMonth = selectedDays.getFirst().getMonthValue() - 1;
                selectedFirstYear = selectedDays.getFirst().getYear();
            }

            // reuse is called on the recycled view before its new params are set.
            v.reuse();

            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_YEAR, selectedFirstYear);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_MONTH, selectedFirstMonth);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_DAY, selectedFirstDay);

            drawingParams.put(SimpleMonthView.VIEW_PARAMS_YEAR, year);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_MONTH, month);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_WEEK_START, Calendar.MONDAY);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SIMPLE_DATE_SELECTOR, 1);
        } else {
            if (selectedDays.getFirst() != null) {
                selectedFirstDay = selectedDays.getFirst().getDayOfMonth();
                selectedFirstMonth = selectedDays.getFirst().getMonthValue() - 1;
                selectedFirstYear = selectedDays.getFirst().getYear();
            }
            if (selectedDays.getSecond() != null) {
                selectedLastDay = selectedDays.getSecond().getDayOfMonth();
                selectedLastMonth = selectedDays.getSecond().getMonthValue() - 1;
                selectedLastYear = selectedDays.getSecond().getYear();
            }

            v.reuse();

            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_YEAR, selectedFirstYear);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_YEAR, selectedLastYear);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_MONTH, selectedFirstMonth);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_MONTH, selectedLastMonth);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_DAY, selectedFirstDay);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_DAY, selectedLastDay);

            drawingParams.put(SimpleMonthView.VIEW_PARAMS_YEAR, year);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_MONTH, month);
            drawingParams.put(SimpleMonthView.VIEW_PARAMS_WEEK_START, Calendar.MONDAY);

            drawingParams.put(SimpleMonthView.VIEW_PARAMS_SIMPLE_DATE_SELECTOR, 0);
        }

        v.setMonthParams(drawingParams);

        // Every month view gets the same visits list before it is redrawn.
        v.setVisits(this.visits);

        v.invalidate();
    }

    /**
     * Months from the min date through the max date inclusive, plus 6 when the future trips switch
     * is off; e.g. min 2022-11 and max 2024-02 give (2024-2022-1)*12 + 12 - 11 + 2 = 15, plus 1 =
     * 16, and March to July of one year give 7 - 3 + 1 = 5.
     */
    @Override
    public int getItemCount() {
        int extraMonths = mPrefs.getFutureTripsSwitch()? 0 : 6;

        int result = mController.getMinDate().getYear() == mController.getMaxDate().getYear()?
                (extraMonths + mController.getMaxDate().getMonthValue() - mController.getMinDate().getMonthValue()) :
                (extraMonths + (mController.getMaxDate().getYear() - mController.getMinDate().getYear() - 1) * MONTHS_IN_YEAR + MONTHS_IN_YEAR - mController.getMinDate().getMonthValue() + mController.getMaxDate().getMonthValue());
        return result + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Taps that yield no day are ignored.
     */
    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, LocalDate day) {

        if (day != null) {
            onDayTapped(day);
        }
    }

    /**
     * Accepts only days from the control date minus (FUTURE_DATES_MAX_SCROLL_DAYS + 32) days
     * through getPeriodEnd when the future trips switch is on, or through the control date
     * otherwise, both ends inclusive; other taps change nothing.
     */
    protected void onDayTapped(LocalDate day) {
        LocalDate firstDate = mPrefs.getControlDate().minusDays(Constants.FUTURE_DATES_MAX_SCROLL_DAYS + 32L);
        LocalDate lastDate = mPrefs.getFutureTripsSwitch()? getPeriodEnd() : mPrefs.getControlDate();
        if (!day.isBefore(firstDate) && !day.isAfter(lastDate)) {
            if (mController.simpleDateSelector()) {
                selectedDays = new Pair<>(day, null);
                mController.onDayOfMonthSelected(day);
            } else {
                // With only a start, the tap completes the range in date order, e.g. start 10
                // March and a tap on 5 March give (5 March, 10 March); tapping the start again
                // gives a one-day range.
                if (selectedDays.getFirst() != null && selectedDays.getSecond() == null) {
                    if (selectedDays.getFirst().isBefore(day)) {
                        selectedDays = new Pair<>(selectedDays.getFirst(), day);
                    } else {
                        selectedDays = new Pair<>(day, selectedDays.getFirst());
                    }
                    // A visit blocks the range if it lies strictly inside it, or if the range
                    // starts on or before its start and ends on or after its end and the visit
                    // spans more than one day; e.g. start 10 March, visit 12-14 March and a tap on
                    // 20 March leave (null, 20 March).
                    for (Pair<LocalDate, LocalDate> visit : this.visits) {
                        if (selectedDays.getFirst().isBefore(visit.getFirst()) && visit.getSecond() != null && selectedDays.getSecond().isAfter(visit.getSecond())
                        ||
                        (selectedDays.getFirst().isBefore(visit.getFirst()) || selectedDays.getFirst().isEqual(visit.getFirst())) && visit.getSecond() != null && !visit.getSecond().isEqual(visit.getFirst()) &&
                                        (
                                                selectedDays.getSecond().isAfter(visit.getSecond()) ||
                                                        selectedDays.getSecond().isEqual(visit.getSecond())
                                        )
                        ) {
                            // The range would cover an existing visit: keep only the tapped day as the end
                            selectedDays = new Pair<>(null, day);
                            break;
                        }
                    }
                    // The controller is notified even when the selection has collapsed to an
                    // end-only pair.
                    mController.onDateRangeSelected(selectedDays);
                } else if (selectedDays.getFirst() == null && selectedDays.getSecond() != null) {
                    if (selectedDays.getSecond().isBefore(day)) {
                        selectedDays = new Pair<>(selectedDays.getSecond(), day);
                    } else {
                        selectedDays = new Pair<>(day, selectedDays.getSecond());
                    }
                    // Same test without the one-day exemption, so a range that starts or ends on a
                    // one-day visit is blocked here but not in the branch above.
                    for (Pair<LocalDate, LocalDate> visit : this.visits) {
                        if (selectedDays.getFirst().isBefore(visit.getFirst()) && visit.getSecond() != null && selectedDays.getSecond().isAfter(visit.getSecond())
                        ||
                        (selectedDays.getFirst().isBefore(visit.getFirst()) || selectedDays.getFirst().isEqual(visit.getFirst())) && visit.getSecond() != null &&
                                (selectedDays.getSecond().isAfter(visit.getSecond()) ||
                                        selectedDays.getSecond().isEqual(visit.getSecond())
                                        )
                        ) {
                            // The range would cover an existing visit: keep only the tapped day as the start
                            selectedDays = new Pair<>(day, null);
                            break;
                        }
                    }
                    mController.onDateRangeSelected(selectedDays);
                } else {
                    // No selection or a full range: the tap starts a new selection.
                    selectedDays = new Pair<>(day, null);
                    mController.onDayOfMonthSelected(day);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * kotlin.Pair is immutable, so callers cannot change the selection through the returned pair.
     */
    public Pair<LocalDate, LocalDate> getSelectedDays() {
        return selectedDays;
    }

    /**
     * Takes the pair as given, without the date-window or visit checks; it reports a range
     * whenever the end is set, even with no start, and a single day when only the start is set. It
     * reports nothing for (null, null), and a null pair throws NullPointerException.
     */
    public void setSelectedDays(Pair<LocalDate, LocalDate> days) {
        this.selectedDays = days;
        if (this.selectedDays.getSecond() != null) {
            mController.onDateRangeSelected(selectedDays);
        } else if(this.selectedDays.getFirst() != null) {
            mController.onDayOfMonthSelected(this.selectedDays.getFirst());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the offset of a month value (1-12) of the given year from firstMonth, wrapping past
     * December. Out-of-range values give 0. Example: firstMonth 11 and value 2 give 3, or 15 when
     * the year is one later than that.
     */
    public Integer getMonthPositionByValue(int value, int year) {

        Integer result = 0;

        if (value < 1 || value > MONTHS_IN_YEAR) {
            return result;
        } else {
            // Steps forward from firstMonth, wrapping 12 to 1, so the loop runs at most 11 times.
            int current = this.firstMonth;
            while (current != value) {
                current = ++current > MONTHS_IN_YEAR ? 1 : current;
                result++;
            }
            // plus the whole years from the first month to this one
            result += MONTHS_IN_YEAR * (int) ChronoUnit.YEARS.between(
                    YearMonth.from(mController.getMinDate()), YearMonth.of(year, value));
        }
        // The year term truncates toward zero, so a target more than a year before the min date
        // gives a negative result, e.g. min 2023-11 and 2022-02 give 3 - 12 = -9.
        return result;
    }

    /**
     * Last day of the month that contains the control date plus FUTURE_DATES_MAX_SCROLL_DAYS, e.g.
     * a shifted date of 2024-02-09 gives 2024-02-29.
     */
    private LocalDate getPeriodEnd() {
        LocalDate controlDate = mPrefs.getControlDate();
        LocalDate lastDate = controlDate.plusDays(Constants.FUTURE_DATES_MAX_SCROLL_DAYS);
        return lastDate.withDayOfMonth(lastDate.lengthOfMonth());
    }
}
