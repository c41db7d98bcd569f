package network.api;

import fl.s_2;

import go.f_2;
import go.t_2;
import go.w_2;

import ru.mibetec.base.utils.DocumentContents;

/**
 * Fetches document contents for the value passed as "code".
 */
public interface DocumentApi {

    @f_2("download-covid-document")
    @w_2
    s_2<DocumentContents> queryDocumentContents(
            @t_2("code") String code
    );

}
