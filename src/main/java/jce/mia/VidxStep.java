/*
 * Named int step codes kept as constants: 1 to 3 for the steps, 0 for all finished, -1 for
 * failure, and 101.
 */
package jce.mia;

import java.io.Serializable;

public final class VidxStep implements Serializable {
    public static final int _VidxAllStepFin = 0;
    public static final int _VidxFirstStep = 1;
    public static final int _VidxNotifyQuiet = 101;
    public static final int _VidxSecondStep = 2;
    public static final int _VidxStepFail = -1;
    public static final int _VidxThirdStep = 3;
}
