/*
 * Decides which new-feature guide pages to show. Each Function constant holds a Shower that
 * answers whether its guide should appear: the feature must be in this version's set and its
 * preference key not yet marked viewed. The Shower also records a view under that key. The version
 * set is filled on first query, and MINE additionally stays hidden while the home page is on its
 * first boot.
 */
package com.tencent.mia.homevoiceassistant.manager;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;

import java.util.HashSet;
import java.util.Set;

public class NewFunctionGuideManager {
    //1，决定展示什么引导页
    //1.1,记录是否是第一次引导
    //1.2，新版功能/视图

    //1，保存当前功能是否已经被展示过

    private Set<Function> functions = new HashSet<>();
    private NewFunctionGuideManager() {
    }

    public static NewFunctionGuideManager getInstance(){
        return Inner.INSTANCE;
    }

    private void initNewFunctionInThisVersion() {
        functions.add(Function.MINE);
        functions.add(Function.VOICE);
        functions.add(Function.SINGER);
        functions.add(Function.SINGERS);
    }

    /**
     * With the current set, all four constants return true.
     */
    public boolean isNewFunctionInThisVersion(Function f){
        if(functions.isEmpty()){
            initNewFunctionInThisVersion();
        }
        return functions.contains(f);
    }

    public boolean isFirstBoot(){
        return PreferenceHelper.getSingleton(App.get()).isHomeBootFirst();
    }

    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Inner{
        private static final NewFunctionGuideManager INSTANCE = new NewFunctionGuideManager();
    }

    /**
     * Subclasses supply the preference key. saveShowedStatus writes true under it, and from then
     * on each shouldShow shown here returns false.
     */
    abstract static class Shower{
        abstract boolean shouldShow();

        abstract String getKey();

        public void saveShowedStatus(){
            PreferenceHelper.getSingleton(App.get()).setIsViewGuide(getKey(),true);
        }
    }

    public enum Function{
        SINGERS(new Shower() {
            @Override
            boolean shouldShow() {
                return NewFunctionGuideManager.getInstance().isNewFunctionInThisVersion(Function.SINGERS)
                        && !PreferenceHelper.getSingleton(App.get()).getIsViewGuide(getKey());
            }

            @Override
            String getKey() {
                return "KEY.BOOLEAN.NEW_GUIDE_SINGERS";
            }
        }),

        SINGER(new Shower() {
            @Override
            boolean shouldShow() {
                return NewFunctionGuideManager.getInstance().isNewFunctionInThisVersion(Function.SINGER)
                        && !PreferenceHelper.getSingleton(App.get()).getIsViewGuide(getKey());
            }

            @Override
            String getKey() {
                return "KEY.BOOLEAN.NEW_GUIDE_SINGER";
            }
        }),

        VOICE(new Shower() {
            @Override
            public boolean shouldShow() {
                return NewFunctionGuideManager.getInstance().isNewFunctionInThisVersion(Function.VOICE)
                        && !PreferenceHelper.getSingleton(App.get()).getIsViewGuide(getKey());
            }

            @Override
            public String getKey() {
                return "KEY.BOOLEAN.NEW_GUIDE_VOICE";
            }
        }),

        MINE(new Shower() {
            @Override
            public String getKey() {
                return "KEY.BOOLEAN.NEW_GUIDE_IOT";
            }

            @Override
            public boolean shouldShow() {
                // Unlike the others, MINE is also hidden while isHomeBootFirst reports true.
                return NewFunctionGuideManager.getInstance().isNewFunctionInThisVersion(Function.MINE)
                        && !NewFunctionGuideManager.getInstance().isFirstBoot() && !PreferenceHelper.getSingleton(App.get()).getIsViewGuide(getKey());
            }
        });

        Shower shower;

        Function(Shower shower){
            this.shower = shower;
        }

        public boolean shouldShow(){
            // A missing shower means no guide. Every constant here passes one.
            if(shower == null) return false;
            return shower.shouldShow();
        }

        public void saveShowedStatus(){
            if(shower != null){
                shower.saveShowedStatus();
            }
        }
    }
}
