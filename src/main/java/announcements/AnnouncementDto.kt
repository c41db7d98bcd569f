/*
 * Holds one announcement as Gson parses it: an id, its text and a creation timestamp kept as a raw
 * string. The setters are private, so outside code only reads the values Gson fills in through
 * reflection.
 */
package announcements

import com.google.gson.annotations.SerializedName

public class AnnouncementDto {
    @SerializedName("announce_id")
    public var id: Long? = null
        private set

    @SerializedName("text")
    public var text: String? = null
        private set

    @SerializedName("created_datetime")
    public var createdDate: String? = null
        private set

    /**
     * Two announcements are equal when id, text and createdDate all match, with two nulls counting
     * as a match. hashCode folds the same three fields with 31 and uses 0 for null, so equal
     * objects hash alike.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is AnnouncementDto) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (text != other.text) {
            return false
        }
        return createdDate == other.createdDate
    }

    public override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "AnnouncementDto(id=$id, text=$text, createdDate=$createdDate)"
    }
}
