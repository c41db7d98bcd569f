package requisites;

import com.zenberel.delivery.model.user.requisites.structure.Requisite;

import java.util.List;

/**
 * Requisite entries produced for one country.
 */
public interface RequisiteList {
    List<Requisite> getRequisites();
}
