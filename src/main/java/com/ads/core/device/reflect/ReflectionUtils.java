package com.ads.core.device.reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls a method by name through reflection.
 */
public class ReflectionUtils {

    /**
     * One call: a method of target (or a static method of the target class) with typed params.
     */
    public static class Invocation {
        private final Object target;
        private final String methodName;
        private Class<?> targetClass;
        private final List<Class<?>> paramTypes = new ArrayList<>();
        private final List<Object> paramValues = new ArrayList<>();

        public Invocation(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
            // For a static call, pass a null target and set the class with setTargetClass. With
            // neither a target nor a class, invoke fails.
            this.targetClass = target != null ? target.getClass() : null;
        }

        public void setTargetClass(Class<?> targetClass) {
            this.targetClass = targetClass;
        }

        /**
         * Types and values are added in pairs, and the order they are added is the parameter
         * order.
         */
        public void addParam(Class<?> type, Object value) {
            paramTypes.add(type);
            paramValues.add(value);
        }

        public Object invoke() throws Exception {
            // getMethod finds only public methods whose parameter types match exactly as added.
            Method method = targetClass.getMethod(methodName, paramTypes.toArray(new Class<?>[0]));
            return method.invoke(target, paramValues.toArray());
        }
    }
}
