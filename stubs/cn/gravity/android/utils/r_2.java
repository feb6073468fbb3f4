// Stand-in for the GravityEngine analytics SDK's HTTP error (r_2): a reply other than 200.
package cn.gravity.android.utils;

public class r_2 extends Exception {
    public r_2(String message) {
        super(message);
    }
}
