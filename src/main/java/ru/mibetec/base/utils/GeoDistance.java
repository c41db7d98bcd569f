package ru.mibetec.base.utils;

/**
 * Distance between geographic points.
 */
public class GeoDistance {
  /**
   * Great-circle distance between provided points, in meters. Though a real geographical objects
   * usually go though a much more roundabout way.
   */
  public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
    // The radius is in kilometres; the result is scaled to meters on return.
    int earthRadiusKm = 6371;

    // degrees to radians
    double dLat = (lat2 - lat1) * 0.017453292519943295;
    double dLon = (lon2 - lon1) * 0.017453292519943295;

    lat1 = lat1 * 0.017453292519943295;
    lat2 = lat2 * 0.017453292519943295;

    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(lat1) * Math.cos(lat2) *
                    Math.sin(dLon / 2) * Math.sin(dLon / 2);

    // c is the central angle in radians. One degree of latitude gives 6371 × 0.01745 × 1000 ≈
    // 111195 m.
    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

    return earthRadiusKm * c * 1000;
  }
}
