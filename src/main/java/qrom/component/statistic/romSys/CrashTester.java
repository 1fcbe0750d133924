/*
 * Broadcast receiver for manual testing: the test action logs and may throw to crash the process,
 * while any other action reads the QIMEI from QStatisticImpl and logs it.
 */
package qrom.component.statistic.romSys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.statistic.basic.log.Logger;
import qrom.component.statistic.impl.QStatisticImpl;

public class CrashTester extends BroadcastReceiver {
   
    static String logTag = "====CrashTester";
    /**
     * Private and set to false here, so the throw below is skipped unless this value changes.
     */
    private static boolean crashTestEnabled = false;
    @Override
    public void onReceive(Context context, Intent intent) {
    	
        //被触发
        String strActionType = intent.getAction();
        
        Logger.debug(logTag,"---- onReceive -> frame---- action = "+strActionType);
        if("com.test.qrom.CrashTester".equals(strActionType)){
            Logger.debug(logTag,"---- onReceive -> TEST_CRASH_ACTION----");
            if (crashTestEnabled) {
                // An exception leaving onReceive is not caught by the broadcast dispatch, so this
                // crashes the receiving process on purpose.
                throw new IllegalArgumentException("=== test crash ===");
            }
        }
        else{
	        //触发一次getQimei操作
	        String sQIMEI = QStatisticImpl.getInstance().getQIMEI();
	        Logger.info(logTag,"onReceive ->QStatisticImplment getQIMEI = "+sQIMEI);
        }
    }
    
    
}
