/*
 * Keeps one process-wide location snapshot in static fields, so every caller reads and writes the
 * same values. Each field is public and also has a static getter and setter that only assign or
 * return it. No locking is done, so a reader on another thread may see some fields from one update
 * and some from another.
 */
package com.dordero.android.client.bean;

public class LocationInfo {
    /**
     * The flag is independent of the data: setting coordinates does not set it, and clearing it
     * does not reset the other fields, so earlier values stay in place until they are overwritten.
     */
    public static boolean isLocationSucc = false;
    /**
     * String fields start non-null and radius starts at 0, so string methods called before any
     * update do not throw NullPointerException.
     */
    public static String time = "";
    public static String lontitude = "";
    public static String latitude = "";
    public static String address = "";
    public static String province = "";
    public static String city = "";
    public static String district = "";
    public static String locationDescribe = "";
    public static float radius = 0;

    public static boolean isLocationSucc() {
        return isLocationSucc;
    }

    public static void setIsLocationSucc(boolean isLocationSucc) {
        LocationInfo.isLocationSucc = isLocationSucc;
    }

    public static String getTime() {
        return time;
    }

    public static void setTime(String time) {
        LocationInfo.time = time;
    }

    public static String getLontitude() {
        return lontitude;
    }

    public static void setLontitude(String lontitude) {
        LocationInfo.lontitude = lontitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        LocationInfo.latitude = latitude;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        LocationInfo.address = address;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        LocationInfo.city = city;
    }

    public static String getLocationDescribe() {
        return locationDescribe;
    }

    public static void setLocationDescribe(String locationDescribe) {
        LocationInfo.locationDescribe = locationDescribe;
    }

    public static float getRadius() {
        return radius;
    }

    public static void setRadius(float radius) {
        LocationInfo.radius = radius;
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        LocationInfo.province = province;
    }

    public static String getDistrict() {
        return district;
    }

    public static void setDistrict(String district) {
        LocationInfo.district = district;
    }
}
