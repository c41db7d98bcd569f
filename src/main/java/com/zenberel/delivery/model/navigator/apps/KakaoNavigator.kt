/*
 * Opens KakaoMap through links in its own kakaomap scheme; both links write points as
 * latLonString.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import app.link.AppLinkTarget
import app.link.GeoPoint2
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

/**
 * KakaoMap: a point, or a route by car from one point to another.
 */
class KakaoNavigator : AppLinkTarget {
    override val packageName = "net.daum.android.map"
    override val scheme = "kakaomap"
    override val iconResId = R.drawable.ic_navigator_kakao
    override val title = R.string.navigator_kakao

    override fun openSelection(context: Context, point: GeoPoint2, region: Region) {
        // The look link shows the one point; region is not used.
        openUri(context, Uri.parse("$scheme://look?p=${point.latLonString}"))
    }

    override fun openDualSelection(context: Context, from: GeoPoint2, to: GeoPoint2, region: Region) {
        // The route link puts the start in sp and the end in ep, and fixes the mode to car.
        openUri(context, Uri.parse("$scheme://route?sp=${from.latLonString}&ep=${to.latLonString}&by=CAR"))
    }
}
