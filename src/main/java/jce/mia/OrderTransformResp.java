/*
 * Reply with a status code, an error message and two order ints under JCE tags 0 to 3. Only the
 * status code is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderTransformResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";
    public int selectedOrder = 0;
    public int thirdOrder = 0;


    public OrderTransformResp() {
    }

    public OrderTransformResp(int ret, String errorMsg, int selectedOrder, int thirdOrder) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.selectedOrder = selectedOrder;
        this.thirdOrder = thirdOrder;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(ret, 0);
        // Only the message is null-checked; both order ints are always written.
        if (errorMsg != null) {
            os.write(errorMsg, 1);
        }
        os.write(selectedOrder, 2);
        os.write(thirdOrder, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        ret = is.read(ret, 0, true);
        errorMsg = is.readString(1, false);
        // A missing tag 2 or 3 keeps the field's current value, 0 on a fresh object.
        selectedOrder = is.read(selectedOrder, 2, false);
        thirdOrder = is.read(thirdOrder, 3, false);
    }

}
