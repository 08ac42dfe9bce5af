// Stand-in for the UC pay SDK's billing: there is no billing service here, so every
// order is answered unpaid, with a message made from the order it did not take.
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {

    public static void pay(Activity activity, Intent data, SDKCallbackListener listener) {
        listener.onErrorResponse(new SDKError("order " + data.getStringExtra("cp_order_id")
                + " for " + data.getStringExtra("product_name")
                + " (" + data.getStringExtra("order_amount") + ") not taken: no billing service"));
    }
}
