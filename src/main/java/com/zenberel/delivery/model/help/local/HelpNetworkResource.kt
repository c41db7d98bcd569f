/*
 * Caches the help content of one HelpType in Room and refreshes it from HelpApi. fetchRemote
 * requests the content, and saveData flattens the response into section and instruction rows,
 * replacing that type's rows in one transaction. loadCached rebuilds a sorted list of top-level
 * items from those rows. The base class receives the clock, the database and the type name.
 */
package com.zenberel.delivery.model.help.local

import clock.TimeProvider
import app.db.dao.Database
import io.reactivex.Single
import app.help2.HelpApi
import app.help2.HelpInstructionServerResponse
import app.help2.HelpSectionDto
import java.util.Locale
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class HelpNetworkResource(
    private val api: HelpApi,
    private val database: Database,
    private val type: HelpType,
    clock: TimeProvider
) : RoomNetworkResource<HelpInstructionServerResponse, List<HelpItem>>(clock, database, type.name) {

    private val dao: HelpDao = database.getDao(HelpDao::class.java)
    private val refreshPeriod: Period = Period.minutes(15)

    override fun fetchRemote(): Single<HelpInstructionServerResponse> {
        // Lowercases the enum name with Locale.ROOT, so the request does not depend on the device
        // locale, for example a Turkish dotless i.
        return api.get(type.name.toLowerCase(Locale.ROOT))
    }

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun loadCached(): List<HelpItem> {
        val instructions: List<HelpInstruction> = dao.getInstructions(type)
        val sections: List<HelpSection> = dao.getSections(type)
        // Gives each section the instructions whose sectionId matches its id. A section with no
        // match gets an empty list.
        for (section in sections) {
            val sectionInstructions = instructions.filter { it.sectionId == section.id }
            section.instructions = sectionInstructions
        }
        val result: MutableList<HelpItem> = ArrayList()
        result.addAll(sections)
        // The top level holds the sections plus only the unsectioned instructions. Instructions
        // that belong to a section appear only inside it.
        result.addAll(instructions.filter { it.sectionId == null })
        if (result.size > 1) {
            // Uses the shared key from saveData. For example, section 0 and loose instruction 3
            // are ordered by those numbers, while the section's instructions 1 and 2 stay nested
            // inside it.
            result.sortWith(SortOrderComparator())
        }
        return result
    }

    override fun saveData(response: HelpInstructionServerResponse) {
        val sections: MutableList<HelpSection> = ArrayList()
        val instructions: MutableList<HelpInstruction> = ArrayList()
        // Sections and instructions share one running sort order
        var key = 0
        // Example: a block with a section and two instructions takes keys 0, 1 and 2. A following
        // block with no section and one instruction takes key 3.
        response.instructions?.forEach { block ->
            var section: HelpSection? = null

            val sectionDto: HelpSectionDto? = block.section
            if (sectionDto != null) {
                section = HelpSection(sectionDto, key, type)
                ++key
            }

            val instruction: MutableList<HelpInstruction>? = block.instructions?.let {
                val blockInstructions = ArrayList<HelpInstruction>(it.size)
                it.forEach { dto ->
                    val helpInstruction = HelpInstruction(dto, section?.id, key, type)
                    ++key
                    blockInstructions.add(helpInstruction)
                }
                blockInstructions
            }

            // A block with no instructions is dropped along with its section. Its section still
            // used up a key, which leaves a gap in the order.
            if (instruction != null && instruction.isNotEmpty()) {
                // In a block without a section, the instructions keep a null sectionId, so
                // loadCached lists them at the top level.
                section?.instructions = instruction
                section?.let {
                    sections.add(it)
                }
                instructions.addAll(instruction)
            }
        }
        // The delete and the reinsert run in one transaction, so this type is replaced as a whole.
        // Rows of other types are left untouched.
        database.runInTransaction {
            dao.deleteSections(type)
            dao.deleteInstructions(type)
            dao.insertSections(sections)
            dao.insertInstructions(instructions)
        }
    }

    /**
     * Orders items by ascending sortOrder.
     */
    private class SortOrderComparator : Comparator<HelpItem> {

        override fun compare(o1: HelpItem, o2: HelpItem): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }

}
