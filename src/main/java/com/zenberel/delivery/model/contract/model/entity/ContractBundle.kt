/*
 * Groups one optional contract entity with its own order and route point lists, and both lists
 * start out empty.
 */
package com.zenberel.delivery.model.contract.model.entity

/**
 * Contract wrapper
 */
class ContractBundle {

    var contractEntity: ContractEntity? = null
    var orders: List<OrderEntity> = arrayListOf()
    var items: List<RoutePointEntity> = arrayListOf()
}
