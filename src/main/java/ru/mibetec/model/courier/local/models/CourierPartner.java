/*
 * Immutable value holding one long partner id; equals, hashCode and toString all derive from that
 * id alone, so two instances with the same id are interchangeable as map keys or set members.
 */
package ru.mibetec.model.courier.local.models;

public final class CourierPartner {

    private final long id;

    public CourierPartner(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CourierPartner)) {
            return false;
        } else {
            CourierPartner other = (CourierPartner) o;
            return id == other.id;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "CourierPartner(id=" + id + ")";
    }
}
