package cn.com.rendavia.auto.utils;

/**
 * Map helpers.
 */
public class MapUtils {
    private static final double EARTH_RADIUS = 6378137.0; // 米

    /**
     * 两点间的距离（米，取整），由两点的纬度、经度算出（球面大圆距离）
     */
    public static String getLatLngDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return String.valueOf(Math.round(s * EARTH_RADIUS));
    }
}
