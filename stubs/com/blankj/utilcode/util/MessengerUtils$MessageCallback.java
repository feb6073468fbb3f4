// Stand-in for AndroidUtilCode's MessengerUtils subscriber (MessengerUtils$MessageCallback, as
// app/menu/MenuHandler calls it): what is kept under a key in c.a, and hears the data of each
// message sent under that key.
package com.blankj.utilcode.util;

import android.os.Bundle;

public interface MessengerUtils$MessageCallback {
    void messageCall(Bundle data);
}
