/*
 * Gson fills the contracts and time_slots lists from the response JSON. The getters return these
 * lists directly, so either may be null when its key is absent.
 */
package timeslots;

import com.google.gson.annotations.SerializedName;

import contract.ContractSummaryDto;

import java.util.List;

import timeslot2.ShortTimeSlotDto;

public final class TimeSlotsResponse {

    @SerializedName("contracts")
    private List<ContractSummaryDto> contracts;

    @SerializedName("time_slots")
    private List<ShortTimeSlotDto> timeSlots;

    public final List<ContractSummaryDto> getContracts() {
        return contracts;
    }

    public final List<ShortTimeSlotDto> getTimeSlots() {
        return timeSlots;
    }

}
