package timeslots;

import fl.s_2;

import go.f_2;
import go.t_2;

import org.joda.time.LocalDate;

public interface TimeSlotsApi {
    /**
     * The date is sent under the name time_slots_date.
     */
    @f_2("time-slots-list")
    s_2<TimeSlotsResponse> load(@t_2("time_slots_date") LocalDate date);

}
