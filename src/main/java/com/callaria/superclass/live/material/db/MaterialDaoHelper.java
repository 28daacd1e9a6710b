/*
 * Lazily created singleton around a MaterialVideoDao that looks up stored material video records
 * for the signed-in user. The public lookups take a Context and call init first, so the DAO is
 * built once from the application context before any query runs. getUserMaterialVideoInfo has no
 * such guard and relies on an earlier init. Query exceptions are swallowed, so lookups return an
 * empty list, null or false instead of throwing.
 */
package com.callaria.superclass.live.material.db;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.persistence.dao.MaterialVideoDao;
import com.callaria.superclass.persistence.entity.MaterialVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class MaterialDaoHelper {

    /**
     * Column names passed to MaterialVideoDao.query as filter keys and as the ordering column.
     */
    private static final String KEY_SQL_ID = "id";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_VIDEO_ID = "videoId";
    private static final String KEY_MATERIAL_NUM = "entityNum";

    private MaterialVideoDao mMaterialVideoDao;

    /**
     * True until initFirst runs; it is only read and cleared inside the synchronized init, so the
     * DAO is created once.
     */
    private boolean isFirst = true;

    /**
     * Returns the single instance kept by Holder, which the JVM creates the first time Holder is
     * accessed.
     */
    public static synchronized MaterialDaoHelper getInstance() {
        // return MaterialDaoHelper Object
        return MaterialDaoHelper.Holder.getInstance6();
    }

    /**
     * Scans all of the user's records in turn and stops at the first whose entity number matches.
     * Example: records A1, B2 with input B2 stop at the second record and return true; an empty
     * list returns false.
     */
    private boolean hasMaterialVideoInfoByEntityNum(String materialEntityNum) {
        List<MaterialVideoInfo> dataList = getUserMaterialVideoInfo();
        boolean hasContain = false;
        if (dataList != null && dataList.size() > 0) {
            for (MaterialVideoInfo info : dataList) {
                if (info.getEntityNum().equals(materialEntityNum)) {
                    hasContain = true;
                    break;
                }
            }
        }
        return hasContain;
    }

    private MaterialDaoHelper() {
    }

    /**
     * Keeps the application context rather than the caller's, because the DAO lives as long as the
     * singleton.
     */
    private void initFirst(Context context) {
        isFirst = false;
        mMaterialVideoDao = new MaterialVideoDao(context.getApplicationContext());
    }

    /**
     * Selects records whose userId equals the signed-in user's id, ordered on the id column. Any
     * exception, including one thrown while the DAO is still unset before init, is dropped, so the
     * result is an empty list and never null.
     */
    public List<MaterialVideoInfo> getUserMaterialVideoInfo() {
        List<MaterialVideoInfo> dataList = null;
        try {
            String[] keys = new String[]{KEY_USER_ID};
            String[] values = new String[]{SignInUser.getInstance().getUserId()};
            dataList = mMaterialVideoDao.query(keys, values, KEY_SQL_ID, false);
        } catch (Exception e) {
        }

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * Synchronized so two first callers cannot both create a DAO; later calls only read the flag.
     */
    public synchronized void init(Context context) {
        if (isFirst) {
            initFirst(context);
        }
    }

    /**
     * Filters on both user id and entity number and returns the first row. Returns null when
     * nothing matches or when the query throws, in which case the error is logged.
     */
    public MaterialVideoInfo getMaterialVideoInfoByEntityNum(Context context, String materialEntityNum) {
        MaterialVideoInfo info = null;
        init(context);
        String[] keys = new String[]{KEY_USER_ID, KEY_MATERIAL_NUM};
        String[] values = new String[]{SignInUser.getInstance().getUserId(), materialEntityNum};
        List<MaterialVideoInfo> dataList = null;
        try {
            dataList = mMaterialVideoDao.query(keys, values);
        } catch (Exception e) {
            MultipleLog.error(e.toString());
        }
        if (dataList != null && dataList.size() != 0) {
            info = dataList.get(0);
        }
        return info;
    }

    /**
     * Makes sure the DAO exists, then delegates to the private scan over all of the user's
     * records.
     */
    public boolean hasMaterialVideoInfoByEntityNum(Context context, String materialEntityNum) {
        init(context);
        return hasMaterialVideoInfoByEntityNum(materialEntityNum);
    }

    private static class Holder {
        private static final MaterialDaoHelper INSTANCE = new MaterialDaoHelper();

        static MaterialDaoHelper getInstance6() {
            // return Material DaoHelper Instance
            return Holder.INSTANCE;
        }
    }

}
