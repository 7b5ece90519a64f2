/*
 * Finds a declared method of any visibility by name and parameter types, searching the target's
 * class and then each superclass, stopping before Object.
 */
package cn.tormerio.base.utilities;

import java.lang.reflect.Method;

/**
 * ReflectionUtils提供方法findMethod根据提供的类对象，查找对应方法 例：findMethod(Object,"methodName",Class...)
 */
public final class ReflectionUtils
{
    /***
     * 根据提供的类对象，查找对应方法
     * @param target 类对象
     * @param methodName 方法名称
     * @param parameterTypes 方法参数
     * @return 返回方法对象
     */
    public static Method findMethod(Object target, String methodName, Class... parameterTypes)
    {
        Class clazz = target.getClass();
        Method method = null;
        // Returns null if no class below Object declares the method, so methods declared only on
        // Object are never found; a null target throws NullPointerException.
        while (clazz != Object.class)
        {
            try
            {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                break;
            }
            catch (Exception e)
            {
                clazz = clazz.getSuperclass();
            }
        }
        
        return method;
    }
}
