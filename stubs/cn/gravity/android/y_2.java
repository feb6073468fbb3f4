// Stand-in for the GravityEngine analytics SDK's instance type (y_2, as app/network/MultiHandler
// names it); GravityEngineSDK is the one kind.
package cn.gravity.android;

public abstract class y_2 {
}
