package app.timeslot.dto;

import fl.a_2;

import go.o_2;

public interface TimeSlotMarkApi {

    /**
     * Relative path mark-time-slot-list-viewed; the call sends no parameters.
     */
    @o_2("mark-time-slot-list-viewed")
    a_2 mark();
}
