/*
 * Base for controllers that reach their view through a proxy: attachView keeps the view in a weak
 * reference and wraps it in a JDK dynamic proxy whose calls forward to the view while it is alive.
 * Subclasses use getView and getContext, which go through that proxy, so once the view is released
 * or detached their calls become no-ops returning null. attachView must run first, since getView
 * returns null until then.
 */
package com.zalsaro.controller;

import android.content.Context;

import com.zalsaro.common.IBaseView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * MVC
 * Controller通过弱引用持有View，并通过动态代理访问View，View被释放后调用不会生效
 */

public abstract class BaseController<V extends IBaseView> {

    private WeakReference<V> viewRef;

    private V viewProxy;


    /**
     * 启动一个控制器时调用此方法，让control层 和View层关联起来
     *
     * @param view view层
     */
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        //jdk 动态代理
        viewProxy = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                view.getClass().getInterfaces(), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws
                            IllegalAccessException, InvocationTargetException {
                        //调用真实对象的方法
                        WeakReference<V> ref = viewRef;
                        V target = ref != null ? ref.get() : null;
                        if (target != null) {
                            return method.invoke(target, args);
                        }

                        //View已释放时返回null
                        return null;
                    }
                });
    }

    /**
     * 获取绑定在该Controller的View实例的
     * @return {#V}泛型为View
     */
    protected V getView() {
        return viewProxy;
    }

    /**
     * 获取视图的上下文环境
     * @return 上下文环境
     */
    protected Context getContext(){
        // Goes through the proxy, so after detach or release this returns null.
        return getView().getViewContext();
    }

    /**
     * 控制器不再访问view时调用此方法，释放对view的引用
     */
    public void detachView() {
        if (viewRef != null) {
            // The proxy itself stays, but every later call on it returns null without reaching the
            // view.
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 判断当前View引用是否被清除
     * @return true表示view对象仍可访问，false表示view对象已被释放或已解绑
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

}
