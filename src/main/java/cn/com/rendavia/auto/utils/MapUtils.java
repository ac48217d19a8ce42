package cn.com.rendavia.auto.utils;

/**
 * Map helpers.
 */
public class MapUtils {
    /** The earth's mean radius, in metres. */
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * 两点间的距离（米，取整）: the great-circle distance between two points given by latitude and
     * longitude in degrees.
     */
    public static String getLatLngDistance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        double angle = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return String.valueOf(Math.round(angle * EARTH_RADIUS));
    }
}
