package com.symenex.base.aspect;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.github.lorvotra.permission.NeedPermission;
import com.symenex.base.util.ExtensionsKt;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice of methods marked with NeedPermission: finds the activity through the method's
 * View argument, asks for the permissions and runs the method once all are granted.
 */
public final class PermissionAspect {
    private static final PermissionAspect instance = new PermissionAspect();

    public static PermissionAspect aspectOf() {
        return instance;
    }

    public void aroundPermission(ProceedingJoinPoint joinPoint, NeedPermission permission) {
        FragmentActivity activity = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                Context context = ((View) arg).getContext();
                if (ExtensionsKt.getActivity(context) instanceof FragmentActivity) {
                    activity = (FragmentActivity) ExtensionsKt.getActivity(context);
                }
            }
        }
        if (activity == null) {
            return;
        }
        new RxPermissions(activity).request(permission.value()).subscribe(granted -> {
            if (granted) {
                try {
                    joinPoint.proceed();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
