/*
 * Request carrying a set id and two order ints under JCE tags 0 to 2, all written unconditionally.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OrderTransformReq extends JceStruct {

    public String setId = "";
    public int selectedOrder = 0;
    public int thirdOrder = 0;


    public OrderTransformReq() {
    }

    public OrderTransformReq(String setId, int selectedOrder, int thirdOrder) {
        this.setId = setId;
        this.selectedOrder = selectedOrder;
        this.thirdOrder = thirdOrder;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(setId, 0);
        os.write(selectedOrder, 1);
        os.write(thirdOrder, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Only the set id is required; absent order tags leave the ints at their current value.
        setId = is.readString(0, true);
        selectedOrder = is.read(selectedOrder, 1, false);
        thirdOrder = is.read(thirdOrder, 2, false);
    }

}
