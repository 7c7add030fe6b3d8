/*
 * Reports whether a route group has been registered, by reading a static map through reflection
 * and looking the group name up in it; an empty name, a missing key or a reflection failure all
 * give false.
 */
package gov.valbenix.iam.tacsdk.router;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public class RouterUtils {
    public static boolean isModuleEnable(String moduleName) {
        if(TextUtils.isEmpty(moduleName)) return false;

        // Strips every slash, so the group constant "/wechat/" becomes the key "wechat"; a full
        // route such as "/wechat/WechatServiceImpl" would become "wechatWechatServiceImpl" and not
        // match.
        if(moduleName.contains("/"))
            moduleName = moduleName.replace("/","");

        try {
            // ARouter keeps its registered route groups in Warehouse.groupsIndex
            Class<?> route = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Field field = route.getDeclaredField("groupsIndex");
            field.setAccessible(true);
            HashMap<?, ?> groupsIndex = (HashMap<?, ?>)field.get(null);
            // A key that maps to a null value counts as absent.
            if(groupsIndex.get(moduleName)!= null)
                return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }
}
