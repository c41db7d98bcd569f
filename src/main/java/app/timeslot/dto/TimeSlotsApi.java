package app.timeslot.dto;

import fl.s_2;

import go.f_2;
import go.t_2;

import org.joda.time.LocalDate;

public interface TimeSlotsApi {

    /**
     * Sends the date range under the names time_slots_start_date and time_slots_end_date.
     */
    @f_2("time-slots-calendar")
    s_2<TimeSlotCalendarResponse> load(
        @t_2("time_slots_start_date") LocalDate startDate,
        @t_2("time_slots_end_date") LocalDate endDate
    );
}
