/*
 * Represents a notice in one of three forms: no notice, a notice with no end, or a notice with an
 * until time. Each form reports whether it is active and dismissible. Factory.create picks the
 * form from which arguments are null. EmptyNotice is one shared object, while the other two forms
 * compare by their fields.
 */
package ru.mibetec.model.courier.local.models

import org.joda.time.DateTime

sealed class Notice {

    abstract val isActive: Boolean
    abstract val isDismissible: Boolean

    object EmptyNotice : Notice() {
        private val active = false
        private val dismissible = false

        override val isActive: Boolean
            get() = active

        override val isDismissible: Boolean
            get() = dismissible
    }

    class EndlessNotice(
        val title: String?,
        val details: String?,
        val contact: String?
    ) : Notice() {

        /**
         * Both flags are fixed when the object is built, and nothing in the class changes them.
         */
        private val active = true
        private val dismissible = true

        override val isActive: Boolean
            get() = active

        override val isDismissible: Boolean
            get() = dismissible

        /**
         * Compares the three texts, which create has already turned from null into empty strings.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EndlessNotice) return false
            if (title != other.title) return false
            if (details != other.details) return false
            if (contact != other.contact) return false
            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (details?.hashCode() ?: 0)
            result = 31 * result + (contact?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Endless(title=$title, details=$details, contact=$contact)"
        }
    }

    class LimitedNotice(
        val title: String?,
        val details: String?,
        val contact: String?,
        val until: DateTime
    ) : Notice() {

        private val active = true
        private var dismissed = false

        override val isActive: Boolean
            get() = active

        override val isDismissible: Boolean
            get() = dismissed

        /**
         * until takes part in equality, so two notices with the same text but different end times
         * differ. Joda DateTime equality also compares chronology and time zone, not just the
         * instant.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LimitedNotice) return false
            if (title != other.title) return false
            if (details != other.details) return false
            if (contact != other.contact) return false
            if (until != other.until) return false
            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (details?.hashCode() ?: 0)
            result = 31 * result + (contact?.hashCode() ?: 0)
            result = 31 * result + until.hashCode()
            return result
        }

        override fun toString(): String {
            return "Limited(title=$title, details=$details, contact=$contact, until=$until)"
        }
    }

    companion object Factory {

        /**
         * Returns EmptyNotice only when all four arguments are null. Otherwise any null text
         * becomes an empty string, so a notice built here never carries a null title, details or
         * contact.
         */
        fun create(title: String?, details: String?, contact: String?, until: DateTime?): Notice {
            if (title == null && details == null && contact == null && until == null) {
                return EmptyNotice
            }

            // For example, create(null, "Text", null, null) gives EndlessNotice("", "Text", ""),
            // and the same call with an until time gives a LimitedNotice with that end.
            return if (until == null) {
                EndlessNotice(title.orEmpty(), details.orEmpty(), contact.orEmpty())
            } else {
                LimitedNotice(title.orEmpty(), details.orEmpty(), contact.orEmpty(), until)
            }
        }
    }
}
