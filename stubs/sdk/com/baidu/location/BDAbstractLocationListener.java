// Stand-in for Baidu location (com.baidu.location, a device service): no position fix is had
// here; a started client reports a location of type TypeCriteriaException with no coordinates.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
