package app.subsidies;

import fl.s_2;

import go.a_2;
import go.f_2;
import go.o_2;

import app.network.EmptyResponse;

public interface SubsidiesApi {
    @f_2("government-subsidies")
    s_2<SubsidiesResponse> queryGovernmentSubsidies();

    /**
     * Sends the toggle request; the reply body is an EmptyResponse.
     */
    @o_2("edit-government-subsidies")
    s_2<EmptyResponse> submitGovernmentSubsidies(@a_2 ToggleGovernmentSubsidiesRequest body);
}
