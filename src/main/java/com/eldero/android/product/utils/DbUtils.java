package com.eldero.android.product.utils;

import android.content.Context;

import com.eldero.android.product.DaoMaster;
import com.eldero.android.product.DaoSession;
import com.eldero.android.product.GovUserEntityDao;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.UserInfoBeanDao;
import com.eldero.android.product.config.BaseConfig;

/**
 * The app's greenDAO database (BaseConfig.DB_NAME), opened once at start-up through DaoMaster.
 */
public class DbUtils {

    private static DbUtils instance;

    private DaoSession daoSession;

    private DbUtils() {
    }

    public static DbUtils getInstance() {
        if (instance == null) {
            instance = new DbUtils();
        }
        return instance;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), BaseConfig.DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The schema version of the tables DaoMaster creates; the start-up wipes the preferences when it
     * differs from the one stored under "schemaVersion".
     */
    public int getDBVersion() {
        return DaoMaster.SCHEMA_VERSION;
    }

    public ResourceBeanDao resource() {
        return daoSession.getResourceBeanDao();
    }

    public InfoBeanDao info() {
        return daoSession.getInfoBeanDao();
    }

    public LightAppBeanDao app() {
        return daoSession.getLightAppBeanDao();
    }

    public GovUserEntityDao govuser() {
        return daoSession.getGovUserEntityDao();
    }

    public UserInfoBeanDao user() {
        return daoSession.getUserInfoBeanDao();
    }
}
