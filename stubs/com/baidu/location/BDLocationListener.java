// Stand-in for Baidu location's BDLocationListener (not served): receives a fix, or null when none.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
