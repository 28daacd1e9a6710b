/*
 * Maps adapter type strings to ILocationAdapter classes. Each request builds a fresh instance
 * through the class's public no-argument constructor. Only AMapLocationAdapter.AMAP is registered,
 * in the static block. Unknown types and reflection failures both return null, so callers must
 * check the result.
 */
package com.callaria.superclass.common.location;

import java.util.HashMap;
import java.util.Map;

/**
 * 地理位置适配器工厂
 */
public class LocationFactory {

    /**
     * Declared above the static block, so the map exists before the block's put runs.
     */
    private static Map<String, Class<?>> classRegistry = new HashMap<>();

    //<editor-fold desc="工厂模式">
    private LocationFactory() {
    }

    public static LocationFactory getInstance() {
        return LocationFactoryHolder.get();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    private static class LocationFactoryHolder {
        private static final LocationFactory instance = new LocationFactory();

        static LocationFactory get() {
            return instance;
        }
    }
    //</editor-fold>

    //<editor-fold desc="静态块 classRegistry 存放类名类">
    static {
        classRegistry.put(AMapLocationAdapter.AMAP, AMapLocationAdapter.class);
    }
    //</editor-fold>

    //<editor-fold desc="创建对象">

    /**
     * 实例化
     *
     * @param cls 要实例化的类
     * @return 返回实例化对象
     */
    private ILocationAdapter instantiateAdapter(Class<?> cls) {
        try {
            // Any failure, including a class that does not implement ILocationAdapter, is printed
            // and returned as null.
            return (ILocationAdapter) cls.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建高德地图
     *
     * @return
     */
    public static ILocationAdapter createAMapMap() {
        LocationFactory locationFactory = LocationFactory.getInstance();
        return locationFactory.createLocationAdapter(AMapLocationAdapter.AMAP);
    }

    /**
     * 创建
     *
     * @param type 传入创建的类型
     * @return 返回创建的对象
     */
    public ILocationAdapter createLocationAdapter(String type) {
        Class<?> cls = classRegistry.get(type);
        if (cls != null) {
            return instantiateAdapter(cls);
        }
        return null;
    }
    //</editor-fold>
}
