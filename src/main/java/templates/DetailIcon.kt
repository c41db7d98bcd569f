/*
 * Translates a DetailIcon value into the matching AlertIconRes icon id, one branch per constant,
 * so callers can show a template detail's icon from its model value.
 */
package templates

import app.resources.ids.AlertIconRes
import ru.mibetec.base.model.templates.local.DetailIcon

/**
 * As a when expression without an else branch, it must cover every DetailIcon constant, so adding
 * a constant without a branch here stops the build. The result type is inferred from the
 * AlertIconRes members.
 */
fun DetailIcon.iconResId() = when (this) {
    // Branch order has no effect, because each constant matches exactly one branch.
    DetailIcon.CASH -> AlertIconRes.cash
    DetailIcon.CARD -> AlertIconRes.card
    DetailIcon.WALLET -> AlertIconRes.wallet
    DetailIcon.TRANSFER_TO_CARD -> AlertIconRes.transferToCard
    DetailIcon.QUESTION_MARK_CIRCLE -> AlertIconRes.questionMarkCircle
    DetailIcon.SHARE -> AlertIconRes.share
    DetailIcon.INFO_CIRLE -> AlertIconRes.infoCircle
    DetailIcon.RUNNING_MAN -> AlertIconRes.runningMan
    DetailIcon.PARCEL -> AlertIconRes.parcel
    DetailIcon.CHAT -> AlertIconRes.chat
    DetailIcon.PHONE -> AlertIconRes.phone
    DetailIcon.FLASH -> AlertIconRes.flash
    DetailIcon.FUNNEL -> AlertIconRes.funnel
    DetailIcon.LOCATION -> AlertIconRes.location
    DetailIcon.HOME -> AlertIconRes.home
    DetailIcon.CART -> AlertIconRes.cart
    DetailIcon.BICYCLE -> AlertIconRes.bicycle
    DetailIcon.TRUCK -> AlertIconRes.truck
    DetailIcon.MOTOBOX -> AlertIconRes.motobox
    DetailIcon.CAR -> AlertIconRes.car
    DetailIcon.COD -> AlertIconRes.cod
    DetailIcon.PEOPLE -> AlertIconRes.people
    DetailIcon.SAMEDAY -> AlertIconRes.sameday
    DetailIcon.MOPED -> AlertIconRes.moped
    DetailIcon.PERSON -> AlertIconRes.person
    DetailIcon.FILE -> AlertIconRes.file
    DetailIcon.VAN -> AlertIconRes.van
    DetailIcon.COURIER -> AlertIconRes.courier
    DetailIcon.SHIELD -> AlertIconRes.shield
    DetailIcon.STAR -> AlertIconRes.star
    DetailIcon.FIRE -> AlertIconRes.fire
    DetailIcon.CLOCK -> AlertIconRes.clock
    DetailIcon.MAP -> AlertIconRes.map
    DetailIcon.WEIGHT -> AlertIconRes.weight
    // CAR and CAR_FRONT are distinct constants with distinct resources, so keep each paired with
    // its own icon when editing.
    DetailIcon.CAR_FRONT -> AlertIconRes.carFront
    DetailIcon.DOOR -> AlertIconRes.door
    DetailIcon.SUBWAY_STATION -> AlertIconRes.subwayStation
}
