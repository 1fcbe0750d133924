/*
 * Asks the system AccessibilityManager whether accessibility is on and which services are running.
 * It answers with a plain true or false, so callers can skip announcing when nothing would hear
 * it.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * Tells whether announcements to accessibility services (screen readers) are worth sending.
 */
public class AccessibilityUtils {

    /**
     * True when accessibility is on and a service is enabled. With a service class of its own
     * (not the AccessibilityService base), that service must be among the enabled ones.
     */
    public static boolean isAccessibilitySettingsOn(Context context, Class<?> serviceClass) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return false;
        }
        // FEEDBACK_ALL_MASK asks for enabled services of every feedback type, not only spoken
        // feedback.
        List<AccessibilityServiceInfo> services =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (services == null || services.isEmpty()) {
            return false;
        }
        // A null class, or the base class itself, means any enabled service is enough.
        if (serviceClass == null || serviceClass == android.accessibilityservice.AccessibilityService.class) {
            return true;
        }
        for (AccessibilityServiceInfo info : services) {
            // A service matches when the fully qualified name from Class.getName equals the class
            // name of the resolved service entry. Entries without resolve or service info are
            // passed over.
            if (info.getResolveInfo() != null && info.getResolveInfo().serviceInfo != null
                    && serviceClass.getName().equals(info.getResolveInfo().serviceInfo.name)) {
                return true;
            }
        }
        return false;
    }
}
