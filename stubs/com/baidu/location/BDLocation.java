// Stand-in for Baidu location's BDLocation (location service, not served): one position fix.
package com.baidu.location;

public class BDLocation {

    /** Location type of a fix taken from the device's own location providers. */
    public static final int TypeGpsLocation = 61;

    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final String province;
    private final String city;
    private final String district;

    /**
     * All fields are set once here and can't change afterwards. Baidu's own BDLocation is instead
     * built with a no-argument constructor and filled through setters such as setLatitude and
     * setLocType.
     */
    public BDLocation(String time, int locType, double latitude, double longitude, float radius, String addrStr,
                      String province, String city, String district) {
        this.time = time;
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
