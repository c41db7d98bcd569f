package keys

import vn.mibetec.R

/**
 * The bundled resources behind the regions list.
 */
object RegionResourceKeys {
    /** The regions shown until the server's list has been stored: a JSON array of regions. */
    val CACHED_REGIONS: Int get() = R.raw.cached_regions
}
