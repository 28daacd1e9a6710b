/*
 * Holds a launch task graph between two anchor tasks and runs it from the start anchor. The
 * Builder places every added task after the start anchor and before the finish anchor, then
 * narrows those links as dependencies are declared. The anchors report to private inner listeners,
 * which update the state and fan each event out to the listeners added by callers. start() marks
 * the project running, checks for cycles in debug builds and hands the start anchor to
 * GTLaunchRuntime.runTask; the state becomes finished when the finish anchor runs.
 */
package com.callaria.superclass.launch.project;

import androidx.annotation.NonNull;

import com.callaria.superclass.launch.listener.OnProjectListener;
import com.callaria.superclass.launch.listener.OnTaskListener;
import com.callaria.superclass.launch.utils.GTLaunchRuntime;
import com.callaria.superclass.launch.utils.GTTaskCreator;
import com.callaria.superclass.launch.utils.GTTaskFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用启动过程中的一个任务清单
 */
public class Project {

    public static final int STATE_IDLE = 0;

    public static final int STATE_RUNNING = 1;

    public static final int STATE_FINISHED = 2;

    private String id;

    /**
     * Volatile so that a write made by the inner finish listener is seen by readers on other
     * threads.
     */
    private volatile int state;
    private AnchorTask startTask;
    private AnchorTask finishTask;

    private List<OnProjectListener> projectListeners;
    private List<OnTaskListener> taskListeners;

    private OnProjectListener innerProjectListener;
    private OnTaskListener innerTaskListener;

    public Project(String id) {
        init(id);
    }

    /**
     * Both inner listeners capture tmpId, so outside listeners receive the project id instead of
     * the null that the anchors pass.
     */
    private void init(String tmpId) {
        this.id = tmpId;
        state = STATE_IDLE;
        this.innerProjectListener = new OnProjectListener() {

            @Override
            public void onProjectFinished(String projectId) {
                // The state changes before the listeners run, so a listener sees the project as
                // finished.
                Project.this.state = STATE_FINISHED;
                if (projectListeners != null) {
                    for (OnProjectListener listener : projectListeners) {
                        listener.onProjectFinished(tmpId);
                    }
                }
            }

            @Override
            public void onProjectStart(String projectId) {
                if (projectListeners != null) {
                    for (OnProjectListener listener : projectListeners) {
                        listener.onProjectStart(tmpId);
                    }
                }
            }
        };
        this.innerTaskListener = new OnTaskListener() {
            @Override
            public void onTaskFinished(String taskId, Object data) {
                if (taskListeners != null) {
                    for (OnTaskListener listener : taskListeners) {
                        listener.onTaskFinished(taskId, data);
                    }
                }
            }

            @Override
            public void onTaskStart(String taskId, Object data) {
                if (taskListeners != null) {
                    for (OnTaskListener listener : taskListeners) {
                        listener.onTaskStart(taskId, data);
                    }
                }
            }
        };
    }

    /**
     * 检查任务依赖是否有问题
     */
    private void verifyProject() {
        // The check runs only in debug builds; release builds start without any cycle check.
        if (GTLaunchRuntime.isDebug()) {
            GTLaunchRuntime.logd("=======Project verify start======");
            long start = System.currentTimeMillis();
            veryTask(startTask, new ArrayList<Task>());
            long end = System.currentTimeMillis() - start;
            GTLaunchRuntime.logd("=======Project verify end, cost：" + end + "======");
        }

    }

    /**
     * 检测循环依赖的问题
     */
    private void veryTask(Task start, ArrayList<Task> list) {
        if (start == null) {
            return;
        }
        // list holds the path from the start anchor to this task, so meeting a task already on it
        // means a cycle. For example, start→A→B→A throws with id=A.
        if (list.contains(start)) {
            throw new RuntimeException("发现循环依赖：id=" + start.getId());
        }
        list.add(start);
        if (start.succeeds.size() > 0) {
            for (Task task : start.succeeds) {
                // Each branch gets its own copy of the path. A task reached along two separate
                // paths is therefore not taken for a cycle, but it is walked once per path.
                veryTask(task, new ArrayList<>(list));
            }
        } else {
            if (GTLaunchRuntime.isDebug()) {
                // At a leaf, normally the finish anchor, the path is logged only when that leaf
                // has exactly one remaining dependency.
                if (start.depends.size() == 1) {
                    StringBuilder builder = new StringBuilder();
                    for (Task task : list) {
                        builder.append(task.getId() + " ==> ");
                    }
                    GTLaunchRuntime.logd(builder.toString());
                }
            }

        }
    }

    /**
     * 获取Project的Id
     *
     * @return 返回Project的Id
     */
    public String getId() {
        return this.id;
    }

    /**
     * 判断Project是否已经执行start
     */
    public boolean hasStart() {
        // True both while running and after finishing.
        return state > STATE_IDLE;
    }

    /**
     * 为Project指定startTask和finishTask锚点
     */
    public void setAnchorTask(@NonNull AnchorTask startTask, @NonNull AnchorTask finishTask) {
        this.startTask = startTask;
        this.finishTask = finishTask;

        // Both anchors share the inner listeners: the start anchor triggers onProjectStart and the
        // finish anchor triggers onProjectFinished.
        this.startTask.setProjectListener(this.innerProjectListener);
        this.startTask.setTaskListener(this.innerTaskListener);
        this.finishTask.setProjectListener(this.innerProjectListener);
        this.finishTask.setTaskListener(this.innerTaskListener);

    }

    /**
     * 添加监听器，监听Project
     *
     * @param listener 监听器，参见 {@link OnProjectListener}
     */
    public void addOnProjectListener(OnProjectListener listener) {
        // Listeners are kept in the order they were added; adding one twice makes it receive each
        // event twice.
        if (projectListeners == null) {
            projectListeners = new ArrayList<>();
        }
        projectListeners.add(listener);
    }

    /**
     * 添加监听器，监听每个子任务
     *
     * @param listener 监听器，参见 {@link OnTaskListener}
     */
    public void addOnTaskListener(OnTaskListener listener) {
        if (taskListeners == null) {
            taskListeners = new ArrayList<>();
        }
        taskListeners.add(listener);
    }

    /**
     * 启动任务Pipeline
     */
    public void start() {
        if (startTask == null) {
            throw new RuntimeException("Project start task can not be null");
        }
        // The state is set before verification, so hasStart is already true if a cycle exception
        // is thrown.
        this.state = STATE_RUNNING;
        this.verifyProject();
        GTLaunchRuntime.runTask(this.startTask);
    }

    /**
     * Project的构造器
     */
    public static class Builder {
        private GTTaskFactory taskFactory;
        private AnchorTask startTask;
        private AnchorTask finishTask;

        private Task newestTask = null;

        private Project project;

        /**
         * 创建Project的构造器
         *
         * @param projectId   project的id
         * @param taskCreator 子任务创建工厂，参见{@link GTTaskCreator}
         */
        public Builder(String projectId, GTTaskCreator taskCreator) {
            // Both anchors are synchronous (isAsync false). The project is created here so that
            // listeners can be added before build.
            this.taskFactory = new GTTaskFactory(taskCreator);
            this.startTask = new AnchorTask(AnchorTask.ANCHOR_START, false, true);
            this.finishTask = new AnchorTask(AnchorTask.ANCHOR_FINISH, false, false);
            this.project = new Project(projectId);
            this.project.setAnchorTask(startTask, finishTask);
        }

        /**
         * 添加一个监听器到project
         *
         * @param listener 监听器
         * @return 当前构造器 {@link Builder}
         */
        public Builder addProjectListener(OnProjectListener listener) {
            this.project.addOnProjectListener(listener);
            return this;
        }

        /**
         * 添加一个Task到project
         *
         * @param taskName task名称
         * @return 当前构造器 {@link Builder}
         */
        public Builder addTask(String taskName) {
            // The new task waits on the start anchor and the finish anchor waits on it, until a
            // later depend call narrows these links. Later depend calls apply to this task.
            final Task task = this.taskFactory.getTask(taskName);
            task.depend(this.startTask);
            this.finishTask.depend(task);

            this.newestTask = task;
            return this;
        }

        /**
         * 指定最近添加的Task的依赖
         *
         * @param dependences Task名称列表
         * @return 当前构造器 {@link Builder}
         */
        public Builder depend(String... dependences) {
            if (dependences == null) {
                return this;
            }
            // Example: addTask("A").addTask("B").depend("A") gives start→A→B→finish. Finish keeps
            // B but drops A; A still notifies finish, which keeps waiting on B.
            for (String item : dependences) {
                // The links only line up if getTask returns the instance added earlier under the
                // same name. A name never passed to addTask has no link from the start anchor, so
                // it is never reached from there.
                final Task dependTask = this.taskFactory.getTask(item);

                // Before any addTask, newestTask is null, so the names are resolved but nothing is
                // linked.
                if (this.newestTask != null) {

                    this.newestTask.depend(dependTask);
                    this.finishTask.removeDepend(dependTask);
                }
            }
            return this;
        }

        /**
         * 构建Project
         *
         * @return {@link Project}
         */
        public Project build() {
            // Returns the builder's single Project, so further builder calls still change it.
            return this.project;
        }

    }

}
