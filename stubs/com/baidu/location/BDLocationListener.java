// Stand-in for Baidu location's BDLocationListener (com.baidu.location): told each position fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
