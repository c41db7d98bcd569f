/*
 * Supplies the vehicle type tree. It fetches nested DTOs from the API, stores them flattened in
 * Room and rebuilds the tree on load. saveData replaces all stored types and models in one
 * transaction. loadCached reads them back and links children to parents, and falls back to a
 * bundled JSON resource when the type table is empty. getRefreshPeriod reports 15 minutes to the
 * base class.
 */
package ru.mibetec.model.vehicle.local

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import app.db.dao.Database
import app.vehicle.VehicleResources
import clock.TimeProvider
import prirono.RawResourceReader
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import vehicle.Api
import vehicle.VehicleTypeDto

class VehicleTypeListNetworkResource(
    private val api: Api,
    private val database: Database,
    private val rawResourceReader: RawResourceReader,
    clock: TimeProvider
) : RoomNetworkResource<List<VehicleTypeDto>, List<VehicleType>>(
    clock, database, "single"
) {

    private val vehicleTypeDao = database.getDao(VehicleDao::class.java)
    private val refreshPeriod = Period.minutes(15)
    /**
     * Parsed on first use only and then kept. Each tree is flattened with buildTypeTree, so parent
     * ids are already set.
     */
    private val cachedTypes by lazy {
        val jsonString = rawResourceReader.readRawText(VehicleResources.TYPES)
        val listType = object : TypeToken<List<VehicleTypeDto>>() {}.type
        GsonBuilder().create().fromJson<List<VehicleTypeDto>>(jsonString, listType)
            .flatMap { buildTypeTree(null, it) }

    }

    /**
     * Sets children recursively by scanning the whole flat list at each node. Parent links must
     * form a tree, or the recursion never ends.
     */
    private fun attachChildren(parent: VehicleType, list: List<VehicleType>) {
        parent.children = list.filter { it.getParentTypeId() == parent.getId() }
        parent.children.forEach { attachChildren(it, list) }
    }

    /**
     * Flattens a DTO subtree in pre-order. A DTO A with children B (which has child C) and D gives
     * [A, B, C, D], with each type carrying its parent's id.
     */
    private fun buildTypeTree(parent: VehicleType?, dto: VehicleTypeDto): List<VehicleType> {
        return mutableListOf<VehicleType>().apply {
            val type = VehicleType(parent, dto)
            add(type)
            dto.children?.forEach { dto -> addAll(buildTypeTree(type, dto)) }
        }
    }

    override fun fetchRemote(): Single<List<VehicleTypeDto>> = api.queryVehicleTypes()
        .map { it.types }

    override fun getRefreshPeriod(): Period = refreshPeriod

    override fun loadCached(): List<VehicleType> {
        val list = vehicleTypeDao.allTypes
        return if (list.isEmpty()) {
            // Если типов в базе нет, делаем fallback на ресурсный файл.

            cachedTypes.filter { it.getParentTypeId() == null }
                .onEach { type -> attachChildren(type, cachedTypes) }
        } else {

            // Room loads the models through the record, so they are copied onto each type before
            // the tree is built.
            list.forEach { it.getVehicleType()!!.models = it.getModels() }
            val types = list.map { it.getVehicleType()!! }
            val rootTypes = mutableListOf<VehicleType>()
            types.filter { it.getParentTypeId() == null }.forEach { type -> rootTypes += type }
            rootTypes.forEach { type -> attachChildren(type, types) }
            return rootTypes
        }
    }

    override fun saveData(response: List<VehicleTypeDto>) {
        database.runInTransaction {
            with(vehicleTypeDao) {
                // Clearing both tables first means a type or model missing from the response does
                // not survive the refresh.
                deleteAllModels()
                deleteAllTypes()
            }
            val types = mutableListOf<VehicleType>().also { list ->
                response.forEach { dto ->
                    list += buildTypeTree(null, dto)
                }
            }
            // модели в плоский список из всех типов
            val models = mutableListOf<VehicleModel>().also {
                types.forEach { type -> it += type.models }
            }

            with(vehicleTypeDao) {
                insertTypes(types)
                insertModels(models)
            }
        }
    }
}
