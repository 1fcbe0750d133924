/*
 * Holds a smart-home screen's LiveData for account bind state and the set-top box list, and gets
 * the list from the shared SmartHomeManager. Both getAccountBindState overloads return the same
 * field.
 */
package com.tencent.mia.homevoiceassistant.domain.smarthome;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mia.homevoiceassistant.datasource.Resource;

import java.util.ArrayList;

import jce.mia.StbInfo;

public class SmartHomeViewModel extends AndroidViewModel {

    private MutableLiveData<Resource<Integer>> accountBindState = new MutableLiveData<>();
    private LiveData<Resource<ArrayList<StbInfo>>> stbList;

    public SmartHomeViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource<Integer>> getAccountBindState() {
        return accountBindState;
    }

    public LiveData<Resource<Integer>> getAccountBindState(String skillId) {
        return accountBindState;
    }

    public LiveData<Resource<ArrayList<StbInfo>>> getStbList() {
        return stbList;
    }

    /**
     * Each call replaces stbList with a new LiveData. getStbList returns null before the first
     * call, and observers of an earlier instance receive no later results.
     */
    public LiveData<Resource<ArrayList<StbInfo>>> reqStbList(String skillId) {
        stbList = SmartHomeManager.getSingleton().reqStbList(skillId);
        return stbList;
    }
}
