/*
 * Installs native libraries delivered as packages, behind a remote toggle that is read once per
 * process. When the toggle allows it, construction builds a LoadLibraryManager whose callbacks
 * send statistics events and, after success, clear a persisted flag. onPkgEvent sets that flag
 * when a .so package is installed or uninstalled. installNativeLibraryABI then uses the flag to
 * choose between installing from enabled package paths and the manager's default install.
 */
package com.callaria.superclass.soloadmanager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.android.util.soloader.LoadLibraryCallBack;
import com.callaria.android.util.soloader.LoadLibraryManager;
import com.callaria.pkgmanager.GTPkgManager;
import com.callaria.pkgmanager.bundle.GTBundle;
import com.callaria.superclass.PMSFileHelperKt;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SoLoadManager {
    private static final String SHARED_PREF_KEY_LOADED = "load_library_pgk_key";
    private static final String SHARED_PREF_NAME = "load_library_shared_pref";
    private static final String HUBBLE_EVENT_ID = "7331385756903424";

    private LoadLibraryManager loadLibraryManager;
    private Boolean checked = false;
    private Boolean enabled = false;


    private volatile static SoLoadManager sInstance;
    public SoLoadManager() {
        createLoadLibrary();
    }

    public static SoLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (SoLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new SoLoadManager();
                }
            }
        }
        return sInstance;
    }
    
    /**
     * Reads the private preferences file (mode 0). A missing key reads as false, so a fresh
     * install takes the default path in installNativeLibraryABI.
     */
    private Boolean getLoadedFlag() {
        Boolean loaded = Env.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, 0)
                .getBoolean(SHARED_PREF_KEY_LOADED, false);
        return loaded;
    }

    private void saveLoadedFlag(Boolean flag) {
       try {
           SharedPreferences sp = Env.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, 0);
           SharedPreferences.Editor editor = sp.edit();
           editor.putBoolean(SHARED_PREF_KEY_LOADED, flag);
           // commit writes synchronously, so the flag is stored before the method returns.
           // Failures are swallowed and leave the old value in place.
           editor.commit();
       } catch (Exception ignored){
       }
    }

    public void createLoadLibrary() {
        if (!isSoLoadEnabled()) {
            return;
        }
        // Built only when the toggle allows it. With the toggle off, loadLibraryManager stays null
        // and installNativeLibraryABI returns early.
        loadLibraryManager = new LoadLibraryManager(Env.getApplicationContext(), new LoadLibraryCallBack() {
            @Override
            public void onSuccess(HashSet<String> successSoNames, HashSet<String> failedSoNames) {
                reportSoResults(successSoNames, true);
                reportSoResults(failedSoNames, false);
                // The flag is cleared only here, so a failed load leaves it set and the next start
                // again installs from package paths.
                saveLoadedFlag(false);
            }

            @Override
            public void onFailure(String message, Error e, HashSet<String> failedSoNames) {
                reportSoResults(failedSoNames, false);
                // Per-library failure events go out first. The extra error event carries
                // e.toString() and is skipped when no Error is passed.
                if (e != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("error", e.toString());
                    HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), HUBBLE_EVENT_ID, hashMap);
                }
            }
        });
        loadLibraryManager.isDebug = Env.isDebug;
    }
    
    public void installNativeLibraryABI() {
        if (!isSoLoadEnabled()) {
            return;
        }
        if (loadLibraryManager == null) {
            return;
        }
        // When the flag is set, install from the files of the packages that are enabled now; a
        // null or empty list installs nothing. When the flag is clear, the manager does its own
        // install.
        if (getLoadedFlag()) {
            List<String> soFilePaths = getAbleSoFilePaths();
            if (soFilePaths != null && soFilePaths.size() > 0) {
                loadLibraryManager.installNativeLibraryABI(soFilePaths);
            }
        }else {
            loadLibraryManager.installNativeLibraryABI();
        }
    }

    public void onPkgEvent(String event, GTBundle bundle) {
        if (bundle == null || bundle.isDisable()){
            return;
        }
        String packageName = bundle.getPackageName();
        // Only packages whose name ends in .so count. Events other than install and uninstall
        // leave the flag unchanged.
        if (!TextUtils.isEmpty(packageName) && packageName.endsWith(".so")) {
            // 安装后将so文件从ABI目录上移
            if (TextUtils.equals(event, "install")){
                PMSFileHelperKt.fileMoveUpFromAbi(bundle.getFilePath());
            }

            if (TextUtils.equals(event, "install") ||
                    TextUtils.equals(event, "uninstall")) {
                saveLoadedFlag(true);
            }
        }
    }

    /**
     * Returns null when the package manager gives no list. Otherwise it returns the paths of
     * packages the loader accepts as valid .so names, skipping empty paths, and the result may be
     * empty.
     */
    private List<String> getAbleSoFilePaths(){
        List<GTBundle> bundles = GTPkgManager.getAllAblePkg();
        if (bundles == null){
            return null;
        }
        List<String> soFilePaths = new ArrayList<>();
        for (GTBundle bundle : bundles) {
            boolean isVailSo = loadLibraryManager.isValidSoFile(bundle.getPackageName());
            if(isVailSo && !TextUtils.isEmpty(bundle.getFilePath())) {
                soFilePaths.add(bundle.getFilePath());
            }
        }
        return soFilePaths;
    }

    private Boolean isSoLoadEnabled() {
        if (!checked) {
            checked = true;
            // The result is cached through checked, so the toggle's value stays fixed for the rest
            // of the process. A missing toggle counts as off.
            Toggle soLoadManagerSwitch = RockUtils.getSyncToggle(RockToggleName.SoLoad_Manager_Switch);
            enabled = (soLoadManagerSwitch != null && soLoadManagerSwitch.isAllow());
        }
        return enabled;
    }


    /**
     * Sends one event per name, with isSuccess "1" or "0"; two failed names, for example, give two
     * events with "0". Null or empty sets send nothing.
     */
    private void reportSoResults(HashSet<String> successSoNames, Boolean success) {
        if (successSoNames != null && successSoNames.size() > 0) {
            for (String successSoName : successSoNames) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("soName", successSoName);
                hashMap.put("isSuccess", success ? "1" : "0");
                HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), HUBBLE_EVENT_ID, hashMap);
            }
        }
    }

}
