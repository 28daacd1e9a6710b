/*
 * Looks up service implementations by string name and creates them by reflection. initServiceMap
 * registers name-to-class entries and the set of shared names. getService returns one cached
 * instance per shared name, created once under a lock, and a fresh instance on every call for all
 * other names. The manager itself is a lazily created process-wide singleton, and a lookup made
 * before registration returns null.
 */
package com.ixtavan.common_library.service;

import com.ixtavan.common_library.utils.XLog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实现组件控制反转
 */
public class ServiceManager {
    private final String TAG = "ServiceManager";
    /**
     * Uses the raw Class type so getService can treat an entry as any Class<T> without a checked
     * cast.
     */
    private Map<String, Class> serviceMap = new HashMap<>();
    private Set<String> singleSet = new HashSet<>();
    /**
     * A concurrent map, so getService can make its first read for a shared name without holding a
     * lock.
     */
    private Map<String, Object> realServiceMap = new ConcurrentHashMap<>();


    /**
     * Merges into the existing collections rather than replacing them; a name registered twice
     * keeps the later class.
     */
    public void initServiceMap(Map<String, Class> serviceMap, Set<String> singleSet) {
        this.serviceMap.putAll(serviceMap);
        this.singleSet.addAll(singleSet);
    }
    private ServiceManager() {
        serviceMap = new HashMap<>();
    }

    private static volatile ServiceManager instance = null;

    public static ServiceManager getInstance() {
        // Double-checked locking: the volatile field means a thread that sees a non-null instance
        // also sees a fully constructed manager.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the name is unregistered or creation throws. serviceClazz is used only as
     * the lock object, and the result is cast to T without a check.
     */
    public <I, T extends I> T getService(Class<I> serviceClazz, String name) {
        Class<T> clazz = serviceMap.get(name);
        if (clazz == null) {
            XLog.d(TAG, "card class is null : " + name);
            return null;
        }
        XLog.d(TAG, "view class : " + clazz.getClass().getSimpleName());
        T service = null;
        try {
            if (singleSet.contains(name)) {
                service = (T) realServiceMap.get(name);
                if (service == null) {
                    // Locks on the requested interface class and reads the map again inside, so
                    // threads racing on the first call for a name create only one instance.
                    synchronized (serviceClazz) {
                        service = (T) realServiceMap.get(name);
                        if (service == null) {
                            service = initService(clazz);
                            realServiceMap.put(name, service);
                        }
                    }
                }
            } else {
                service = initService(clazz);
            }
            return service;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private <T> T initService(Class<T> clazz) throws NoSuchMethodException, IllegalAccessException,
            InstantiationException, InvocationTargetException {
        XLog.d(TAG,"cls : " + clazz.getSimpleName());
        T service = clazz.newInstance();
        XLog.d(TAG,"service : " + clazz.getName());
        return service;
    }

}
