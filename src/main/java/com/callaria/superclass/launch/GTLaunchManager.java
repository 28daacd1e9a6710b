/*
 * Process-wide registry of launch projects keyed by id. addProject attaches an internal listener
 * and stores the project. start must run on the main thread: it looks up the id, throws if the id
 * is absent, and ignores a project that has already started. When a project reports that it
 * finished, the listener removes it, so the same id can be added and started again. start and stop
 * both set a status in GTLaunchRuntime.
 */
package com.callaria.superclass.launch;

import android.os.Looper;

import androidx.annotation.MainThread;

import com.callaria.superclass.launch.listener.OnProjectListener;
import com.callaria.superclass.launch.project.Project;
import com.callaria.superclass.launch.utils.GTLaunchRuntime;

import java.util.HashMap;

/**
 * App启动项目管理
 */
public final class GTLaunchManager {

    private static GTLaunchManager instance;

    /**
     * Keyed by project id; adding a project under an existing id replaces the earlier entry.
     */
    private HashMap<String, Project> projects;

    private GTLaunchManager() {
        projects = new HashMap<>();
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GTLaunchManager getInstance() {
        if (null == instance) {
            instance = new GTLaunchManager();
        }
        return instance;
    }

    public GTLaunchManager addProject(Project project) {
        if (null == project) {
            GTLaunchRuntime.loge("Null project, just ignore it");
            return this;
        }

        // The listener is attached before the project is stored, so its finish callback can remove
        // this entry.
        project.addOnProjectListener(innerProjectListener);
        projects.put(project.getId(), project);
        return this;
    }

    public GTLaunchManager debug(boolean isDebug) {
        GTLaunchRuntime.setDebug(isDebug);
        return this;
    }

    @MainThread
    public void start(String projectId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("GTLaunchManagerr#start 需要在主线程调用");
        }

        // Passes false, the opposite of stop, and does so before the lookup, so this happens even
        // when the id is unknown and the method then throws.
        GTLaunchRuntime.changeStatus(false);

        Project project = projects.get(projectId);
        if (null == project) {
            throw new RuntimeException("无可执行Project，请确认" + projectId + " project是否已创建添加");
        }

        // Guards against running a project that is still registered and already running.
        if (project.hasStart()) {
            GTLaunchRuntime.loge(projectId + " project has started, ignore this start");
            return;
        }

        GTLaunchRuntime.loge("Project " + projectId + " start===>");
        project.start();
    }

    public void stop() {
        GTLaunchRuntime.changeStatus(true);
    }

    private OnProjectListener innerProjectListener = new OnProjectListener() {

        @Override
        public void onProjectStart(String projectId) {
        }

        @Override
        public void onProjectFinished(String projectId) {
            // 项目完成后移除
            projects.remove(projectId);
        }
    };
}
