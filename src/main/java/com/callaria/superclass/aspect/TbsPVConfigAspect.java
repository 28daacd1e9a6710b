/*
 * Guards four getters of TbsPVConfig so each runs its real body only when the Map held in the
 * target's field a contains the key tied to that getter. Otherwise the advice returns 0 or false
 * without proceeding. Each execution pointcut combines targetTbsPVConfig with one public method
 * signature, and one around advice binds to each. All four advice methods share hasConfigKey,
 * which swallows every failure and reports the key as absent.
 */
package com.callaria.superclass.aspect;

import com.callaria.superclass.base.utils.Reflection;

import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 拦截TbsPVConfig的配置获取：只有下发的配置中包含对应key时才调用原方法，
 * 否则直接返回初始值。
 */
@Aspect
public class TbsPVConfigAspect {
    /**
     * target() matches on the runtime type of the executing object, so subclasses of TbsPVConfig
     * are matched as well.
     */
    @Pointcut("target(com.tencent.smtt.sdk.TbsPVConfig)")
    public void targetTbsPVConfig() {
    }

    @Pointcut("targetTbsPVConfig() && " +
            "execution(public int getDisabledCoreVersion())")
    public void executionGetDisabledCoreVersion() {
    }

    @Pointcut("targetTbsPVConfig() && " +
            "execution(public int getEmergentCoreVersion())")
    public void executionGetEmergentCoreVersion() {
    }

    @Pointcut("targetTbsPVConfig() && " +
            "execution(public boolean isDisableHostBackupCore())")
    public void executionIsDisableHostBackupCore() {
    }

    @Pointcut("targetTbsPVConfig() && " +
            "execution(public boolean isEnableNoCoreGray())")
    public void executionIsEnableNoCoreGray() {
    }

    @Around("executionGetDisabledCoreVersion()")
    public int aroundExecutionGetDisabledCoreVersion(ProceedingJoinPoint joinPoint) throws Throwable {
        if (hasConfigKey(joinPoint.getThis(), "disabled_core_version")) {
            // Proceeds with the unchanged arguments and unboxes the Integer that the real getter
            // returns.
            return ((Integer) joinPoint.proceed(joinPoint.getArgs()));
        }
        // If the key is missing, the map is null or empty, or the field is unreadable, the real
        // getter is skipped and 0 is returned.
        return 0;
    }

    @Around("executionGetEmergentCoreVersion()")
    public int aroundExecutionGetEmergentCoreVersion(ProceedingJoinPoint joinPoint) throws Throwable {
        if (hasConfigKey(joinPoint.getThis(), "emergent_core_version")) {
            return ((Integer) joinPoint.proceed(joinPoint.getArgs()));
        }
        return 0;
    }

    @Around("executionIsDisableHostBackupCore()")
    public boolean aroundExecutionIsDisableHostBackupCore(ProceedingJoinPoint joinPoint) throws Throwable {
        if (hasConfigKey(joinPoint.getThis(), "disable_host_backup")) {
            // Same pattern as the int getters, with false as the fallback value.
            return ((Boolean) joinPoint.proceed(joinPoint.getArgs()));
        }
        return false;
    }

    @Around("executionIsEnableNoCoreGray()")
    public boolean aroundExecutionIsEnableNoCoreGray(ProceedingJoinPoint joinPoint) throws Throwable {
        if (hasConfigKey(joinPoint.getThis(), "enable_no_share_gray")) {
            return ((Boolean) joinPoint.proceed(joinPoint.getArgs()));
        }
        return false;
    }

    // 通过反射读取TbsPVConfig内部的配置Map，判断是否包含指定key
    private static boolean hasConfigKey(Object instance, String key) {
        try {
            // Reads the field named a reflectively and casts it to a raw Map; a value that is not
            // a Map throws and lands in the catch below.
            Map mRespondData = (Map) Reflection.getFieldValue(instance, "a");
            if (mRespondData != null && mRespondData.size() > 0) {
                if (mRespondData.containsKey(key)) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
            // Any failure is only printed and treated as key absent, so the advice falls back to
            // its default value.
            throwable.printStackTrace();
        }
        return false;
    }
}
