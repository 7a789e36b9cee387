/*
 * Maps channel names to implementation class names and hands out a channel's Project through
 * reflection. The lazily created singleton fills the map once in its constructor. getProject looks
 * up the name, loads the class and calls its static no-argument getInstance, returning null for an
 * unknown channel or any failure.
 */
package com.prinodor.baselibrary.project;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ProjectManager {

    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built manager
     * to other threads.
     */
    private static volatile ProjectManager INSTANCE = null;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Keys are channel names and values are fully qualified class names. A class is loaded only
     * when requested, so a missing class fails at lookup, not at startup.
     */
    private HashMap<String, String> projectBeans = new HashMap<>();

    private ProjectManager() {
        loadProjectBeans();
    }

    private void loadProjectBeans() {
        projectBeans.put("norteria", "com.prinodor.norteria.YWSDKProjectImpl");
        projectBeans.put("yuewanyyb", "com.prinodor.yuewanyyb.YWSDKProjectImpl");
        projectBeans.put("xipu", "com.xipu.msdklibrary.XpSDKImpl");
        projectBeans.put("xipuyyb", "com.prinodor.xipuyyblibrary.XpYybSDKImpl");
        projectBeans.put("keyi", "com.prinodor.keyisdklib.KYSDKProjectImpl");
        projectBeans.put("guozi", "com.prinodor.guozisdklibrary.GZSDKProjectImpl");
        projectBeans.put("guoziyyb", "com.prinodor.guoziyyblibrary.GZYSDKProjectImpl");
        projectBeans.put("jiyou", "com.prinodor.jiyousdklibrary.JYSDKProjectImpl");
        projectBeans.put("guozitysdk", "com.prinodor.guozitysdklibrary.GZTYSDKProjectImpl");
        projectBeans.put("jiyouzhufu", "com.prinodor.jiyouzhuanfusdklibrary.JYZFSDKProjectImpl");
        projectBeans.put("bingniao", "com.prinodor.bingniaosdklibrary.BNSDKProjectImpl");
        projectBeans.put("dalan", "com.prinodor.dalansdklibrary.DLSDKProjectImpl");
        projectBeans.put("zhangkun", "com.prinodor.zhangkunsdklibrary.ZKSDKProjectImpl");
        projectBeans.put("junhai", "com.prinodor.junhaisdklibrary.JHSDKProjectImpl");
        projectBeans.put("zhangkunyyb", "com.prinodor.zhangkunyyblibrary.ZKYSDKProjectImpl");
        projectBeans.put("bingguo", "com.prinodor.bingguosdklibrary.BingGuoSDKProjectImpl");
        projectBeans.put("zjtd", "com.prinodor.zijietiaodonglibrary.ZJTDSDKProjectImpl");


    }

    public static ProjectManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ProjectManager.class) {
                // This second check under the lock stops two threads that both saw null from each
                // building a manager.
                if (INSTANCE == null) {
                    INSTANCE = new ProjectManager();
                }
            }
        }
        return INSTANCE;
    }

    public Project getProject(String channel) {
        if (channel == null) {
            return null;
        }
        try {
            String className = projectBeans.get(channel);
            if (className == null) {
                return null;
            }

            // 通过反射调用渠道实现类的静态 getInstance()
            Class<?> projectClass = Class.forName(className);
            // Only a getInstance declared on that class itself is found, not an inherited one.
            // Invoking with a null receiver requires it to be static; otherwise, or if the result
            // is not a Project, the exception is caught and null is returned.
            Method declaredMethod = projectClass.getDeclaredMethod("getInstance");
            Log.d(TAG, "getProject(" + channel + ") Class.forName(" + className + ")");
            return (Project) declaredMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
