/*
 * Holds the chosen file for a file requisite, which counts as filled whenever a file is present;
 * this is worked out once, at construction.
 */
package requisite

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import java.io.File

class FileWaitingRequisite(override val requisite: FileRequisite, override val value: File?) : RequisiteStatus<File> {
    override val isFilled: Boolean = value != null
}
