/*
 * Carries the arguments of an intercepted openQQLogin call; run always returns null.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Around-closure of LoginViewModel.openQQLogin (ajc form): proceeds into startQqLogin. */
public class LoginViewModelClosure extends AroundClosure {
    public LoginViewModelClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        // The entries of state must be ordered view model, view, join point to match these casts.
        LoginViewModel.startQqLogin((LoginViewModel) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
