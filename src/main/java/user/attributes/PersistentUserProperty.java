package user.attributes;

import ru.mibetec.base.model.country.Country;

/**
 * The country the user chose; unlike the session properties it is also kept with crash reports.
 */
public final class PersistentUserProperty extends SessionProperty {
    public PersistentUserProperty(Country country) {
        super("country", country.getCountryCode());
    }
}
