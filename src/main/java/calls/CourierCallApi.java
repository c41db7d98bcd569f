package calls;

import go.o_2;

/**
 * Endpoint interface whose single call is bound to the "add-courier-call" path by its annotation.
 */
public interface CourierCallApi {

    @o_2("add-courier-call")
    fl.a_2 post(
            @go.a_2 CallStartRequest request);

}
